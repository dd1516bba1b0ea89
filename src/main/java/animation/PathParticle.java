/*
 * Animates a group of particles along one curve parsed from SVG path data. A particle with no
 * master and no slave owns a path and traces it. A particle with a slave mirrors that slave's x. A
 * particle with only a master trails along its leader's path, lagging by stepIndex. Linked
 * particles copy alpha, eased progress, scale and finish state from their link, reading whatever
 * the link last computed. The leader covers the whole path in the first third of its life and
 * fades out after 66%.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import app.math.ClampedInterpolator;
import app.theme.util.ToastUtils;

public final class PathParticle extends Particle {
	public PathParticle master;
	public PathParticle slave;

	public CycleInterpolator cycleInterpolator;
	public Path path;
	public PathMeasure pathMeasure;
	public int stepIndex = 0;
	public final float[] pathPos = new float[2];

	public PathParticle(
			int[] resIds,
			int[] durations,
			int[] delays
	) {
		super(resIds, durations, delays);
	}

	@Override
	public final void initInterpolators() {
		LinearInterpolator getValue = new LinearInterpolator();
		xInterpolator = getValue;
		yInterpolator = getValue;
		alphaInterpolator = getValue;
		scaleInterpolator = getValue;
		rotationInterpolator = getValue;
		cycleInterpolator = new CycleInterpolator(1);
		easeInterpolator = new ClampedInterpolator(.125f, 1f);
	}

	@Override
	public final void initRotation() {
	}

	@Override
	public final void initScale() {
		endScale = startScale = .8f;
	}

	@Override
	public final void initHorizontalVelocity() {
		// Only particles without a master zero their x range.
		if (master == null) {
			startX = 0f;
			endX = 0f;
		}
	}

	@Override
	public final void initVerticalVelocity() {
		// Every particle builds its own path unless it has both a master and a slave.
		if (master == null || slave == null) {
			startY = endY = 0f;
			String path = "M 0.75862068,98.810343 C 7.7692761,97.340619 10.510795,96.821398 17.177067,94.53825 29.602488,90.282637 45.40735,83.1263 56.122852,76.555496 61.550625,72.523091 65.00277,70.377532 70.390315,65.911753 73.132019,63.639132 76.434233,60.41859 80.121531,55.313802 82.3084,52.286243 85.087574,49.303576 86.925174,43.603939 93.408291,23.495418 81.151316,12.56639 69.064856,12.948468 58.463669,13.283594 50.704984,23.227993 50.704984,23.227993";
			this.path = ToastUtils.parsePath(path);
			Matrix matrix = new Matrix();
			// Scaling by 0.01 about (50, 50) and then shifting by -50 maps path coordinates in [0,
			// 100] to [-0.5, 0.5]. For example, 100 becomes 50.5 and then 0.5.
			matrix.setScale(.01f, .01f, 50, 50);
			matrix.postTranslate(-50, -50);
			this.path.transform(matrix);
			pathMeasure = new PathMeasure(this.path, false);
		}
	}

	@Override
	public final void initGeometry() {
		super.initGeometry();
	}

	@Override
	public final void initAlpha() {
		startAlpha = randomInRange(0, alphaRange);
		endAlpha = startAlpha;
		// A linked particle takes its alpha from the slave if one is present, else from the
		// master, and uses that link's startAlpha for both ends.
		Object ref = slave != null ? slave : master;
		if (ref != null) {
			startAlpha = ((Particle) ref).startAlpha;
			endAlpha = ((Particle) ref).startAlpha;
		}
	}

	@Override
	public final void updateEasedProgress() {
		if (slave != null) {
			easedProgress = slave.easedProgress;
		} else if (master != null) {
			easedProgress = master.easedProgress * master.fadeScale;
		} else {
			// Fully on until 66% of life, then fading linearly to 0. For example, progress 0.83
			// gives 0.17 / 0.34 = 0.5.
			easedProgress = progress < .66f ? 1f : (1f - progress) / .34f;
		}
	}

	@Override
	public final void updateSpin() {
		rotation = 0f;
	}

	@Override
	public final void updatePosition() {
		if (slave != null) {
			posX = -slave.posX;
			posY = slave.posY;
		} else if (master != null) {
			// followers trail behind the leader's path, offset by their step index
			PathParticle source = master;
			if (source.slave != null) {
				source = source.slave;
			}
			float threshold = 0.33f;
			// Each follower lags another 0.0971 of the path length. For example, leader progress
			// 0.165 maps to 0.5, and stepIndex 1 then gives 0.5 − 0.194 = 0.306.
			float progress = (Math.min(1f, source.progress / threshold)) - (stepIndex + 1) * .09714286f;
			if (progress > 0) {
				source.pathMeasure.getPosTan(progress * source.pathMeasure.getLength(), pathPos, null);
				// Maps path x from [-0.5, 0.5] onto [-spreadX, spreadX]. y is negated, which flips
				// the path vertically.
				posX = spreadX / .5f * pathPos[0];
				// Followers of a mirrored leader flip x as well, so they stay on its side.
				if (master.slave != null) {
					posX = -posX;
				}
				posY = -pathPos[1];
			} else {
				// Until its turn comes, the follower is parked at x = -1.
				posX = -1f;
			}
		} else {
			float threshold = 0.33f;
			float progress = Math.min(1f, this.progress / threshold);
			pathMeasure.getPosTan(progress * pathMeasure.getLength(), pathPos, null);
			posX = spreadX / .5f * pathPos[0];
			posY = -pathPos[1];
		}
	}

	@Override
	public final void updateSize() {
		if (slave != null) {
			scale = slave.scale;
		} else if (master != null) {
			scale = master.scale;
		} else {
			float progressThreshold = .7f;
			float scaleThreshold = .35f;
			if (progress > scaleThreshold && progress < progressThreshold) {
				// Between 35% and 70% of life, scale dips by up to 0.2 from 0.8.
				// CycleInterpolator(1) gives sin(2π·t), with t running from 0 to 2 over that span,
				// and abs turns the two cycles into four dips.
				scale = startScale - Math.abs(cycleInterpolator.getInterpolation((progress - scaleThreshold) / .175f)) * .2f;
			} else {
				scale = startScale;
			}
		}
	}

	@Override
	public final void initDurations() {
		durationMax = durationMin = 7000;
	}

	@Override
	public final boolean isFinished() {
		if (slave != null) {
			return slave.isFinished();
		} else if (master != null) {
			return master.isFinished();
		}

		return elapsed > lifetime;
	}
}
