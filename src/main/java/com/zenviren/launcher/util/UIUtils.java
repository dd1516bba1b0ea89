/*
 * Static helpers that share two pieces of state. One is an unlock timestamp, set by
 * recordUnlockTime or a long-press in the lock dialog, and checked by isUnlockOver5Minute. The
 * other is a cached wallpaper Palette, written by setWallpaperPalette and read by
 * getWallpaperPalette. dip2px converts dp to pixels.
 */
package com.zenviren.launcher.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.locker.ErrorLogger;

import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class UIUtils {


    /**
     * -1 means no unlock is recorded or the last one has expired; any other value is a wall-clock
     * time in milliseconds.
     */
    private static long lastUnlockTimes = -1;
    /**
     * Null until setWallpaperPalette succeeds, and reset to null whenever it finds neither colors
     * nor a usable bitmap.
     */
    private static Palette mWallpaperPalette;

    public static void recordUnlockTime() {
        lastUnlockTimes = System.currentTimeMillis();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setWallpaperPalette(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // For a static wallpaper, builds a one-swatch palette from the system primary color and
        // returns. Null colors, a live wallpaper or an exception fall through to the bitmap path
        // below.
        if (Utilities.ATLEAST_T) {
            try {
                if (manager.getWallpaperInfo() == null) {
                    WallpaperColors wallpaperColors = com.badlogic.gdx.backends.android.WallpaperColorsApi27.systemColors(manager);
                    Objects.toString(wallpaperColors);
                    if (wallpaperColors != null) {
                        Color overlay = wallpaperColors.getPrimaryColor();
                        List<Palette.Swatch> swatches = new ArrayList<>();
                        swatches.add(new Palette.Swatch(overlay.toArgb(), 5));
                        Palette.Builder builder = new Palette.Builder(swatches);
                        mWallpaperPalette = builder.generate();
                        return;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, "", "getDrawable");
                mWallpaperPalette = null;
            }
        }
        // Without image permission on API 26+, the palette is cleared instead of reading the
        // wallpaper drawable.
        if (Build.VERSION.SDK_INT >= 26 && !AppUtils.hasImagePermission(context)) {
            mWallpaperPalette = null;
            return;
        }
        Bitmap wallpaperBitmap = null;
        try {
            WallpaperInfo info = manager.getWallpaperInfo();
            // Only static wallpapers are sampled. A drawable that is not a BitmapDrawable throws
            // ClassCastException, which the RuntimeException catch absorbs, leaving the bitmap
            // null.
            if (info == null && manager.getDrawable() != null) {
                Drawable drawable = manager.getDrawable();
                wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (RuntimeException e) {
            Log.e("getDrawable", "" + e);
        }
        // A recycled bitmap can no longer be read, so it is treated like a missing one.
        if (wallpaperBitmap == null || wallpaperBitmap.isRecycled()) {
            mWallpaperPalette = null;
        } else {
            Palette.Builder builder = new Palette.Builder(wallpaperBitmap);
            // Removes the default filters so very dark and very light colors also count toward the
            // swatches.
            builder.clearFilters();
            mWallpaperPalette = builder.generate();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Palette getWallpaperPalette() {
        return mWallpaperPalette;
    }

    /**
     * Returns true when no unlock is recorded or more than 300000 ms have passed. For an unlock at
     * time t, the result is false at t+299000 and true at t+300001. The expired case resets the
     * timestamp, so later calls keep returning true until the next recordUnlockTime.
     */
    public static boolean isUnlockOver5Minute() {
        if (lastUnlockTimes != -1 && System.currentTimeMillis() - lastUnlockTimes <= 5 * 60 * 1000) {
            return false;
        }
        //超过5分钟，则重置
        lastUnlockTimes = -1;
        return true;
    }

    /**
     * The one-element array is a flag shared with the caller. It stops a second dialog from
     * showing while one is open and is cleared on dismiss.
     */
    public static void showDesktopLockDialog(Activity activity,final boolean[] isAlreadyOpenLockDialog) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity));
        builder.setTitle(R.string.unLock_mode);
        @SuppressLint("RestrictedApi")
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(builder.getContext())
                .inflate(R.layout.dialog_button_press_effects, null);
        ImageView imageView = viewGroup.findViewById(R.id.button_press_effects);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(viewGroup)
                .setOnDismissListener(dialog -> isAlreadyOpenLockDialog[0] = false);
        AlertDialog dialog = builder.create();
        // Recording the unlock makes isUnlockOver5Minute return false for the next five minutes.
        // Returning false leaves the long-click unconsumed.
        imageView.setOnLongClickListener(v -> {
            recordUnlockTime();
            dialog.dismiss();
            return false;
        });
        if (!isAlreadyOpenLockDialog[0]) {
            dialog.show();
            isAlreadyOpenLockDialog[0] = true;
        }
        // Dismisses the dialog 5000 ms later. The timer starts whether or not this dialog was
        // shown.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                    return;
                }
            }
        };
        //启动定时器
        countDownTimer.start();
    }

}
