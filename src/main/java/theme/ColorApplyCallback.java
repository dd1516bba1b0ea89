package theme;

import android.os.Handler;
import android.os.Looper;

import com.android.customization.model.color.PictureEffectSetting;

import app.decorator.ResultCallback;
import picker.ClockFaceAdapter;

/**
 * Told whether the colours picked in a PictureEffectSetting were stored (ThemeTask mode 1). On
 * success the page that was tapped marks the picked option as applied and the page that held the
 * previous one asks the colour loader again which option is in use.
 */
public final class ColorApplyCallback implements ResultCallback {
    public final PictureEffectSetting setting;
    public final ClockFaceAdapter adapter;
    public final ClockFaceAdapter oldAdapter;

    public ColorApplyCallback(PictureEffectSetting setting, ClockFaceAdapter adapter, ClockFaceAdapter oldAdapter) {
        this.setting = setting;
        this.adapter = adapter;
        this.oldAdapter = oldAdapter;
    }

    @Override
    public void onSuccess() {
        // The write runs on the loader's executor; the tiles are updated on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adapter != null) {
                adapter.setAppliedOption(PictureEffectSetting.lastSelectedOption);
            }
            if (oldAdapter != null && oldAdapter != adapter) {
                oldAdapter.updateActive(setting.colorOptionsLoader);
            }
        });
    }

    @Override
    public void onError() {
    }
}
