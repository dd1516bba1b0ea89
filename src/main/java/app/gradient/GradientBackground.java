/*
 * libGDX application that draws one full-screen quad through a gradient shader, feeding it the
 * screen resolution, a slowly rising time value and two pointer positions. create loads the shader
 * and builds the mesh and pointers, render draws a frame and then moves the pointers, and dispose
 * frees the mesh and shader.
 */
package app.gradient;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public final class GradientBackground extends ApplicationAdapter {
    public final int pointerCount = 2;
    public ShaderProgram shader;
    public Mesh mesh;

    public float[] pointers;
    public Matrix4 projMatrix;

    public float time = 0;

    public boolean movingLeft = false;

    @Override
    public void create() {
        super.create();
        shader = new ShaderProgram(Gdx.files.internal("gradient/Gradient.vert"),
                Gdx.files.internal("gradient/GradientShader.frag"));

        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("error" + shader.getLog());
        }

        // Four vertices in normalized device coordinates cover the whole viewport, and the six
        // indices form two triangles, 0,1,2 and 2,3,0.
        mesh = new Mesh(false, 4, 6, VertexAttribute.Position());

        mesh.setVertices(new float[]{
                -1f, -1f, 0,
                1f, -1f, 0,
                1f, 1f, 0,
                -1f, 1f, 0,
        });

        mesh.setIndices(new short[]{0, 1, 2, 2, 3, 0});

        projMatrix = new Matrix4();
        // Holds two x,y pairs; on a 1000 by 2000 screen they start at (800, 1000) and (750, 300).
        pointers = new float[4];
        pointers[0] = (float) (Gdx.graphics.getWidth() * 4) / 5;
        pointers[1] = (float) (Gdx.graphics.getHeight() * 1) / 2;
        pointers[2] = (float) (Gdx.graphics.getWidth() * 3) / 4;
        pointers[3] = pointers[1] - 700f;
    }

    @Override
    public void dispose() {
        super.dispose();
        mesh.dispose();
        shader.dispose();
    }

    @Override
    public void render() {
        Gdx.gl20.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Gdx.gl20.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);

        shader.begin();
        shader.setUniformMatrix("u_projTrans", projMatrix);
        shader.setUniformf("resolution", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shader.setUniformi("pointerCount", pointerCount);
        // Sends pointerCount * 2 = 4 floats, so the shader receives both pairs.
        shader.setUniform2fv("pointers", pointers, 0, pointerCount * 2);
        shader.setUniformf("time", time);
        mesh.render(shader, GL20.GL_TRIANGLES);

        shader.end();

        // At 0.001 per frame, time wraps back to 0 after about a million frames.
        time += 0.001;
        if (time > 1000) time = 0;

        // The second pointer's x bounces between the screen edges in 0.1 steps, and pointers[0] is
        // set to the same x, so after the first frame both pointers share one x and differ only in
        // y.
        if (pointers[2] + 0.1f > Gdx.graphics.getWidth()) {
            movingLeft = true;
        }

        if (pointers[2] - 0.1f < 0) {
            movingLeft = false;
        }

        if (movingLeft) {
            pointers[2] -= 0.1f;
            pointers[0] = pointers[2];
        } else {
            pointers[2] += 0.1f;
            pointers[0] = pointers[2];
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
}
