/*
 * Animates a head particle along a random quadratic curve, with children trailing behind it on the
 * same path. A child has parent set and is listed in the parent's children. It copies scale, x and
 * y range, path, durations and finish state from the parent, so the parent must be initialised
 * first. Each frame a child derives its progress from the parent's, lagging 0.13 per place in the
 * list. A head without children ends by lifetime. A head with children ends once the progress of
 * one child, picked from the list, passes 1.1.
 */
package animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import app.math.ClampedInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class TrailParticle extends Particle {

	public final ArrayList<TrailParticle> children = new ArrayList<>();

	public TrailParticle parent;
	public Path path;
	public PathMeasure pathMeasure;

	public TrailParticle(
			int[] resIds,
			int[] durations,
			int[] delays
	) {
		super(resIds, durations, delays);
	}

	@Override
	public final void initInterpolators() {
		LinearInterpolator getValue = new LinearInterpolator();
		this.xInterpolator = getValue;
		this.yInterpolator = getValue;
		this.alphaInterpolator = null;
		this.scaleInterpolator = getValue;
		this.rotationInterpolator = getValue;
		this.easeInterpolator = new ClampedInterpolator(.125f, 1f);
	}

	@Override
	public final void initGeometry() {
		super.initGeometry();
	}

	@Override
	public final void initRotation() {
	}

	@Override
	public final void initScale() {
		if (this.parent != null) {
			startScale = parent.startScale;
			endScale = parent.endScale;
		} else {
			startScale = ErrorLogger.randomRange(random, .2f, .3f);
			endScale = ErrorLogger.randomRange(random, .3f, startScale + .2f);
		}
	}

	@Override
	public final void initHorizontalVelocity() {
		if (this.parent != null) {
			this.startX = parent.startX;
			this.endX = parent.endX;
		} else {
			// When direction is true, start is in [-spreadX, -2/3·spreadX) and end is in
			// (spreadX/2, spreadX]. Otherwise the ranges are mirrored, so the path always crosses
			// x = 0.
			boolean direction = random.nextBoolean();
			if (direction) {
				this.startX = ((random.nextFloat() / 3f) - 1f) * spreadX;
				this.endX = (1f - random.nextFloat() / 2f) * spreadX;
			} else {
				this.startX = (1f - random.nextFloat() / 3f) * spreadX;
				this.endX = ((random.nextFloat() / 2f) - 1f) * spreadX;
			}
		}
	}

	@Override
	public final void initVerticalVelocity() {
		if (this.parent != null) {
			this.startY = parent.startY;
			this.endY = parent.endY;
			this.path = parent.path;
			this.pathMeasure = parent.pathMeasure;
		} else {
			this.startY = -.9f;
			this.endY = ErrorLogger.randomSpread(random, .3f, .3f);
			this.path = new Path();
			this.path.moveTo(this.startX, this.startY);
			// The control x lies within the first 30% of the horizontal travel, and the control y
			// at 30% to 60% of the vertical travel, which bends the curve.
			float controlX = this.startX + random.nextFloat() * (this.endX - this.startX) * .3f;
			// two random values are drawn and discarded
			random.nextFloat();
			random.nextFloat();
			float controlY = this.startY + (random.nextFloat() * .3f + .3f) * (this.endY - this.startY);
			this.path.quadTo(controlX, controlY, this.endX, this.endY);
			this.pathMeasure = new PathMeasure(this.path, false);
		}
	}

	@Override
	public final void initAlpha() {
		float startValue;
		if (parent != null) {
			// A child's alpha is the parent's plus 1 and stays constant over its life.
			startValue = parent.startAlpha + 1f;
		} else {
			startValue = randomInRange(0, alphaRange);
		}
		endAlpha = startValue;
		startAlpha = startValue;
	}

	@Override
	public final void initDurations() {
		if (parent != null) {
			durationMin = parent.durationMin;
			durationMax = parent.durationMax;
		} else {
			durationMin = 2000;
			durationMax = 4000;
		}
	}

	@Override
	public final void updateSpin() {
		rotation = 0f;
	}

	@Override
	public final void updatePosition() {
		if (parent != null) {
			int index = parent.children.indexOf(this);
			// The lag is 0.13 per place and is clamped at 0. For example, parent progress 0.5
			// gives 0.37 at index 0 and 0.24 at index 1. A child missing from the list gets
			// indexOf −1 and so has no lag.
			progress = Math.max(0f, parent.progress - (.13f * (index + 1)));
			float[] pos = new float[2];
			parent.pathMeasure.getPosTan(progress * parent.pathMeasure.getLength(), pos, null);
			posX = pos[0];
			posY = pos[1];
		} else {
			float[] pos = new float[2];
			pathMeasure.getPosTan(progress * pathMeasure.getLength(), pos, null);
			posX = pos[0];
			posY = pos[1];
		}

		// initInterpolators sets alphaInterpolator to null, so this block is skipped unless
		// something assigns it.
		if (alphaInterpolator != null) {
			float alphaProgress = alphaInterpolator.getInterpolation(progress);
			alpha = lerp(startAlpha, endAlpha, alphaProgress);
		}
	}

	@Override
	public final boolean isFinished() {
		if (parent != null) {
			return parent.isFinished();
		}
		if (children.isEmpty()) {
			return elapsed > lifetime;
		} else {
			return ((Particle) android.support.v4.media.FloatAndStringSteps.d(1, children)).progress > 1.1f;
		}
	}

	@Override
	public final void updateEasedProgress() {
		easedProgress = easeInterpolator.getInterpolation(progress);
	}

	@Override
	public final void updateSize() {
		float scaleProgress;
		float progress1 = .2f;
		float s0;
		float s1;
		// Scale grows from startScale to endScale over the first 20% of progress, then shrinks to
		// 0. For example, at progress 0.6, t = 0.4 / 0.8 = 0.5, which gives endScale / 2.
		if (progress < progress1) {
			scaleProgress = scaleInterpolator.getInterpolation(progress / progress1);
			s0 = startScale;
			s1 = endScale;
		} else {
			scaleProgress = scaleInterpolator.getInterpolation((progress - progress1) / (1f - progress1));
			s0 = endScale;
			s1 = 0f;
		}
		scale = lerp(s0, s1, scaleProgress);
	}
}
