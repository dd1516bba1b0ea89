/*
 * Draws animated sticker layers with GLES 2 on a transparent surface. onSurfaceCreated builds the
 * shader program and vertex buffer and restarts the animation clock, onSurfaceChanged sets a
 * projection whose x runs -1 to 1 across the width, and onDrawFrame picks each layer's current
 * frame from that shared clock and draws it as one textured quad. Frame bitmaps are uploaded on
 * first use and cached by bitmap until the next surface is created.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sticker.StickerLayer;

/**
 * GLES 2 renderer that plays animated stickers over a transparent background: each layer's frames
 * are shown in turn, FRAME_MILLIS apart, as a textured quad placed by the layer's position,
 * scale, rotation and flip.
 */
public class StickerRenderer implements GLSurfaceView.Renderer {
    /**
     * Every layer advances one frame per 100 ms of uptime, so a layer of 8 frames loops every 800
     * ms.
     */
    public static final long FRAME_MILLIS = 100L;

    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four interleaved vertices of x, y, u, v for a triangle strip; v is 1 at the bottom so a
     * bitmap, whose first row is its top, appears upright.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    /** Layers drawn in list order. */
    public final ArrayList<StickerLayer> layers = new ArrayList<>();

    /**
     * GL texture ids by frame bitmap; ids from an earlier GL context are invalid, which is why
     * onSurfaceCreated clears the map.
     */
    private final HashMap<Bitmap, Integer> textures = new HashMap<>();
    private final float[] projection = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    private FloatBuffer quad;
    private int program;
    private int matrixHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;
    private long startTime;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textures.clear();
        // GL reads vertex data from a direct buffer in native byte order.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnable(GLES20.GL_BLEND);
        // This blend expects colour already multiplied by alpha; it is enabled once and stays on,
        // so later layers draw over earlier ones.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The animation starts again from frame 0 whenever the surface is recreated.
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        float ratio = width > 0 ? (float) height / width : 1f;
        // y runs from -ratio to ratio so one unit covers the same pixels on both axes; on 1080 ×
        // 1920 a layer at y 1.78 sits on the top edge. A zero width falls back to a ratio of 1.
        Matrix.orthoM(projection, 0, -1f, 1f, -ratio, ratio, -1f, 1f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Both attributes read the same buffer with a 16-byte stride; the buffer's position sets
        // where each starts, 0 for x, y and 2 floats in for u, v.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Frames elapsed since startTime, shared by all layers: at 2350 ms it is 23, and a 5-frame
        // layer shows frame 23 % 5 = 3.
        long frameIndex = (SystemClock.uptimeMillis() - startTime) / FRAME_MILLIS;
        for (StickerLayer layer : layers) {
            if (layer.bitmaps.isEmpty()) {
                continue;
            }
            Bitmap frame = layer.bitmaps.get((int) (frameIndex % layer.bitmaps.size()));
            // Skipping null or empty frames also keeps the aspect-ratio division below from
            // dividing by a zero width.
            if (frame == null || frame.getWidth() == 0) {
                continue;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture(frame));
            Matrix.setIdentityM(model, 0);
            // Applied to the vertices in reverse: scale first, then rotate by rotation degrees
            // about the layer's centre, then move to x, y.
            Matrix.translateM(model, 0, layer.x, layer.y, 0f);
            Matrix.rotateM(model, 0, layer.rotation, 0f, 0f, 1f);
            float halfWidth = layer.scale;
            // Keeps the frame's aspect ratio: a 200 × 100 frame at scale 0.5 spans 0.5 either side
            // across and 0.25 up and down.
            float halfHeight = layer.scale * frame.getHeight() / frame.getWidth();
            // A negative x scale mirrors the sticker left to right.
            Matrix.scaleM(model, 0, layer.flip ? -halfWidth : halfWidth, halfHeight, 1f);
            Matrix.multiplyMM(mvp, 0, projection, 0, model, 0);
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvp, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    /** Texture of a frame, uploaded the first time it is drawn. */
    private int texture(Bitmap bitmap) {
        Integer id = textures.get(bitmap);
        if (id != null) {
            return id;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // No mipmaps are made, so the minifying filter must not use them or the texture would be
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        textures.put(bitmap, ids[0]);
        return ids[0];
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
