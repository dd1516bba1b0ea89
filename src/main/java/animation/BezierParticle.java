/*
 * Moves a particle across the spread along a curve in x while y goes linearly from a fixed -0.9 to
 * 1.1 times spreadY, with constant scale and alpha and no spin. initGeometry creates the start,
 * end and two control points before calling super.initGeometry, and the velocity methods write the
 * start and end coordinates into controlA and controlB. The curve object is built from startPoint
 * and endPoint and evaluated every frame with those control points.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import app.math.ClampedInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class BezierParticle extends Particle {

	public PointF startPoint;
	public PointF endPoint;
	public PointF controlA;
	public PointF controlB;

	public com.android.billingclient.api.e curve;

	public BezierParticle(
			int[] resIds,
			int[] durations,
			int[] delays
	) {
		super(resIds, durations, delays);
	}

	@Override
	public final void initRotation() {
	}

	@Override
	public final void initScale() {
		// One random scale is used for both ends, so the size stays fixed for the whole life.
		endScale = startScale = ErrorLogger.randomRange(random, .8f, .2f);
	}

	@Override
	public final void initHorizontalVelocity() {
		// Picks a side at random. When reverse is true, start is in [-spreadX, -2/3·spreadX) and
		// end is in (spreadX/2, spreadX]. Otherwise the ranges are mirrored, so start and end
		// always lie on opposite sides of x = 0.
		boolean reverse = random.nextBoolean();
		if (reverse) {
			startX = (random.nextFloat() / 3f - 1f) * spreadX;
			endX = (1f - random.nextFloat() / 2f) * spreadX;
		} else {
			startX = (1f - random.nextFloat() / 3f) * spreadX;
			endX = (random.nextFloat() / 2f - 1f) * spreadX;
		}
		controlA.x = startX;
		controlB.x = endX;
	}

	@Override
	public final void initVerticalVelocity() {
		startY = -.9f;
		endY = 1.1f * spreadY;
		controlA.y = startY;
		controlB.y = endY;
	}

	@Override
	public final void initGeometry() {
		startPoint = new PointF(0, spreadY);
		endPoint = new PointF(spreadX, 0);
		controlA = new PointF();
		controlB = new PointF();
		super.initGeometry();
	}

	@Override
	public final void initInterpolators() {
		curve = new com.android.billingclient.api.e(12, startPoint, endPoint);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		xInterpolator = linearInterpolator;
		yInterpolator = linearInterpolator;
		alphaInterpolator = linearInterpolator;
		scaleInterpolator = linearInterpolator;
		rotationInterpolator = linearInterpolator;
		easeInterpolator = new ClampedInterpolator(.125f, 1f);
	}

	@Override
	public final void initAlpha() {
		startAlpha = endAlpha = randomInRange(0, alphaRange);
	}

	@Override
	public final void updateEasedProgress() {
		easedProgress = easeInterpolator.getInterpolation(progress);
	}

	@Override
	public final void updateSpin() {
		rotation = 0f;
	}

	@Override
	public final void updatePosition() {
		// Only x is taken from the curve, evaluated at raw progress with the two control points. y
		// is a separate linear blend of startY and endY.
		PointF curvePoint = this.curve.r(progress, controlA, controlB);
		posX = curvePoint.x;
		float progressY = yInterpolator.getInterpolation(progress);
		posY = lerp(startY, endY, progressY);

		// startAlpha equals endAlpha (see initAlpha), so this blend holds alpha at its initial
		// random value.
		if (alphaInterpolator != null) {
			progressY = alphaInterpolator.getInterpolation(progress);
			alpha = lerp(startAlpha, endAlpha, progressY);
		}
	}

	@Override
	public final void updateSize() {
		super.updateSize();
	}

	@Override
	public final void initDurations() {
		durationMin = 3000;
		durationMax = 5000;
	}

	@Override
	public final boolean isFinished() {
		// The check is strictly greater, so the particle is still live on the frame where elapsed
		// equals lifetime.
		return elapsed > lifetime;
	}
}
