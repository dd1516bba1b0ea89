/*
 * Animates a looping particle held near the right edge, at spreadX minus a jitter of its width,
 * while its y follows a keyframed curve. Rotation is rotationStart (5) times a second keyframed
 * value, and scale stays at 1.
 */
package animation;

import android.view.animation.LinearInterpolator;

import app.math.KeyframeInterpolator;

public final class DecayParticle extends Particle {
	public DecayParticle(
			int[] resIds,
			int[] durations,
			int[] delays
	) {
		super(resIds, durations, delays);
	}

	@Override
	public final void initInterpolators() {
		this.xInterpolator = new LinearInterpolator();
		this.yInterpolator = new KeyframeInterpolator(0f, 1f, 0f, 1f, 0f, 1f, 0f);
		this.scaleInterpolator = this.xInterpolator;
		this.alphaInterpolator = this.xInterpolator;
		this.rotationInterpolator = new KeyframeInterpolator(0f, 1f, 0f, 1f, 0f);
	}

	@Override
	public final void initRotation() {
		rotationStart = 5f;
	}

	@Override
	public final void initDurations() {
		durationMax = 10000;
		durationMin = 8000;
	}

	@Override
	public final void updateSpin() {
		rotation = rotationStart * rotationInterpolator.getInterpolation(progress);
	}

	@Override
	public final void updatePosition() {
		posX = spreadX - jitter(getWidth());
		float offset = spreadY * 0.7f;
		posY = android.support.v4.media.FloatAndStringSteps.D(yInterpolator.getInterpolation(progress), spreadY, 0.005f, offset);
	}

	@Override
	public final void updateSize() {
		scale = 1f;
	}

	@Override
	public final void initDerived() {
		// The base and current jitter start equal. Vertical jitter is reduced to 80%.
		jitterX = jitterXBase = jitter(getWidth());
		jitterY = jitterYBase = jitter(getHeight()) * .8f;
		jitterScale = 1f;
	}

	@Override
	public final void initSizeScale() {
		// Size is 17% of the container width. For example, 1080 gives 183 px after truncation.
		pixelSize = (int) (containerWidth * .17f);
	}

	@Override
	public final boolean isLooping() {
		return true;
	}

	@Override
	public final boolean isFinished() {
		return this.elapsed > this.lifetime;
	}
}
