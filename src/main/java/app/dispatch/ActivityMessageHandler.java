/*
 * Routes Android Handler messages to one of three activities, chosen by the type field set at
 * construction. For the editor (type 0), message 2002 dismisses its progress dialog if one exists
 * and finishes the editor. For the theme tab (type 1), message 6 rebuilds filteredThemes from
 * allThemes, keeping each theme whose tags contain every selected tag, and then posts message 7 to
 * the activity's filterHandler. For the wallpaper cropper (any other type), 1001 hides a progress
 * bar and shows a toast, and 1002 shows a different toast.
 */
package app.dispatch;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.data.ThemeData;
import app.theme.util.ToastUtils;

import com.renmeria.RenmeRiaEdit;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * type selects the owner: 0 for RenmeRiaEdit, 1 for NewThemeTabActivity, any other value for
 * WallpaperCropperActivity. activity must be of the matching class or the cast throws.
 */
public final class ActivityMessageHandler extends android.os.Handler {
    public final AppCompatActivity activity;
    public final int type;

    /**
     * The no-argument Handler constructor ties this handler to the Looper of the thread that
     * creates it, so messages are handled on that thread.
     */
    public ActivityMessageHandler(AppCompatActivity appCompatActivity, int i) {
        super();
        this.type = i;
        this.activity = appCompatActivity;
    }

    /**
     * Messages run on the thread of the given Looper, and type is fixed at 1, so only the
     * theme-tab branch is used.
     */
    public ActivityMessageHandler(NewThemeTabActivity appCompatActivity, Looper looper) {
        super(looper);
        this.type = 1;
        this.activity = appCompatActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                // RenmeRiaSaveTask sends 2002 after a save. It closes the progress dialog and
                // then the editor.
                if (message.what == 2002) {
                    RenmeRiaEdit edit = (RenmeRiaEdit) this.activity;
                    Dialog dialog = edit.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    edit.finish();
                }
                super.handleMessage(message);
                return;
            case 1:
                // Codes other than 6 are dropped here and, unlike in the other two branches, never
                // reach super.handleMessage.
                if (message.what == 6) {
                    ArrayList matchedThemes = new ArrayList();
                    NewThemeTabActivity appCompatActivity = (NewThemeTabActivity) this.activity;
                    Iterator it_token = appCompatActivity.allThemes.iterator();
                    while (it_token.hasNext()) {
                        ThemeData themeData = (ThemeData) it_token.next();
                        ArrayList hashSet = themeData.tags;
                        // i counts how many selected tags this theme carries; a tag listed twice
                        // in selectedTags is counted twice, so the compare with size() below still
                        // works.
                        int i = 0;
                        for (int i2 = 0; i2 < appCompatActivity.selectedTags.size(); i2++) {
                            if (hashSet.contains((String) appCompatActivity.selectedTags.get(i2))) {
                                i++;
                            }
                        }
                        // A theme is kept only if it carries all selected tags. With no tags
                        // selected, 0 == 0, so every theme is kept. Example: selected [a, b] and
                        // theme tags [a, c] give 1 of 2, so the theme is dropped.
                        if (i == appCompatActivity.selectedTags.size()) {
                            matchedThemes.add(themeData);
                        }
                    }
                    // The list is cleared and refilled in place, so any holder of the
                    // filteredThemes object sees the new contents.
                    appCompatActivity.filteredThemes.clear();
                    appCompatActivity.filteredThemes.addAll(matchedThemes);
                    Message obtainMessage = Message.obtain();
                    obtainMessage.what = 7;
                    appCompatActivity.filterHandler.sendMessage(obtainMessage);
                    return;
                }
                return;
            default:
                int what = message.what;
                WallpaperCropperActivity strokeWallpaperCrop = (WallpaperCropperActivity) this.activity;
                if (what == 1001) {
                    ((ProgressBar) strokeWallpaperCrop.findViewById(2131428550)).setVisibility(4);
                    ToastUtils.makeText(strokeWallpaperCrop.getApplicationContext(), 2132017603, 0).show();
                }
                if (message.what == 1002) {
                    ToastUtils.makeText(strokeWallpaperCrop.getApplicationContext(), 2132018562, 1).show();
                }
                // Handled and unhandled codes alike are passed on to the base Handler.
                super.handleMessage(message);
                return;
        }
    }
}
