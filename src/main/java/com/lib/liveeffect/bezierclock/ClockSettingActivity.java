/*
 * Builds a preview clock from the stored settings, copies its colour, size, height and seconds
 * flag into this activity's fields, and sets the seek bars, swatches and switch from those fields.
 * The seconds switch writes its changes into the field and the preview itself, while the other
 * controls get listeners built with this activity and a kind number. Only confirm writes the four
 * fields to the default preferences, names "Clock" as the live effect and broadcasts
 * action_change_live_effect_item. The preview's effects follow the activity: resumed in onResume,
 * paused in onPause and released in onDestroy.
 */
package com.lib.liveeffect.bezierclock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevia.widget.SelectionHost;
import com.lib.liveeffect.LiveEffectSurfaceView;
import com.lib.liveeffect.R;

import app.analytics.LauncherUtils;
import app.clicks.ChoiceClickListener;
import app.imageselector.holder.SliderChangeListener;
import app.listeners.ClockSeekListener;
import app.theme.util.AppUtils;
import sparkle.SparkleEffect;

/**
 * Settings of the bezier clock live effect, with a live preview: the clock's size and height on
 * the screen, its colour (a preset swatch or any colour from the picker) and whether seconds
 * show. Confirm stores the settings and makes the clock the home screen's live effect; leaving
 * otherwise keeps the stored settings.
 */
public class ClockSettingActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /** The preset colour swatches. */
    public static final int[] sColors = {0xFFFFFFFF, 0xFFFF6565, 0xFFFFD54F, 0xFF69F0AE, 0xFF40C4FF, 0xFFB388FF, 0xFFFF80AB};

    public LiveEffectSurfaceView clockView;
    public int clockColor;
    // Size of the clock as a share of the screen width.
    public float sparkleRatio;
    // Height of the clock on the screen, 0 top to 1 bottom.
    public float progressRatio;
    // 1 shows seconds.
    public int selectedNumber;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity, and starting an
     * activity from a non-activity context requires it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        clockView = findViewById(R.id.clock_view);
        // The preview clock reads the stored settings as it is built.
        clockView.setEffect(AppUtils.findItemByName("Clock"));
        SparkleEffect clock = clockView.getClock();
        // The fields start as the preview clock's values, so confirming without touching any
        // control stores the same settings back.
        clockColor = clock.color;
        sparkleRatio = clock.ratio;
        progressRatio = clock.progressRatio;
        selectedNumber = clock.selectedNumber;

        SeekBar size = findViewById(R.id.sb_clock_size);
        size.setMax(100);
        // Progress is the ratio in percent: a ratio of 0.35 gives 35, and the cast truncates, so
        // 0.357 also gives 35.
        size.setProgress((int) (sparkleRatio * 100));
        size.setOnSeekBarChangeListener(new SliderChangeListener(this, 2));
        SeekBar position = findViewById(R.id.sb_clock_position);
        position.setMax(100);
        position.setProgress((int) (progressRatio * 100));
        position.setOnSeekBarChangeListener(new ClockSeekListener(this, 3));

        LinearLayout swatches = findViewById(R.id.clock_colors);
        // Each swatch is 32 dp in pixels with a start margin of a quarter of that; at density 2
        // that is 64 px with 16 px.
        int swatchSize = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < sColors.length; i++) {
            ImageView swatch = new ImageView(this);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(sColors[i]);
            swatch.setImageDrawable(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            params.setMarginStart(swatchSize / 4);
            swatches.addView(swatch, params);
            // i is the swatch's index into sColors.
            swatch.setOnClickListener(new ChoiceClickListener(this, i, 1));
        }
        findViewById(R.id.clock_custom_color).setOnClickListener(new SelectionHost(this, 10));

        Switch seconds = findViewById(R.id.clock_seconds);
        // The state is set before the listener is attached, so restoring it does not run
        // onCheckedChanged.
        seconds.setChecked(selectedNumber == 1);
        seconds.setOnCheckedChangeListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        selectedNumber = checked ? 1 : 0;
        // The preview clock takes the flag at once and update is called on it, so the preview
        // shows the change before confirm.
        SparkleEffect clock = clockView.getClock();
        clock.selectedNumber = selectedNumber;
        clock.update();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm) {
            // apply updates the in-memory preferences at once, so readers in this process see the
            // new values when the broadcast arrives, even though the disk write comes later.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("pref_bezier_clock_color", clockColor)
                    .putFloat("pref_bezier_clock_size_ratio", sparkleRatio)
                    .putFloat("pref_bezier_clock_position_ratio", progressRatio)
                    .putInt("pref_bezier_clock_number", selectedNumber)
                    .apply();
            LauncherUtils.setLiveEffectName(this, "Clock");
            Intent intent = new Intent("action_change_live_effect_item");
            // setPackage limits the broadcast to receivers in this app's package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // Both confirm and back finish the activity; back just skips the store and the broadcast.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clockView.resumeEffects();
    }

    @Override
    protected void onPause() {
        clockView.pauseEffects();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check guards the release in case onCreate never set clockView; clearing context
        // leaves the view holding no reference to this activity.
        if (clockView != null) {
            clockView.releaseEffects();
            clockView.context = null;
        }
    }
}
