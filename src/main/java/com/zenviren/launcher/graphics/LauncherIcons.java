package com.zenviren.launcher.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

/**
 * Turns drawables into launcher icon bitmaps of the launcher icon size.
 */
public final class LauncherIcons {

    private LauncherIcons() {
    }

    /**
     * Draws icon at scale of the launcher icon size, centred in a square bitmap of that size.
     * A scale of 1 gives the plain icon bitmap.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context, float scale) {
        Bitmap full = Utilities.createIconBitmap(icon, context);
        if (scale == 1f) {
            return full;
        }
        int size = full.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale, size / 2f, size / 2f);
        canvas.drawBitmap(full, 0, 0, null);
        return bitmap;
    }

    /**
     * The icon that iconRes names in its package, as a launcher icon bitmap; null when the package
     * or the resource is not there.
     */
    public static Bitmap createIconBitmap(Intent.ShortcutIconResource iconRes, Context context) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconRes.packageName);
            int id = resources.getIdentifier(iconRes.resourceName, null, null);
            if (id == 0) {
                return null;
            }
            Drawable drawable = resources.getDrawableForDensity(id, context.getResources().getDisplayMetrics().densityDpi);
            return drawable == null ? null : Utilities.createIconBitmap(drawable, context);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * A launcher icon bitmap of icon with the work-profile badge of user drawn on it when user is
     * not this process's user. minSdk is the lowest platform version that gets the badge.
     */
    public static Bitmap createBadgedIconBitmap(Drawable icon, UserHandle user, Context context, int minSdk) {
        Bitmap bitmap = Utilities.createIconBitmap(icon, context);
        if (user == null || Process.myUserHandle().equals(user) || Build.VERSION.SDK_INT < minSdk) {
            return bitmap;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        Drawable badged = context.getPackageManager().getUserBadgedIcon(drawable, user);
        if (badged instanceof BitmapDrawable) {
            return ((BitmapDrawable) badged).getBitmap();
        }
        return Utilities.createIconBitmap(badged, context);
    }
}
