/*
 * Runnable with two modes. Mode 0 loads live stickers from the path in value, sized to the
 * launcher root view's current width and height. Only when a sticker view results does it save
 * that path under diy_live_sticker_path in diy_wallpaper_pref and apply the sticker; context
 * supplies PrefsManager. Any other taskType adds value, as a GalaxyPage, to target at index 1,
 * with context used as the layout params.
 */
package com.zenviren.launcher;

import android.content.Context;
import android.view.ViewGroup;

import com.zenviren.launcher.galaxy.GalaxyPage;

import app.core.PrefsManager;
import app.sticker.StickerView;

public final class LauncherMessageTask implements Runnable {

    public final Object value;
    public final Object context;
    public final int taskType;
    public final Object target;

    /**
     * What value and context hold depends on taskType: a path string and a Context in mode 0, and
     * a GalaxyPage and ViewGroup.LayoutParams otherwise.
     */
    public LauncherMessageTask(final int taskType, final Object target, final Object value, final Object context) {
        this.taskType = taskType;
        this.value = value;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final String string = (String)value;
                final Launcher launcher = (Launcher)(((Launcher$56)target).activity);
                try {
                    // A loading failure ends the task without saving the path or applying
                    // a sticker.
                    Launcher.setLiveStickerView(launcher, StickerView.loadStickers(launcher, launcher.mLauncherRootView.getWidth(), launcher.mLauncherRootView.getHeight(), string));
                } catch (Exception ex) {
                    return;
                }
                if (Launcher.getLiveStickerView(launcher) != null) {
                    // The path is saved only after a non-null sticker view, so a path that loads
                    // nothing is never stored.
                    final PrefsManager instance = PrefsManager.getInstance((Context)context);
                    PrefsManager.putValue(instance.getEditor("diy_wallpaper_pref"), "diy_live_sticker_path", string);
                    instance.applyEditor("diy_wallpaper_pref");
                    Launcher.applyLiveSticker(launcher);
                    return;
                }
                break;
            default:
                ((ViewGroup)target).addView((GalaxyPage)value, 1, (ViewGroup.LayoutParams)context);
                break;
        }
    }
}
