/*
 * Builds collision particles that share one container. Each particle receives the factory's
 * container, plus a fresh RectF that is also appended to the container's rect list, so the
 * particles built here are tested against one another. container must be set before buildLayer
 * runs.
 */
package animation;

import android.graphics.RectF;

import java.util.ArrayList;

import app.analytics.LauncherUtils;

public final class BoundsParticleFactory extends LauncherUtils {

	public com.android.billingclient.api.u_2 container;

	@Override
	public final Particle buildLayer(
			int[] resIds,
			int[] durations,
			int[] delays,
			int paddingPx, int[] drawableRes
	) {
		CollisionParticle particle = new CollisionParticle(resIds, durations, delays, paddingPx, drawableRes, true);
		particle.container = this.container;
		RectF rect = new RectF();
		((ArrayList) this.container.b).add(rect);
		particle.rect = rect;
		particle.boundsRect = new RectF();
		return particle;
	}
}
