/*
 * Animates a fixed set of DROP_COUNT round drops with GLES 2. loadConfig keeps the RainItem and
 * decodes its pictures; setup builds the quad, the shader program and one texture per decoded
 * picture; setSize sets the viewport and scatters the drops; onDraw moves each drop and draws it
 * as a scaled quad that the fragment shader cuts round. The order matters: pictures decoded after
 * setup get no texture, and drops restarted before setup never pick a picture.
 */
package rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import app.gl.GlUtils;
import app.math.AnimationConfig;
import app.theme.util.BitmapLoader;
import app.threading.BitmapUtils;

/**
 * The rain picture effect (a GL effect): round drops fall down the screen at different speeds and
 * sizes. With a RainItem that uses pictures, each drop shows one of the pictures, cut round, at
 * the item's scale; otherwise the drops are clear water with a bright rim.
 */
public final class RainEffect extends BitmapLoader {
    private static final int DROP_COUNT = 14;
    private static final String VERTEX =
            "uniform mat4 u_Matrix;\n"
            + "attribute vec2 a_Position;\n"
            + "varying vec2 v_Uv;\n"
            + "void main() {\n"
            + "    v_Uv = a_Position * 0.5 + 0.5;\n"
            + "    gl_Position = u_Matrix * vec4(a_Position, 0.0, 1.0);\n"
            + "}\n";
    /**
     * Cuts the quad round: inside is 1 out to 0.46 from the centre and fades to 0 at 0.5, and the
     * rim brightens from 0.38 to 0.48. The picture is read with v flipped so its first row is at
     * the top, and the colour is multiplied by its alpha to suit the ONE, ONE_MINUS_SRC_ALPHA
     * blend in onDraw.
     */
    private static final String FRAGMENT =
            "precision mediump float;\n"
            + "uniform sampler2D u_Texture;\n"
            + "uniform float u_HasTexture;\n"
            + "varying vec2 v_Uv;\n"
            + "void main() {\n"
            + "    float d = distance(v_Uv, vec2(0.5));\n"
            + "    float inside = 1.0 - smoothstep(0.46, 0.5, d);\n"
            + "    float rim = smoothstep(0.38, 0.48, d) * inside;\n"
            + "    vec4 picture = texture2D(u_Texture, vec2(v_Uv.x, 1.0 - v_Uv.y));\n"
            + "    vec4 water = vec4(vec3(0.8, 0.9, 1.0) * (0.15 + rim), 0.15 + rim * 0.6);\n"
            + "    vec4 color = mix(water, vec4(picture.rgb + rim * 0.3, 1.0), u_HasTexture);\n"
            + "    gl_FragColor = vec4(color.rgb * color.a, color.a) * inside;\n"
            + "}\n";

    public Context context;
    public RainItem item;

    private final Random random = new Random();
    private final ArrayList<Bitmap> pictures = new ArrayList<>();
    private final int[] shaderIds = new int[2];
    private final float[] matrix = new float[16];
    private int[] textures;
    private FloatBuffer quad;
    private int program;
    private int width;
    private int height;
    /**
     * Per-drop state indexed 0 to DROP_COUNT - 1, in pixels from the top left: x and y the centre,
     * size the diameter, speed in pixels a second, textureOf an index into textures or -1 for
     * clear water.
     */
    private float[] x;
    private float[] y;
    private float[] speed;
    private float[] size;
    private int[] textureOf;
    private long lastFrame;

    public RainEffect(Context context) {
        this.context = context;
    }

