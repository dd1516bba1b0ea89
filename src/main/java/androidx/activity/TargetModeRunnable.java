package androidx.activity;

import android.app.Activity;

import com.android.customization.model.mode.DarkModeSectionController;
import com.zenviren.launcher.wallpaperchange.fragment.WallpaperChangeFragment;

import java.util.concurrent.CountDownLatch;

import app.dispatch.TaggedCallback;
import app.imageselector.holder.PreviewFragment;
import iconpicker.IconDecoratorSection;

/**
 * One Runnable for several small jobs; mode picks the job and the target's type:
 * 10 cancels a WallpaperChangeFragment's pending download, 14 counts down a CountDownLatch,
 * 15 saves an IconDecoratorSection's selected decorators (its delayed preview update), 16 closes
 * a PreviewFragment's screen once its wallpaper is set, and 17 unregisters a
 * DarkModeSectionController's power-save receiver.
 */
public final class TargetModeRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public TargetModeRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 10:
                ((WallpaperChangeFragment) target).cancelAsyncTask();
                return;
            case 14:
                ((CountDownLatch) target).countDown();
                return;
            case 15: {
                IconDecoratorSection section = (IconDecoratorSection) target;
                // Same save and callback as deselecting an option in OptionClickListener.
                section.optionsWriter.saveDecorators(section.selectedOptions, new TaggedCallback(section, 18));
                return;
            }
            case 17: {
                DarkModeSectionController controller = (DarkModeSectionController) target;
                if (controller.context != null) {
                    controller.context.unregisterReceiver(controller.modeListener);
                }
                return;
            }
            case 16: {
                // The wallpaper was set: the preview screen closes, telling its caller.
                Activity activity = ((PreviewFragment) target).getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            default:
                // Mode 9 (MineThemeView) is not provided.
                throw new UnsupportedOperationException("TargetModeRunnable mode " + mode);
        }
    }
}
