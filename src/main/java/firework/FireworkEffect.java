package firework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

import app.math.AnimationConfig;
import app.theme.util.BitmapLoader;
import c4.FootprintItem;

/**
 * The footprint effect: walkers (the particles) cross the screen, each leaving a line of prints
 * that fade behind it. Two drawables are used as left and right prints in turn. center is the
 * screen centre, which every walk passes near; gravity is the sideways sway of the steps.
 */
public final class FireworkEffect extends BitmapLoader {
    public PointF center;
    public PointF gravity;
    public Context context;
    public Random random;
    public Paint paint;
    public Matrix matrix;
    public ArrayList<FireworkParticle> particles;
    public Bitmap[] prints;
    public int width;
    public int height;

    /** Loads the print drawables of a FootprintItem. */
    public void bind(AnimationConfig config) {
        if (!(config instanceof FootprintItem)) {
            return;
        }
        int[] ids = ((FootprintItem) config).resourceIds;
        prints = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            prints[i] = BitmapFactory.decodeResource(context.getResources(), ids[i]);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        center.set(width / 2.0f, height / 2.0f);
        // Steps sway sideways by a quarter of a print's width.
        gravity.set(width / 60.0f, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        if (prints == null || prints.length == 0 || width == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (FireworkParticle particle : particles) {
            particle.draw(canvas, now);
        }
    }

    @Override
    public void release() {
        context = null;
        if (particles != null) {
            particles.clear();
        }
    }
}