    /** Takes a RainItem and, when it uses pictures, decodes them for the next setup. */
    public void loadConfig(AnimationConfig config) {
        if (!(config instanceof RainItem)) {
            return;
        }
        item = (RainItem) config;
        // Old pictures are dropped whatever the new item says, so an item without pictures leaves
        // none for setup.
        pictures.clear();
        if (item.usePictures) {
            for (String path : item.picturePaths) {
                // Missing files and files that fail to decode are skipped, so pictures may hold
                // fewer entries than picturePaths.
                if (path != null && new File(path).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        pictures.add(BitmapUtils.toSquare(bitmap));
                    }
                }
            }
        }
    }

    @Override
    public void setup() {
        quad = GlUtils.createFloatBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});
        program = GlUtils.createProgram(VERTEX, FRAGMENT, shaderIds);
        // One texture per picture, in the same order; with no pictures the array is empty and
        // every drop is water.
        textures = new int[pictures.size()];
        for (int i = 0; i < pictures.size(); i++) {
            textures[i] = BitmapUtils.loadTexture(pictures.get(i));
        }
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        x = new float[DROP_COUNT];
        y = new float[DROP_COUNT];
        speed = new float[DROP_COUNT];
        size = new float[DROP_COUNT];
        textureOf = new int[DROP_COUNT];
        for (int i = 0; i < DROP_COUNT; i++) {
            restartDrop(i, random.nextFloat() * height);
        }
    }

    /** Puts drop i at height top (pixels from the top) with a new size, speed and picture. */
    private void restartDrop(int i, float top) {
        float scale = item == null ? 1.0f : item.scale;
        // Diameter of 6 to 14 percent of the width times scale: width 1080, scale 1 and a random
        // 0.5 give 108 pixels, and on a 1920-high screen a speed of 1920 × (0.5 + 0.1 × 6) = 2112
        // pixels a second.
        size[i] = width * (0.06f + random.nextFloat() * 0.08f) * scale;
        x[i] = random.nextFloat() * width;
        // The centre sits one diameter above top, so a drop restarted at 0 comes in from above the
        // screen.
        y[i] = top - size[i];
        // Bigger drops fall faster: half to one and a half screen heights a second.
        speed[i] = height * (0.5f + size[i] / width * 6f);
        textureOf[i] = textures == null || textures.length == 0 ? -1 : random.nextInt(textures.length);
    }

    @Override
    public void onDraw() {
        // Nothing is drawn until both setSize and setup have run.
        if (width == 0 || program == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Seconds since the last frame, taken as 16 ms on the first frame and capped at 50 ms so a
        // stall does not make drops jump; a 200 ms gap moves them as if 50 ms passed.
        float dt = lastFrame == 0 ? 0.016f : Math.min(0.05f, (now - lastFrame) / 1000f);
        lastFrame = now;
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int matrixHandle = GLES20.glGetUniformLocation(program, "u_Matrix");
        int hasTexture = GLES20.glGetUniformLocation(program, "u_HasTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
        int position = GLES20.glGetAttribLocation(program, "a_Position");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        for (int i = 0; i < DROP_COUNT; i++) {
            y[i] += speed[i] * dt;
            // Recycled only once the centre is a full diameter below the bottom, so the drop has
            // left the screen.
            if (y[i] - size[i] > height) {
                restartDrop(i, 0);
            }
            // Pixels to clip space: x right, y up.
            Matrix.setIdentityM(matrix, 0);
            Matrix.translateM(matrix, 0, x[i] / width * 2 - 1, 1 - y[i] / height * 2, 0);
            // The quad spans -1 to 1, so scaling by size / width in clip units makes it size
            // pixels wide and high; x 540 of width 1080 lands at clip 0.
            Matrix.scaleM(matrix, 0, size[i] / width, size[i] / height, 1);
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
            // An index that does not fit the current textures array falls back to texture 0, which
            // the shader draws as water.
            int texture = textureOf[i] >= 0 && textureOf[i] < textures.length ? textures[textureOf[i]] : 0;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1f(hasTexture, texture != 0 ? 1f : 0f);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void releaseGl() {
        if (textures != null && textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        textures = null;
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        // release also recycles the decoded pictures, so a later setup has none to upload unless
        // loadConfig runs again first.
        release();
    }

    @Override
    public void release() {
        for (Bitmap bitmap : pictures) {
            bitmap.recycle();
        }
        pictures.clear();
        context = null;
    }
}
