/*
 * Draws one expanding water ring at a time over the whole view with GLES 2. setup compiles the
 * shader, uploads one random gallery picture and marks the effect finished, so the first onDraw
 * starts a ripple; each onDraw turns elapsed time into progress and the fragment shader works out,
 * per pixel, how much ring covers it. The origin, center, bounds and tint arrays are not created
 * here and must hold two, two, two and three entries before setSize and onDraw run.
 */
package ripple;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.provider.MediaStore;

import java.nio.FloatBuffer;
import java.util.Random;

import app.gl.GlUtils;
import app.theme.util.BitmapLoader;
import app.threading.BitmapUtils;

/**
 * The gallery ripple (a GL effect): a ring of water spreads from a random origin and fades; inside
 * the ring one of the user's gallery pictures shows through, bent like light through a wave, and
 * tinted. Each ripple lasts RIPPLE_MS; then the next one starts from a new origin. Coordinates are
 * in view pixels: origin is where the ripple started, center where it is drawn, bounds the view
 * size.
 */
public final class RippleEffect extends BitmapLoader {
    private static final long RIPPLE_MS = 4000;
    /**
     * A full-screen quad with no matrix; v_Pos stays in clip units for the fragment shader.
     */
    private static final String VERTEX =
            "attribute vec2 a_Position;\n"
            + "varying vec2 v_Pos;\n"
            + "void main() {\n"
            + "    v_Pos = a_Position;\n"
            + "    gl_Position = vec4(a_Position, 0.0, 1.0);\n"
            + "}\n";
    /**
     * Works in view pixels with y down. At progress p the ring's radius is p × 0.6 of the longer
     * side and its half-width 8% of the width; on 1080 × 1920 at p 0.5 that is 576 and 86.4
     * pixels. On the ring the picture is sampled up to 0.03 further out from the centre, the 0.001
     * keeps normalize off a zero vector, and alpha falls linearly to 0 at p 1.
     */
    private static final String FRAGMENT =
            "precision mediump float;\n"
            + "uniform sampler2D u_Texture;\n"
            + "uniform vec2 u_Center;\n"
            + "uniform vec2 u_Size;\n"
            + "uniform float u_Progress;\n"
            + "uniform vec3 u_Tint;\n"
            + "uniform float u_HasTexture;\n"
            + "varying vec2 v_Pos;\n"
            + "void main() {\n"
            + "    vec2 px = (v_Pos * 0.5 + 0.5) * u_Size;\n"
            + "    px.y = u_Size.y - px.y;\n"
            + "    float radius = u_Progress * max(u_Size.x, u_Size.y) * 0.6;\n"
            + "    float width = u_Size.x * 0.08;\n"
            + "    float d = distance(px, u_Center) - radius;\n"
            + "    float ring = 1.0 - smoothstep(0.0, width, abs(d));\n"
            + "    float alpha = ring * (1.0 - u_Progress);\n"
            + "    vec2 uv = px / u_Size + normalize(px - u_Center + 0.001) * ring * 0.03;\n"
            + "    vec3 color = mix(vec3(1.0), texture2D(u_Texture, uv).rgb, u_HasTexture);\n"
            + "    gl_FragColor = vec4(color * u_Tint * alpha, alpha);\n"
            + "}\n";

    public int[] origin;
    public int[] center;
    public int[] bounds;
    public float[] tint;
    /**
     * true makes the next drawn frame start a new ripple.
     */
    public boolean finished;
    public float progress;
    public long startTime;
    /**
     * Either pausing or hiding stops drawing; startTime is not shifted, so time spent paused still
     * counts toward the ripple.
     */
    public boolean paused;
    public boolean visible;
    public Context context;

    private final Random random = new Random();
    private final int[] shaderIds = new int[2];
    private final int[] texture = new int[1];
    private FloatBuffer quad;
    private int program;

    @Override
    public void setup() {
        quad = GlUtils.createFloatBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});
        program = GlUtils.createProgram(VERTEX, FRAGMENT, shaderIds);
        // Reset first so a missing picture leaves id 0, which the shader draws as plain white
        // rings under the tint.
        texture[0] = 0;
        Bitmap picture = loadGalleryPicture();
        if (picture != null) {
            texture[0] = BitmapUtils.loadTexture(picture);
            // The texture holds its own copy of the pixels, so the bitmap can be freed right after
            // upload.
            picture.recycle();
        }
        finished = true;
    }

    @Override
    public void setSize(int width, int height) {
        bounds[0] = width;
        bounds[1] = height;
        GLES20.glViewport(0, 0, width, height);
    }

    /** Starts the next ripple at a random point with a random soft tint. */
    private void nextRipple() {
        // nextInt needs a positive bound, so a zero size picks 0 instead of throwing.
        origin[0] = random.nextInt(Math.max(1, bounds[0]));
        origin[1] = random.nextInt(Math.max(1, bounds[1]));
        center[0] = origin[0];
        center[1] = origin[1];
        // Each channel lies between 0.7 and 1.0, so the tint only dims the colour slightly.
        tint[0] = 0.7f + random.nextFloat() * 0.3f;
        tint[1] = 0.7f + random.nextFloat() * 0.3f;
        tint[2] = 0.7f + random.nextFloat() * 0.3f;
        startTime = System.currentTimeMillis();
        progress = 0.0f;
        finished = false;
    }

    @Override
    public void onDraw() {
        if (!visible || paused || bounds[0] == 0) {
            return;
        }
        if (finished) {
            nextRipple();
        }
        // For example, 1000 ms after startTime progress is 0.25.
        progress = (System.currentTimeMillis() - startTime) / (float) RIPPLE_MS;
        // The last frame of a ripple draws nothing; the next onDraw starts the next one.
        if (progress >= 1.0f) {
            finished = true;
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The fragment colour is premultiplied by its alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_Center"), center[0], center[1]);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_Size"), bounds[0], bounds[1]);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Progress"), progress);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_Tint"), tint[0], tint[1], tint[2]);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_HasTexture"), texture[0] != 0 ? 1f : 0f);
        int position = GLES20.glGetAttribLocation(program, "a_Position");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** A random picture of the gallery, decoded at a quarter size or less; null when none. */
    private Bitmap loadGalleryPicture() {
        if (context == null) {
            return null;
        }
        String path = null;
        // Reads the file path column of all external images and takes a random row; failures such
        // as a missing image permission are caught and leave no picture.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(random.nextInt(cursor.getCount()));
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every fourth pixel in each direction: a 4000 × 3000 photo becomes 1000 × 750.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void releaseGl() {
        // Only a real texture is deleted, and the id is reset so a second call does not delete it
        // again.
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        release();
    }

    @Override
    public void release() {
        // Without a context a later setup finds no gallery picture and the effect draws untextured
        // rings.
        context = null;
    }
}
