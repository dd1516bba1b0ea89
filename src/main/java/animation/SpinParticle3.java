/*
 * Sends a particle in a straight line at 40 degrees across the spread, spinning up to eight turns,
 * with constant alpha and scale 1. It starts on either the x = -spreadX edge or the y = spreadY
 * edge, chosen at random. Its x increases and its y decreases by a distance of twice the spread's
 * diagonal. initPosition reads diagonal, which initGeometry sets. The particle finishes when its
 * lifetime ends or when it passes 1.1·spreadX in x or -1.1·spreadY in y.
 */
package animation;

import android.view.animation.LinearInterpolator;

import app.math.ClampedInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class SpinParticle3 extends Particle {

	public boolean flipped;
	public float diagonal;

	public SpinParticle3(
			int[] resIds,
			int[] durations,
			int[] delays
	) {
		super(resIds, durations, delays);
	}

	@Override
	public final void initRotation() {
		rotationStart = 0;
		// Up to 2880 degrees, which is eight full turns.
		rotationEnd = random.nextFloat() * 360f * 8f;
	}

	@Override
	public final void initScale() {
		// scale independent
	}

	@Override
	public final void initPosition() {
		flipped = random.nextBoolean();
		startX = flipped ? -spreadX : ErrorLogger.randomSkewed(random, 2f, 1f) * spreadX;
		startY = flipped ? ErrorLogger.randomSkewed(random, 2f, 1f) * spreadY : spreadY;
		// cos 40° ≈ 0.766 and sin 40° ≈ 0.643. With spreadX = spreadY = 1, diagonal ≈ 2.83, so x
		// gains about 2.17 and y drops about 1.82.
		endX = startX + (float) (Math.cos(Math.toRadians(40)) * diagonal);
		endY = startY - (float) (Math.sin(Math.toRadians(40)) * diagonal);
		startAlpha = endAlpha = randomInRange(0, alphaRange);
	}

	@Override
	public final void initInterpolators() {
		xInterpolator = new LinearInterpolator();
		yInterpolator = new LinearInterpolator();
		alphaInterpolator = xInterpolator;
		scaleInterpolator = new LinearInterpolator();
		rotationInterpolator = new LinearInterpolator();
		easeInterpolator = new ClampedInterpolator(.125f);
	}

	@Override
	public final void updateEasedProgress() {
		easedProgress = easeInterpolator.getInterpolation(progress);
	}

	@Override
	public final void initDurations() {
		durationMin = 8000;
		durationMax = 16000;
	}

	@Override
	public final void updateSpin() {
		super.updateSpin();
	}

	@Override
	public final void updateSize() {
		scale = 1f;
	}

	@Override
	public final void initGeometry() {
		super.initGeometry();
		diagonal = 2f * (float) Math.sqrt((spreadX * spreadX) + (spreadY * spreadY));
	}

	@Override
	public final boolean isFinished() {
		return elapsed >= lifetime ||
				posX > spreadX * 1.1f ||
				posY < -spreadY * 1.1f;
	}

	@Override
	public final void randomizeSeed() {
		seedA = random.nextFloat();
		seedB = random.nextFloat();
		seedC = random.nextFloat();
	}


}
