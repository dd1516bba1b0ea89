/*
 * Serves two unrelated callbacks whose three Object fields change meaning by role, and the casts
 * at each use decide that meaning. As an item-click listener, holder is the PhotoItem list, flag
 * is the Boolean passed to addSticker and context is the editor. A click turns the clicked
 * thumbnail's bitmap into a sticker. As a state callback, holder is a wake lock, flag is a
 * PickerInjector and context is a Context. Method c updates daily-rotation day counters in shared
 * preferences and releases the wake lock on every return path.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.coroutine.WallpaperPrefs;
import photo.PhotoItem;
import app.sticker.Sticker;
import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;
import app.wallpaper.list.OnItemClickListener;
import app.wallpaper.listener.RotationState;

import com.android.billingclient.api.n0_2;
import com.android.wallpaper.module.DailyLoggingAlarmReceiver;
import com.android.wallpaper.module.WallpaperStateCallback;
import com.android.wallpaper.module.PickerInjector;
import com.renmeria.RenmeRiaEdit;

import java.util.Calendar;
import java.util.List;

public final class DailyWallpaperHandler implements OnItemClickListener, WallpaperStateCallback {
    public Object holder;
    public Object flag;
    public Object context;

    @Override
    public void onItemClick(int position, View view) {
        // The editor is marked dirty before the item is looked up, so even a null entry at this
        // position counts as a change.
        RenmeRiaEdit diy = (RenmeRiaEdit) this.context;
        diy.dirty = Boolean.TRUE;
        PhotoItem item = ((List<PhotoItem>) this.holder).get(position);
        if (item != null) {
            AppUtils.logEvent(diy, "diy_wallpaper_add_sticker");
            if (item.loaded) {
                // The clicked view must be an ImageView showing a BitmapDrawable. The sticker is
                // built from that already displayed bitmap, not reloaded.
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                String str = item.name;
                Boolean bool = (Boolean) this.flag;
                Sticker sticker = RenmeRiaEdit.addSticker(diy, bitmap, str, bool);
                diy.selectedStickers.add(sticker);
            } else {
                // An item that is not loaded has no bitmap to take, so a toast is shown and no
                // sticker is added.
                ToastUtils.makeToast(2132018159, diy).show();
            }
        }
    }

    @Override
    public void c(RotationState rotationState, RotationState rotationState2, int i) {
        int i2;
        int i3;
        String str = "DailyLoggingAlarm";
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.holder;
        // Only state 2 does the bookkeeping. Any other value just releases the wake lock.
        if (i == 2) {
            PickerInjector dlwAlarmReceiver = (PickerInjector) this.flag;
            Context context = (Context) this.context;
            WallpaperPrefs wallpaperPrefs = dlwAlarmReceiver.c(context);
            String str2 = "daily_wallpaper_enabled_timestamp";
            long j = ((SharedPreferences) wallpaperPrefs.preferences).getLong(str2, -1);
            // A negative timestamp ends the run after logging. This includes the -1 default
            // returned when the key is missing.
            if (j < 0) {
                Log.e(str, "There's no valid daily wallpaper enabled timestamp");
                i3 = DailyLoggingAlarmReceiver.a;
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }
            // The cutoff goes back one Calendar.DATE and zeroes HOUR_OF_DAY and MINUTE, keeping
            // the current seconds and milliseconds. For example, 14:30:15 on the 10th becomes
            // 00:00:15 on the 9th.
            Calendar instance = Calendar.getInstance();
            instance.add(5, -1);
            instance.set(11, 0);
            instance.set(12, 0);
            // If daily rotation was enabled after the cutoff, a full day has not passed yet, so no
            // counter changes.
            if (j > instance.getTimeInMillis()) {
                i2 = DailyLoggingAlarmReceiver.a;
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }
            try {
                String str5 = "num_days_daily_rotation_failed";
                String str3 = "last_rotation_status_timestamp";
                long j2 = ((SharedPreferences) wallpaperPrefs.preferences).getLong(str3, 0);
                n0_2 billingHelper = dlwAlarmReceiver.e(context);
                // A status stamped after the cutoff counts as a recent attempt. Status 5 adds one
                // to the failed-days count, and any other status resets it to 0. Either way, the
                // not-attempted count goes back to 0.
                if (j2 > instance.getTimeInMillis()) {
                    String str6 = "last_rotation_status";
                    int i4 = ((SharedPreferences) wallpaperPrefs.preferences).getInt(str6, -1);
                    billingHelper.getClass();
                    if (5 == i4) {
                        String str8 = "num_days_daily_rotation_failed";
                        ((SharedPreferences.Editor) ((SharedPreferences) wallpaperPrefs.preferences).edit().putInt(str8, (((SharedPreferences) wallpaperPrefs.preferences).getInt(str8, 0)) + 1)).apply();
                        ((SharedPreferences) wallpaperPrefs.preferences).getInt(str5, 0);
                    } else {
                        ((SharedPreferences.Editor) ((SharedPreferences) wallpaperPrefs.preferences).edit().putInt(str5, 0)).apply();
                    }
                    ((SharedPreferences.Editor) ((SharedPreferences) wallpaperPrefs.preferences).edit().putInt("num_days_daily_rotation_not_attempted", 0)).apply();
                } else {
                    // With no recent status, the not-attempted count grows by one (2 becomes 3)
                    // and the failed-days count restarts at 0.
                    billingHelper.getClass();
                    String str7 = "num_days_daily_rotation_not_attempted";
                    ((SharedPreferences.Editor) ((SharedPreferences) wallpaperPrefs.preferences).edit().putInt(str7, (((SharedPreferences) wallpaperPrefs.preferences).getInt(str7, 0)) + 1)).apply();
                    ((SharedPreferences) wallpaperPrefs.preferences).getInt(str7, 0);
                    ((SharedPreferences.Editor) ((SharedPreferences) wallpaperPrefs.preferences).edit().putInt(str5, 0)).apply();
                }
            } finally {
                // The finally block releases the wake lock even when a preference read or write
                // throws. The isHeld check avoids releasing a lock that was already let go.
                int i5 = DailyLoggingAlarmReceiver.a;
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        } else {
            int i6 = DailyLoggingAlarmReceiver.a;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Arguments map in order to holder, flag and context, and must match the role the caller will
     * use.
     */
    public DailyWallpaperHandler(Object obj, Object obj2, Object obj3) {
        this.holder = obj;
        this.flag = obj2;
        this.context = obj3;
    }

    public DailyWallpaperHandler() {
    }
}
