/*
 * Holds one picture uploaded as a GL texture, plus the geometry and motion settings used to draw
 * it with a parallax effect. The constructor measures the bitmap and fills direct native-order
 * buffers with a flat textured quad sized by the aspect ratio and overscan. It then uploads the
 * texture and recycles the bitmap. buildGrid later adds a 7x7 mesh whose z values come from a
 * second, depth bitmap, and uploads that bitmap as another texture. release calls GLES20, so it
 * needs a current GL context on the calling thread.
 */
package app.gl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.threading.BitmapUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class ParallaxImage {
    /**
     * Texture coordinates in the same corner order as cornerPositions: pair (0,0) goes with the
     * top-left corner, so v grows downward on screen.
     */
    public static final float[] quadTexCoords = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };
    public static int defaultWidth;
    public static int defaultHeight;
    public final AccelerateDecelerateInterpolator interpolator;
    public final float[] offset;

    public FloatBuffer cornerBuffer;
    public float[] gridUvData;
    public float[] gridVertexData;
    public FloatBuffer gridUvs;
    public FloatBuffer gridVertices;
    public ShortBuffer indexBuffer;
    public boolean textureReady;
    public int textureIds[];
    public FloatBuffer quadBuffer;

    public boolean gridBuilt;
    public int gridTextureIds[];
    public short indices[];
    public float zoomWhenFocused;
    public float zoomWhenIdle;
    public float overscan;
    public float scaleX;
    public float scaleY;
    public float anchorX;
    public float anchorY;
    public float tiltX;
    public float tiltY;
    public float aspectRatio;

    /**
     * Four xyz corners (12 floats) of the flat quad, ordered top-left, bottom-left, top-right,
     * bottom-right, all at z = 0.
     */
    public final float[] cornerPositions;

    public int imageWidth;

    public int imageHeight;

    public String imageName;

    public long lastFrameTime;
    public float timeOffset;
    public boolean animating;

    /**
     * A null bitmap leaves only the defaults: textureReady false, aspectRatio 0, and no buffers or
     * texture ids.
     */
    public ParallaxImage(Bitmap bitmap) {
        textureReady = false;
        cornerPositions = new float[12];
        imageWidth = 0;
        imageHeight = 0;
        overscan = 0.3f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        anchorX = 0.5f;
        anchorY = 0.2f;
        tiltX = -20.0f;
        tiltY = 15.0f;
        offset = new float[2];
        zoomWhenFocused = 1.0f;
        zoomWhenIdle = 1.0f;
        interpolator = new AccelerateDecelerateInterpolator();
        if (bitmap == null) {
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // Width over height, cast to float first; for example, 1080x1920 gives 0.5625.
        aspectRatio = ((float) imageWidth) / ((float) imageHeight);
        textureReady = true;
        // Buffers handed to GLES20 must be direct and in native byte order, at 4 bytes per float;
        // position is reset after put so readers start at element 0.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(quadTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer.position(0);
        asFloatBuffer.put(quadTexCoords);
        asFloatBuffer.position(0);
        quadBuffer = asFloatBuffer;
        FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(cornerPositions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer2.position(0);
        cornerBuffer = asFloatBuffer2;
        // Half-extents grown by overscan: with aspect 0.5625 and overscan 0.3, x spans ±0.73125
        // and y spans ±1.3.
        float f = (overscan + 1.0f) * aspectRatio;
        float f2 = overscan + 1.0f;
        cornerPositions[0] = -f;
        cornerPositions[1] = f2;
        cornerPositions[2] = 0.0f;
        cornerPositions[3] = -f;
        cornerPositions[4] = -f2;
        cornerPositions[5] = 0.0f;
        cornerPositions[6] = f;
        cornerPositions[7] = f2;
        cornerPositions[8] = 0.0f;
        cornerPositions[9] = f;
        cornerPositions[10] = -f2;
        cornerPositions[11] = 0.0f;
        cornerBuffer.put(cornerPositions);
        cornerBuffer.position(0);
        textureIds = new int[1];
        textureIds[0] = BitmapUtils.loadTexture(bitmap);
        // The bitmap is recycled after upload, so callers must not use it again.
        bitmap.recycle();
    }

    /**
     * Nulling each array after deletion makes a repeated call do nothing.
     */
    public final void release() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
        if (gridTextureIds != null) {
            GLES20.glDeleteTextures(gridTextureIds.length, gridTextureIds, 0);
            gridTextureIds = null;
        }
    }

    /**
     * Swaps the two zoom levels: focused sets zoomWhenFocused 1.0 and zoomWhenIdle 1.1, and
     * unfocused sets the reverse.
     */
    public final void setFocused(boolean z) {
        if (z) {
            zoomWhenFocused = 1.0f;
            zoomWhenIdle = 1.1f;
            return;
        }
        zoomWhenFocused = 1.1f;
        zoomWhenIdle = 1.0f;
    }

    // Builds a 7x7 vertex grid whose depth comes from the brightness of the depth bitmap
    public final void buildGrid(Bitmap bitmap) {
        // Tilt is cleared and overscan cut to 0.2 for the mesh; cornerBuffer, built earlier with
        // 0.3, is not rebuilt.
        tiltX = 0.0f;
        tiltY = 0.0f;
        overscan = 0.2f;
        gridBuilt = true;
        gridTextureIds = new int[1];
        gridTextureIds[0] = BitmapUtils.loadTexture(bitmap);
        // 49 vertices give 98 uv floats and 147 xyz floats, and 216 indices cover 36 cells of two
        // triangles each.
        float[] fArr = new float[(14 * 7)];
        gridUvData = fArr;
        gridVertexData = new float[(49 * 3)];
        indices = new short[216];
        // The sampling step comes from the constructor bitmap's size, not the depth bitmap's.
        // Width 1080 gives 180, so columns 0 to 1080 are read, and the last one is clamped to the
        // depth bitmap's width - 1.
        int i4 = imageWidth / 6;
        int i5 = imageHeight / 6;
        int i6 = 0;
        int i7 = 0;
        // The outer loop walks u (columns) and the inner loop walks v (rows), so vertex k =
        // column*7 + row.
        for (int i8 = 0; i8 <= 6; i8++) {
            for (int i9 = 0; i9 <= 6; i9++) {
                float f = ((float) i8) * 1.0f / 6.0f;
                float f2 = ((float) i9) * 1.0f / 6.0f;
                float[] fArr2 = gridUvData;
                int i10 = i6 + 1;
                fArr2[i6] = f;
                fArr2[i10] = f2;
                // x maps u 0..1 to ±(1+overscan)*aspect, and y maps v 0..1 from +(1+overscan) down
                // to -(1+overscan), so v = 0 is the top edge as in the quad.
                gridVertexData[i7] = (overscan + 1.0f) * aspectRatio * ((f * 2.0f) - 1.0f);
                int i11 = i7 + 2;
                gridVertexData[i7 + 1] = (overscan + 1.0f) * (1.0f - (2.0f * f2));
                int pixel = bitmap.getPixel(Math.min(i8 * i4, bitmap.getWidth() - 1), Math.min(i9 * i5, bitmap.getHeight() - 1));
                float[] fArr3 = gridVertexData;
                i7 += 3;
                // z is the mean of red, green and blue scaled to 0..1: white gives 765/255/3 = 1,
                // and black gives 0.
                fArr3[i11] = ((((float) ((Color.red(pixel) + Color.green(pixel)) + Color.blue(pixel))) / 255.0f) / 3.0f) * 1.0f;
                i6 = i10 + 1;
            }
        }
        int i12 = 0;
        for (int i13 = 0; i13 < 6; i13++) {
            for (int i14 = 0; i14 < 6; i14++) {
                short[] sArr = indices;
                // The cell at column i13, row i14 starts at vertex i15; +1 is the next row and +7
                // the next column. Triangles (i15, i15+1, i15+7) and (i15+7, i15+1, i15+8) cover
                // it, so the first cell uses 0,1,7 and 7,1,8. The largest index, 48, fits a short.
                int i15 = (i13 * 7) + i14;
                sArr[i12] = (short) i15;
                int i16 = i12 + 1;
                sArr[i16] = (short) (i15 + 1);
                int i17 = i16 + 1;
                sArr[i17] = (short) (i15 + 7);
                int i18 = i17 + 1;
                sArr[i18] = (short) (i15 + 7);
                int i19 = i18 + 1;
                sArr[i19] = (short) (i15 + 1);
                int i2 = i19 + 1;
                sArr[i2] = (short) (i15 + 8);
                i12 = i2 + 1;
            }
        }
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(gridVertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer.position(0);
        asFloatBuffer.put(gridVertexData);
        asFloatBuffer.position(0);
        gridVertices = asFloatBuffer;
        FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(gridUvData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer2.position(0);
        asFloatBuffer2.put(gridUvData);
        asFloatBuffer2.position(0);
        gridUvs = asFloatBuffer2;
        ShortBuffer asShortBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        asShortBuffer.position(0);
        asShortBuffer.put(indices);
        asShortBuffer.position(0);
        indexBuffer = asShortBuffer;
        // The depth bitmap is recycled too and must not be reused.
        bitmap.recycle();
    }
}
