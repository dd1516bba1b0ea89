/*
 * Runs one deferred action that applies a stored boolean to a stored target, with the kind fixed
 * at construction. Kinds 0 to 3 enable a view or forward the flag to the keyboard helper. Any
 * other kind writes the themed-icon setting through a ContentResolver and mirrors it in shared
 * preferences. All three fields are final, so each instance always performs the same action.
 */
package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.iconmask.IconMaskSectionController;
import app.misc.AppCallbacks;
import app.coroutine.WallpaperPrefs;
import com.android.billingclient.api.u_2;
import com.android.wallpaper.module.WallpaperApplyCallback;
import com.google.android.material.internal.ViewUtils;
import launcher.iconback.IconBackSection;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean flag;

    /**
     * The arguments come in the order target, flag, kind, not in field order; swapping the int and
     * boolean is caught by the compiler, but a wrong kind is not.
     */
    public DeferredAction(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kinds 0, 2 and 3 require an AppCallbacks whose target is the cast controller.
                // Kind 0 enables or disables the host's Apply control, kinds 2 and 3 the section's
                // view.
                ThemeHolder themeHolder = (ThemeHolder) ((AppCallbacks) this.target).target;
                boolean z = this.flag;
                themeHolder.host.toggle.get().setEnabled(z);
                return;
            case 1:
                // Kind 1 requires a View target; the flag is handed on unchanged.
                ViewUtils.showKeyboard((View) this.target, this.flag);
                return;
            case 2:
                ((IconBackSection) ((AppCallbacks) this.target).target).sectionView.setEnabled(this.flag);
                return;
            case 3:
                ((IconMaskSectionController) ((AppCallbacks) this.target).target).sectionView.setEnabled(this.flag);
                return;
            default:
                // Every kind below 0 or above 3 ends up here. The target must be a
                // WallpaperApplyCallback whose activity field holds a ContentResolver and whose
                // handler field holds a WallpaperPrefs, or a ClassCastException is thrown.
                WallpaperApplyCallback wallpaperApplyCallback = (WallpaperApplyCallback) this.target;
                ContentValues contentValues = new ContentValues();
                boolean z2 = this.flag;
                contentValues.put("boolean_value", Boolean.valueOf(z2));
                // The provider row is keyed "icon_themed", while the local cache below uses a
                // different key, so both names must change together.
                Uri uri = ((u_2) wallpaperApplyCallback.callback).j("icon_themed");
                // Cache the setting locally only when exactly one row was updated
                if (((ContentResolver) wallpaperApplyCallback.activity).update(uri, contentValues, null, null) == 1) {
                    ((WallpaperPrefs) wallpaperApplyCallback.handler).preferences.edit().putBoolean("themepicker_themed_icon_enabled", z2).apply();
                    return;
                }
                // If zero rows or more than one row change, the preference keeps its old value, so
                // the cached value can differ from the provider's.
                return;
        }
    }
}
