/*
 * onCreate loads the stored switch state and radius into the widgets, wires their listeners and
 * registers a receiver for this package's enable action. onResume and every switch change call
 * cornerManager.update with cornersChanged set, so overlays are added or removed to match the
 * current preferences. The corner dialog edits the flag array held by a CornerConfig and hands
 * that config to DialogOptionListener on OK. The receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package rounded.corners.roundcorner;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.PermissionDialogListener;
import app.clicks.DialogOptionListener;
import app.clicks.ThemeBroadcastReceiver;
import app.colorgradient.listeners.CornerRadiusSeekListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.icon.CornerConfig;

import shape.picker.ActivityHolder;

/**
 * The rounded-screen-corners screen of the toolbox: the on/off switch (pref_enable_corner; turning
 * it on asks for the overlay permission first when it is missing), the radius, and which corners
 * are rounded. The corners themselves are drawn by cornerManager.
 */
public class MainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public static final String[] CORNER_NAMES = {"Top left", "Top right", "Bottom left", "Bottom right"};

    public CornerManager cornerManager;
    public CompoundButton cornerSwitch;
    public SeekBar radiusSeek;
    public TextView radiusText;
    public ThemeBroadcastReceiver enableReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        cornerManager = new CornerManager(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        cornerSwitch = findViewById(R.id.corner_switch);
        // The stored state is applied before the listener is attached, so restoring it does not
        // call onCheckedChanged or show the permission dialog.
        cornerSwitch.setChecked(prefs.getBoolean("pref_enable_corner", false));
        cornerSwitch.setOnCheckedChangeListener(this);

        radiusText = findViewById(R.id.corner_radius_text);
        radiusSeek = findViewById(R.id.corner_radius_seek);
        // The seek bar works in dp, the unit CornerManager later multiplies by the display
        // density.
        int radius = prefs.getInt("pref_corner_radius", CornerManager.DEFAULT_RADIUS_DP);
        radiusSeek.setProgress(radius);
        radiusText.setText(String.valueOf(radius));
        radiusSeek.setOnSeekBarChangeListener(new CornerRadiusSeekListener(this, radiusText));

        findViewById(R.id.corner_choose).setOnClickListener(v -> showCornersDialog());

        // Another switch of the same setting (e.g. a quick-settings tile) keeps this one in step.
        enableReceiver = new ThemeBroadcastReceiver(this, 6);
        // The action is prefixed with the package name and the receiver is not exported, so only
        // this app's broadcasts reach it.
        ContextCompat.registerReceiver(this, enableReceiver, new IntentFilter(getPackageName() + ".action_enable_corner"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the overlay-permission screen, the corners show if the switch is on.
        cornerManager.update(true, false, false);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the destroyed activity would leave
        // its receiver registered.
        unregisterReceiver(enableReceiver);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Stored before the update call below, which reads pref_enable_corner from the same
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_corner", checked).commit();
        // The switch is stored as on even without the permission; update then shows nothing until
        // canDrawOverlays holds, and onResume's update shows the corners on return. Below API 23
        // no runtime check is needed.
        if (checked && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage("Allow drawing over other apps to round the screen corners.")
                    .setPositiveButton(android.R.string.ok, new PermissionDialogListener(new ActivityHolder(this), 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        // cornersChanged is true so each corner's overlay is added or removed to follow the
        // switch.
        cornerManager.update(true, false, false);
    }

    /** Lets the user tick the corners to round; OK stores them (DialogOptionListener, CornerConfig). */
    public void showCornersDialog() {
        CornerConfig config = new CornerConfig();
        config.context = this;
        config.selected = CornerManager.readSelected(PreferenceManager.getDefaultSharedPreferences(this));
        // setMultiChoiceItems takes a primitive boolean array, so the Boolean flags are copied
        // into one for the initial ticks.
        boolean[] checked = new boolean[config.selected.length];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = config.selected[i];
        }
        new MaterialAlertDialogBuilder(this)
                .setMultiChoiceItems(CORNER_NAMES, checked, (dialog, which, isChecked) -> config.selected[which] = isChecked)
                .setPositiveButton(android.R.string.ok, new DialogOptionListener(this, config, 2))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
