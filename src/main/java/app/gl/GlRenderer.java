package app.gl;

import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.analytics.LauncherUtils;

/**
 * Draws the 3D parallax wallpaper: the pictures saved under "picURL" (the applied wallpaper) or
 * "picPreURL" (previews) are stacked back to front as ParallaxImage layers, and each layer shifts
 * and turns with the tilt offset, the nearer ones more. The offset eases toward the target that
 * the tilt sensor sets; startUpdates runs that easing on executor and asks the controller for a
 * frame when it moved. Setting dirty reloads the pictures on the next frame.
 */
public final class GlRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 a_Position;\n"
            + "attribute vec2 a_TexCoords;\n"
            + "varying vec2 v_TexCoords;\n"
            + "void main() {\n"
            + "    v_TexCoords = a_TexCoords;\n"
            + "    gl_Position = uMVPMatrix * a_Position;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D u_Texture;\n"
            + "varying vec2 v_TexCoords;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_Texture, v_TexCoords);\n"
            + "}\n";
    // Share of the remaining distance to the target covered per update step
    private static final float EASING = 0.1f;

    public final Context context;
    public final RenderController controller;
    public final boolean preview;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public Future updateFuture;
    public float sensitivityX = 0.5f;
    public float sensitivityY = 0.5f;
    public boolean dirty = true;
    public WallpaperColors wallpaperColors;

    private final float[] offset = new float[2];
    private final float[] targetOffset = new float[2];
    private final ArrayList<ParallaxImage> layers = new ArrayList<>();
    private final float[] projection = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    private final float[] temp = new float[16];
    private float screenAspect = 1.0f;
    private int program;
    private int mvpHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;

    public GlRenderer(Context context, RenderController controller, boolean preview) {
        this.context = context;
        this.controller = controller;
        this.preview = preview;
    }

    public synchronized void setOffset(float x, float y) {
        offset[0] = x;
        offset[1] = y;
    }

    public synchronized void setTargetOffset(float x, float y) {
        targetOffset[0] = x;
        targetOffset[1] = y;
    }

    /**
     * Starts (or restarts) the easing of the offset toward the target at about 60 steps a second.
     */
    public void startUpdates() {
        if (updateFuture != null) {
            updateFuture.cancel(true);
        }
        updateFuture = executor.scheduleAtFixedRate(this::step, 0L, 16L, TimeUnit.MILLISECONDS);
    }

    private void step() {
        boolean moved;
        synchronized (this) {
            float dx = targetOffset[0] - offset[0];
            float dy = targetOffset[1] - offset[1];
            moved = Math.abs(dx) > 0.001f || Math.abs(dy) > 0.001f;
            if (moved) {
                offset[0] += dx * EASING;
                offset[1] += dy * EASING;
            }
        }
        if (moved || dirty) {
            controller.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER, null);
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_TexCoords");
        textureHandle = GLES20.glGetUniformLocation(program, "u_Texture");
        // Textures of an earlier context are gone with it, so the pictures are uploaded again.
        layers.clear();
        dirty = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        screenAspect = height == 0 ? 1.0f : (float) width / height;
        // A 90 degree vertical view from z = 1 sees y from -1 to 1 on the picture plane.
        Matrix.perspectiveM(projection, 0, 90.0f, screenAspect, 0.1f, 10.0f);
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (dirty) {
            dirty = false;
            loadLayers();
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (layers.isEmpty()) {
            return;
        }
        float offsetX;
        float offsetY;
        synchronized (this) {
            offsetX = offset[0];
            offsetY = offset[1];
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        int count = layers.size();
        for (int i = 0; i < count; i++) {
            ParallaxImage layer = layers.get(i);
            // Back layer moves least, the front layer most.
            float depth = (i + 1) / (float) count;
            drawLayer(layer, depth, offsetX, offsetY);
        }
    }

    private void drawLayer(ParallaxImage layer, float depth, float offsetX, float offsetY) {
        // The picture covers the screen: scaled up when the screen is wider than the picture.
        float cover = Math.max(1.0f, screenAspect / layer.aspectRatio) * layer.zoomWhenFocused;
        float shiftX = offsetX * sensitivityX * layer.overscan * depth;
        float shiftY = offsetY * sensitivityY * layer.overscan * depth;
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, shiftX, shiftY, 0.0f);
        Matrix.rotateM(model, 0, layer.tiltY * offsetX * sensitivityX * depth, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(model, 0, layer.tiltX * offsetY * sensitivityY * depth, 1.0f, 0.0f, 0.0f);
        Matrix.scaleM(model, 0, cover, cover, 1.0f);
        Matrix.multiplyMM(temp, 0, viewMatrix, 0, model, 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, temp, 0);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        if (layer.gridBuilt) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.textureIds[0]);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, layer.gridVertices);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, layer.gridUvs);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, layer.indices.length, GLES20.GL_UNSIGNED_SHORT, layer.indexBuffer);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.textureIds[0]);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, layer.cornerBuffer);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, layer.quadBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Replaces the layers with the pictures of the saved list. An entry is a file path or, for the
     * built-in wallpaper, the name of a drawable.
     */
    private void loadLayers() {
        for (ParallaxImage layer : layers) {
            layer.release();
        }
        layers.clear();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList paths = new ArrayList();
        LauncherUtils.loadStringList(paths, prefs, preview ? "picPreURL" : "picURL");
        for (Object entry : paths) {
            Bitmap bitmap = decode((String) entry);
            if (bitmap == null) {
                continue;
            }
            if (layers.isEmpty() && Build.VERSION.SDK_INT >= 27) {
                wallpaperColors = WallpaperColors.fromBitmap(bitmap);
            }
            // ParallaxImage uploads and recycles the bitmap.
            layers.add(new ParallaxImage(bitmap));
        }
    }

    private Bitmap decode(String entry) {
        if (entry == null) {
            return null;
        }
        if (new File(entry).exists()) {
            return BitmapFactory.decodeFile(entry);
        }
        int id = context.getResources().getIdentifier(entry, "drawable", context.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}
