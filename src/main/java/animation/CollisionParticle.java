/*
 * Animates a looping particle that never finishes and wanders in random directions while slowly
 * spinning. It keeps its rect inside the bounds held in container.c and apart from the other rects
 * listed in container.b. Each update tries a step along the current angle. On a collision it
 * widens the step by 10% and draws a new angle, for at most 20 tries, then restores the base step.
 * Every particle's initGeometry overwrites the shared bounds.
 */
package animation;

import android.graphics.RectF;

import java.util.ArrayList;

import com.zenviren.launcher.locker.ErrorLogger;

public final class CollisionParticle extends Particle {

	public com.android.billingclient.api.u_2 container;
	public RectF rect;
	public RectF boundsRect;

	public CollisionParticle(
			int[] resIds,
			int[] durations,
			int[] delays,
			int paddingPx,
			int[] drawableRes,
			boolean randomScale
	) {
		super(resIds, durations, delays, paddingPx, drawableRes, randomScale);
	}

	@Override
	public final void initRandomSpin() {
		// The magnitude comes from randomRange and then gets a random sign, so about half of the
		// particles spin the other way.
		spin = ErrorLogger.randomRange(random, .125f, .125f);
		spin = random.nextBoolean() ? spin : -spin;
	}

	@Override
	public final void initStepX() {
		// Each updatePosition call moves 1/400 of the spread per axis before any collision growth.
		stepX = spreadX / 400f;
	}

	@Override
	public final void initStepY() {
		stepY = spreadY / 400f;
	}

	@Override
	public final void initPosition() {
		// Mode 0 starts at the centre. Mode 1 starts on the left edge and mode 2 on the right,
		// each one particle-height below spreadY. Mode 3 starts one particle-width in from the
		// right edge and one particle-height above -spreadY.
		switch (mode) {
			case 0: {
				posX = posY = 0f;
				break;
			}
			case 1: {
				posX = -spreadX;
				posY = spreadY - getHeight() * 1f / containerHeight * spreadY;
				break;
			}
			case 2: {
				posX = spreadX;
				posY = spreadY - getHeight() * 1f / containerHeight * spreadY;
				break;
			}
			case 3: {
				posX = spreadX - getWidth() * 1f / containerWidth * spreadX;
				posY = -spreadY + getHeight() * 1f / containerHeight * spreadY;
				break;
			}
		}

		setRectAround(rect, posX, posY);
	}

	@Override
	public final void updateEasedProgress() {
		easedProgress = 1f;
	}

	@Override
	public final void updateSpin() {
		rotation += spin;
		if (rotation > 360f) {
			rotation = 0f;
		}
	}

	@Override
	public final void updatePosition() {
		// progress is held at 0. Motion depends only on angle and step.
		progress = 0f;
		// angle 0 moves toward smaller y, and 90 moves toward larger x. Because angle persists
		// between frames, the particle keeps its heading until it collides.
		float posX = (float) (Math.sin(Math.toRadians(angle)) * this.stepX + this.posX);
		float posY = (float) (this.posY - Math.cos(Math.toRadians(angle)) * this.stepY);
		setRectAround(rect, posX, posY);
		// Saves the base step so growth from retries only lasts within this call.
		float stepX = this.stepX;
		float stepY = this.stepY;
		// on a collision, grow the step and try a new random direction
		for (int retry = 20; retry > 0; retry--) {
			RectF bounds = (RectF) container.c;
			boolean collide = rect.left < bounds.left || rect.right > bounds.right
					|| rect.top > bounds.top || rect.bottom < bounds.bottom;
			if (collide) {
				this.stepX += .1f * this.stepX;
				this.stepY += .1f * this.stepY;
			}

			if (!collide) {
				collide = checkCollision();
				if (collide) {
					this.stepX += .1f * this.stepX;
					this.stepY += .1f * this.stepY;
				}
				if (!collide) {
					break;
				}
			}

			// Reached only after a collision. When all 20 tries collide, the last candidate
			// position is kept without further checks.
			angle = random.nextFloat() * 360f;
			posX = (float) (Math.sin(Math.toRadians(angle)) * this.stepX + this.posX);
			posY = (float) (this.posY - Math.cos(Math.toRadians(angle)) * this.stepY);
			setRectAround(rect, posX, posY);
		}
		this.stepX = stepX;
		this.stepY = stepY;
		this.posX = posX;
		this.posY = posY;
	}

	private boolean checkCollision() {
		ArrayList rects = (ArrayList) container.b;
		for (int i = 0; i < rects.size(); ++i) {
			RectF rect2 = (RectF) rects.get(i);

			// Skips only this particle's own rect entry.
			if (rect == rect2) {
				continue;
			}
			// Treats both rects as circles with diameters equal to their widths. For example,
			// widths 0.2 and 0.3 collide when the centres are closer than 0.25.
			float maxDist = (rect.width() + rect2.width()) / 2f;
			double dist = Math.hypot(rect.centerX() - rect2.centerX(), rect.centerY() - rect2.centerY());
			if (dist < maxDist) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void updateSize() {
		scale = 1f;
	}

	/**
	 * Builds a y-up rect whose top holds the larger y, which is why the bounds test uses > for top
	 * and < for bottom. The half-extent is the particle's size as a fraction of the container
	 * times the spread, less 1/15 padding. For example, width 100 in a 1000 container with spreadX
	 * 1 gives 0.1 − 0.0067, so the rect spans posX ± 0.0933.
	 */
	public final void setRectAround(RectF rectF, float posX, float posY) {
		float padding = getWidth() * 1f / containerWidth * spreadX / 15f;
		rectF.set(
				posX - getWidth() * 1f / containerWidth * spreadX + padding,
				posY + getHeight() * 1f / containerHeight * spreadY - padding,
				posX + getWidth() * 1f / containerWidth * spreadX - padding,
				posY - getHeight() * 1f / containerHeight * spreadY + padding
		);
	}

	@Override
	public final void initGeometry() {
		super.initGeometry();
		// The bounds are twice the spread in each direction, also y-up (top = 2·spreadY).
		boundsRect.set(-spreadX * 2f, spreadY * 2f, spreadX * 2f, -spreadY * 2f);
		((RectF) container.c).set(boundsRect);
	}

	@Override
	public final void initSizeScale() {
		switch (mode) {
			case 0: {
				// Mode 0 uses a quarter of the smaller container side and the edge modes a third.
				// For example, 1080×1920 gives 270 or 360 px.
				pixelSize = (int) (1f * Math.min(containerWidth, containerHeight) / 4f);
				break;
			}
			case 1:
			case 2:
			case 3:
				pixelSize = (int) (1f * Math.min(containerWidth, containerHeight) / 3f);
				break;
		}
	}

	@Override
	public final void initDurations() {
		durationMin = 5000;
		durationMax = 13000;
	}

	@Override
	public final boolean isLooping() {
		return true;
	}

	@Override
	public final boolean isFinished() {
		return false;
	}
}
