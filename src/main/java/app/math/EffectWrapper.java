/*
 * Builds one drawable effect from a numeric type and a config item, holding it as a BitmapLoader
 * with a running flag. The constructor picks one of eleven kinds, 0 to 10, fills that kind's
 * fields, and for most kinds then hands the config to it through a field, bind or load call.
 * LiveEffectRenderer later calls setup, setSize, onDraw and releaseGl on effect and sets running
 * once setup and sizing are done.
 */
package app.math;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import firework.FireworkEffect;
import firework.FireworkParticle;
import app.anim.FrameAnimationDrawable;
import gravity.GravityEffect;
import app.rgblight.listeners.BreathLightEffect;
import app.rgblight.listeners.RgbController;
import app.pendulum.NewtonCradleView;
import rain.RainEffect;
import app.theme.util.BitmapLoader;
import ripple.RippleEffect;
import sparkle.SparkleEffect;

public final class EffectWrapper {
    /**
     * False until LiveEffectRenderer has run setup and setSize on effect; wrappers already true
     * skip that step.
     */
    public boolean running = false;
    /**
     * Stays null for an unknown type; the renderer checks for null before each call on it.
     */
    public BitmapLoader effect;

    public EffectWrapper(Context context, int effectType, AnimationConfig colorOptionItem) {
        // Throws for a null config even for kinds 1, 5 and 9, which never read it.
        Objects.requireNonNull(colorOptionItem);
        switch (effectType) {
            case 0:
                // Fully qualified: this is the animation package's renderer, not the GL renderer
                // in this package; the config reaches it through a field rather than a bind call.
                animation.LiveEffectRenderer particleEffect = new animation.LiveEffectRenderer(context);
                this.effect = particleEffect;
                particleEffect.effectSetting = colorOptionItem;
                return;
            case 1:
                RippleEffect rippleEffect = new RippleEffect();
                // Each ripple starts unfinished, unpaused and visible at progress 0, with fresh
                // two-element arrays and a three-element tint.
                rippleEffect.origin = new int[2];
                rippleEffect.center = new int[2];
                rippleEffect.bounds = new int[2];
                rippleEffect.tint = new float[3];
                rippleEffect.finished = false;
                rippleEffect.progress = 0.0f;
                rippleEffect.startTime = 0L;
                rippleEffect.paused = false;
                rippleEffect.visible = true;
                rippleEffect.context = context;
                this.effect = rippleEffect;
                return;
            case 2:
                RgbController rgbController = new RgbController(context);
                this.effect = rgbController;
                rgbController.bind(colorOptionItem);
                return;
            case 3:
                BreathLightEffect breathLightEffect = new BreathLightEffect();
                // Fixed defaults for duration, stroke width and length ratio, all set before bind,
                // which runs last.
                breathLightEffect.duration = 10000;
                breathLightEffect.strokeWidth = 32;
                breathLightEffect.lengthRatio = 0.8f;
                breathLightEffect.context = context;
                Paint paint = new Paint(1);
                breathLightEffect.paint = paint;
                // Blur radius 65 with NORMAL style softens anything drawn with this paint.
                paint.setMaskFilter(new BlurMaskFilter(65.0f, BlurMaskFilter.Blur.NORMAL));
                breathLightEffect.path = new Path();
                // Four preset pairs; each row holds exactly two packed colors.
                int[][] gradientColors = new int[4][];
                breathLightEffect.gradientColors = gradientColors;
                gradientColors[0] = new int[]{-1859932, -833961};
                gradientColors[1] = new int[]{-7764505, -10133506};
                gradientColors[2] = new int[]{-4726470, -6900170};
                gradientColors[3] = new int[]{-4077871, -7431773};
                // With start 0.5 and end 0.6 the output rises over the first half, stays at 1 up
                // to 0.6, then falls over the last 0.4; input 0.25 gives 0.5.
                breathLightEffect.interpolator = new ClampedInterpolator(0.5f, 0.6f);
                this.effect = breathLightEffect;
                breathLightEffect.bind(colorOptionItem);
                return;
            case 4:
                GravityEffect gravityEffect = new GravityEffect();
                gravityEffect.gravity = 9.8f;
                gravityEffect.velocity = 0.0f;
                gravityEffect.path = new Path();
                gravityEffect.matrix = new Matrix();
                gravityEffect.context = context;
                // getSystemService can return null, leaving sensor unset; getDefaultSensor can
                // also return null when the device lacks that sensor.
                SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                gravityEffect.sensorManager = sensorManager;
                if (sensorManager != null) {
                    gravityEffect.sensor = sensorManager.getDefaultSensor(1);
                }
                this.effect = gravityEffect;
                gravityEffect.bind(colorOptionItem);
                return;
            case 5:
                this.effect = new SparkleEffect(context);
                return;
            case 6:
                FireworkEffect fireworkEffect = new FireworkEffect();
                fireworkEffect.center = new PointF();
                fireworkEffect.gravity = new PointF();
                fireworkEffect.context = context;
                fireworkEffect.random = new Random();
                fireworkEffect.paint = new Paint();
                fireworkEffect.matrix = new Matrix();
                // The list is created before the two particles are added, and each particle is
                // handed the effect itself.
                fireworkEffect.particles = new ArrayList<>();
                // Two particles with arguments (15, 10000) and (10, 6000), kept in insertion
                // order.
                FireworkParticle fireworkParticle = new FireworkParticle(fireworkEffect, 15, 10000);
                fireworkEffect.particles.add(fireworkParticle);
                FireworkParticle secondParticle = new FireworkParticle(fireworkEffect, 10, 6000);
                fireworkEffect.particles.add(secondParticle);
                this.effect = fireworkEffect;
                fireworkEffect.bind(colorOptionItem);
                return;
            case 7:
                NewtonCradleView newtonCradleView = new NewtonCradleView(context);
                this.effect = newtonCradleView;
                newtonCradleView.loadConfig(colorOptionItem);
                return;
            case 8:
                FrameAnimationDrawable frameAnimationDrawable = new FrameAnimationDrawable();
                frameAnimationDrawable.context = context;
                frameAnimationDrawable.frames = new ArrayList<>();
                frameAnimationDrawable.destRect = new RectF();
                frameAnimationDrawable.srcRect = new Rect();
                frameAnimationDrawable.points = new ArrayList<>();
                this.effect = frameAnimationDrawable;
                frameAnimationDrawable.loadFrames(colorOptionItem);
                return;
            case 9:
                this.effect = new PathAnimationRenderer(context);
                return;
            case 10:
                RainEffect rainEffect = new RainEffect(context);
                this.effect = rainEffect;
                rainEffect.loadConfig(colorOptionItem);
                return;
            // Any other type leaves effect null, so the renderer skips this wrapper.
            default:
                return;
        }
    }
}
