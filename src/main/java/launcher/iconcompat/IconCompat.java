/*
 * Holds static one-line wrappers over platform calls for adaptive icons, inset drawables,
 * notification channels and pin requests.
 */
package launcher.iconcompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;

import com.zenviren.launcher.FastBitmapDrawable;

public abstract class IconCompat {

    public static boolean isAdaptiveIcon(Drawable drawable) {
        return drawable instanceof AdaptiveIconDrawable;
    }

    public static Drawable getForeground(AdaptiveIconDrawable drawable) {
        return drawable.getForeground();
    }

    public static float getExtraInsetFraction() {
        // Returns the platform's fraction of extra inset added on each side of an adaptive icon's
        // layers.
        return AdaptiveIconDrawable.getExtraInsetFraction();
    }

    public static NotificationChannel createDefaultChannel() {
        // Low importance means the channel's notifications make no sound. The channel has effect
        // only after it is registered with NotificationManager.
        NotificationChannel channel = new NotificationChannel("set_default_desktop_notification",
                "normal", NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    /**
     * This is an unchecked cast: anything but an AdaptiveIconDrawable throws ClassCastException,
     * so check with isAdaptiveIcon first.
     */
    public static AdaptiveIconDrawable toAdaptiveIcon(Drawable icon) {
        return (AdaptiveIconDrawable) icon;
    }

    public static Drawable getBackground(AdaptiveIconDrawable drawable) {
        return drawable.getBackground();
    }

    /**
     * The insets are fractions of the bounds, not pixels, and apply to the left and top only. For
     * example, 0.1f on the left leaves a tenth of the width empty on that side.
     */
    public static InsetDrawable createInsetDrawable(FastBitmapDrawable drawable, float insetLeft, float insetTop) {
        InsetDrawable iconDrawable = new InsetDrawable(drawable,
                insetLeft, insetTop, 0.0F, 0.0F);
        return iconDrawable;
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void acceptPinRequest(LauncherApps.PinItemRequest request, Bundle mOptions) {
        request.accept(mOptions);
    }

    public static void getIconMask(AdaptiveIconDrawable drawable) {
        drawable.getIconMask();
    }

    public static void applyBounds(AdaptiveIconDrawable drawable, Rect bounds) {
        drawable.setBounds(bounds);
    }
}
