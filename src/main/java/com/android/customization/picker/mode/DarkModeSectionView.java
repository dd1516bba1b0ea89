package com.android.customization.picker.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.android.wallpaper.picker.SectionView;
import com.zenviren.launcher.R;

import java.util.function.BiConsumer;

/**
 * The dark theme row of the style picker: a switch that the whole row toggles. Each change goes
 * to modeSwitchListener with the row's context and the new state.
 */
public class DarkModeSectionView extends SectionView {

    public BiConsumer<Context, Boolean> modeSwitchListener;
    private Switch modeSwitch;

    public DarkModeSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        modeSwitch = findViewById(R.id.dark_mode_toggle);
        // The switch starts as the system's current night mode.
        int nightMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        modeSwitch.setChecked(nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES);
        setOnClickListener(view -> modeSwitch.toggle());
        modeSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (modeSwitchListener != null) {
                modeSwitchListener.accept(getContext(), checked);
            }
        });
    }

    /** The row and its switch are enabled together (the controller turns both off in power save). */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (modeSwitch != null) {
            modeSwitch.setEnabled(enabled);
        }
    }
}
