/*
 * Checks the edge-light settings screen opened from the launcher's edge_light_button. A preset
 * tap, two seek bars and a colour chosen in a dialog each change the preview's RgbController. Save
 * then writes the marquee settings to default shared preferences and updates the launcher's effect
 * view. findPicker walks the dialog's view tree to reach its ColorPickerLayout.
 */
package com.lib.liveeffect.rgbLight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.midelor.colorpicker.ColorPickerLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ToolboxTest;

import app.core.PrefsManager;
import app.rgblight.listeners.RgbController;

@RunWith(RobolectricTestRunner.class)
public class RGBLightSettingActivityTest {

    @Before
    public void forgetPrefs() {
        ToolboxTest.firstRunDone();
    }

    /**
     * Depth-first search that checks v itself before its children and returns the first match; a
     * non-group view or an empty group yields null.
     */
    static ColorPickerLayout findPicker(View v) {
        if (v instanceof ColorPickerLayout) return (ColorPickerLayout) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerLayout found = findPicker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void presetWidthAndSpeedRedrawThePreviewAndSaveShowsThemOnTheHomeScreen() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.edge_light_button).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        RGBLightSettingActivity settings = Robolectric.buildActivity(RGBLightSettingActivity.class, open).setup().get();
        RecyclerView presets = settings.presetRecyclerView;
        // The list needs an exact measure and layout before view holders exist to be clicked.
        presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 1080, 1920);
        presets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root).performClick();
        settings.borderWidthSeekBar.setProgress(40);
        settings.cycleTimeSeekBar.setProgress(80);

        RgbController preview = settings.surfaceView.findFirstTrailEffect();
        // These are the colours expected from the preset at position 2; the first and last entries
        // are equal, and the picker step below rewrites both.
        int[] marquee3 = {-124891, -118539, -11078914, -124891};
        assertArrayEquals(marquee3, preview.colors);
        assertEquals(40, preview.borderWidth);
        // The cycle time is not the raw progress: a bar setting of 80 is expected to give 2000.
        assertEquals(2000, preview.cycleTime);

        // A colour cell opens the picker dialog; its OK sets that colour (the first is mirrored to the last).
        settings.gridView.getChildAt(0).findViewById(R.id.imgColor).performClick();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Typing into hexInput sets the colour that the positive button then applies to the tapped
        // cell.
        findPicker(picker.getWindow().getDecorView()).hexInput.setText("#00FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 0xff00ff00 is "#00FF00" with full alpha; as a signed int it is -16711936, the value that
        // appears in the saved string below.
        marquee3[0] = marquee3[3] = 0xff00ff00;
        assertArrayEquals(marquee3, preview.colors);

        settings.findViewById(R.id.tv_save).performClick();
        // PrefsManager commits on its worker thread.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertEquals("Marquee", prefs.getString("pref_edge_effect_name", null));
        // Each colour is written as a decimal int followed by ";", including after the last one.
        assertEquals("-16711936;-118539;-11078914;-16711936;", prefs.getString("pref_marquee_colors", null));
        assertEquals(40, prefs.getInt("pref_marquee_border_width", 0));
        assertEquals(2000, prefs.getInt("pref_marquee_cycle_time", 0));
        // Save tells the home screen, whose effect layer now runs the marquee as stored.
        ShadowLooper.idleMainLooper();
        RgbController home = Launcher.liveEffectViewOf(launcher).findFirstTrailEffect();
        assertArrayEquals(marquee3, home.colors);
        assertEquals(40, home.borderWidth);
    }
}
