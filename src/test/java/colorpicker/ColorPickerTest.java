/*
 * Exercises the colour picker dialog as reached from the cube photo effect's settings screen. The
 * test starts the launcher with that effect chosen in preferences and follows the photo button's
 * intent into PictureEffectSettingActivity. From there it opens the gradient picker from the last
 * frame-colour entry, and from the gradient picker the colour picker fragment. A colour picked at
 * half opacity must land in the gradient's first slot, close the picker, and then head the recent
 * colours both on screen and in preferences.
 */
package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.PictureEffectSettingActivity;
import com.lib.liveeffect.views.ColorGradientPickerLayout;
import com.midelor.colorpicker.ui.ColorPickerSwatch;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

import com.zenviren.launcher.ToolboxTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.PrefsManager;

/** The colour picker dialog, from the gradient picker of the cube photo effect's frame colours. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    @Before
    public void forgetPrefs() {
        // Runs before each test, ahead of any activity being built.
        ToolboxTest.firstRunDone();
    }

    /** Opens the gradient picker of the frame colours (their last swatch) and returns its layout. */
    private static ColorGradientPickerLayout openGradientPicker(PictureEffectSettingActivity settings) {
        RecyclerView colors = settings.colorList;
        // The list is measured and laid out by hand at 1080 by 1920 because RecyclerView makes no
        // item views until laid out. Without this, the view-holder lookup below returns null.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1080, 1920);
        // The last adapter position is the entry whose click opens the gradient picker dialog.
        colors.findViewHolderForAdapterPosition(colors.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Finds one known child of the dialog, then climbs parents until it reaches the
        // ColorGradientPickerLayout. If no ancestor is one, the climb ends in an exception.
        View view = ShadowDialog.getLatestDialog().findViewById(R.id.gradient_first_color);
        while (!(view instanceof ColorGradientPickerLayout)) {
            view = (View) view.getParent();
        }
        return (ColorGradientPickerLayout) view;
    }

    @Test
    public void aPickedColourWithItsOpacityGoesToTheGradientAndIsKeptAmongTheRecentOnes() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // commit() writes the effect name synchronously, so it is stored before the photo button
        // is clicked.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_photo_effect_name", "cube_photo").commit();
        launcher.findViewById(R.id.photo_button).performClick();
        // The launcher only records the settings intent; the test builds that activity from it.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        PictureEffectSettingActivity settings = Robolectric.buildActivity(PictureEffectSettingActivity.class, open).setup().get();

        ColorGradientPickerLayout gradient = openGradientPicker(settings);
        gradient.binding.firstColorButton.performClick();
        ShadowLooper.idleMainLooper();
        // The picker is a platform fragment, so it is looked up with getFragmentManager under the
        // tag "color_picker".
        ColorPickerDialogFragment picker = (ColorPickerDialogFragment) settings.getFragmentManager().findFragmentByTag("color_picker");
        // Half opacity, then the third colour of the palette's first row (silver).
        picker.opacitySeekBar.setProgress(128);
        // Progress 128 must be labelled "50%".
        assertEquals("50%", picker.opacityLabel.getText().toString());
        // Clicking a swatch both sets the colour and closes the picker, which is why isAdded is
        // false afterwards.
        swatch(picker.primaryPalette, 2).performClick();
        ShadowLooper.idleMainLooper();
        // 0x7FC0C0C0 is the swatch's RGB C0C0C0 with alpha byte 0x7F from the seek bar. It fills
        // slot 0 because the first colour button opened the picker.
        assertEquals(0x7FC0C0C0, gradient.gradient.colors[0]);
        assertFalse(picker.isAdded());

        // The colour is kept: the picker shows it first among the recent colours next time.
        gradient.binding.secondColorButton.performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerDialogFragment again = (ColorPickerDialogFragment) settings.getFragmentManager().findFragmentByTag("color_picker");
        assertEquals(0x7FC0C0C0, swatch(again.recentPalette, 0).color);
        // With one recent colour, the stored string is just its decimal int: 0x7FC0C0C0 is written
        // as "2143338688".
        assertEquals(String.valueOf(0x7FC0C0C0), PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("colorpicker.selected.recent_colors", null));
    }

    /** The index-th colour swatch of the first row of palette. */
    private static ColorPickerSwatch swatch(ViewGroup palette, int index) {
        // Child 0 of the palette is its first row, itself a ViewGroup of swatches. The cast fails
        // if index points at a view that isn't a swatch.
        return (ColorPickerSwatch) ((ViewGroup) palette.getChildAt(0)).getChildAt(index);
    }
}
