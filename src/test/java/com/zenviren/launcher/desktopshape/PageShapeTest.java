/*
 * Opens the overview's shape picker on the home screen, adds a page, then picks shapes and checks
 * both the stored preference and the stars of that page's GalaxyPage. The add-page button's work
 * runs on LauncherModel.sWorker, so that looper and then the main looper are idled before the page
 * is read. pick finds a picker item by its title text and clicks it.
 */
package com.zenviren.launcher.desktopshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.galaxy.GalaxyPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Overview's page-shape picker: the shape is stored for the page, and the page lays its stars on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageShapeTest {

    /** Taps the picker's item titled title. */
    private static void pick(ViewGroup picker, String title) {
        // Only direct children of the picker are checked, each by the text of its R.id.tv_item
        // view, and the first whose text equals title is clicked.
        for (int i = 0; i < picker.getChildCount(); i++) {
            TextView text = picker.getChildAt(i).findViewById(R.id.tv_item);
            if (title.contentEquals(text.getText())) {
                picker.getChildAt(i).performClick();
                return;
            }
        }
        // A title that no item carries fails the test at once instead of leaving the shape
        // unchanged.
        throw new AssertionError("no shape " + title);
    }

    @Test
    public void aPickedShapeIsStoredAndThePageLaysItsStarsOnItNoneDropsThePlaceholders() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ToolboxTest.firstRunDone();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        launcher.onClickShapeButton(null);
        ShadowLooper.idleMainLooper();
        ViewGroup picker = (ViewGroup) launcher.getOverviewPanelTop();
        assertEquals(View.VISIBLE, picker.getVisibility());
        launcher.findViewById(R.id.add_page_button).performClick();
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The added page is read as workspace child 1, and its GalaxyPage is used for every check
        // below.
        GalaxyPage page = ((CellLayout) launcher.getWorkspace().getChildAt(1)).getGalaxyPage();

        pick(picker, launcher.getString(R.string.theme_lines15));
        // The shape is stored per page, under pref_galaxy_shape_ followed by the page's screen id.
        assertEquals("lines15", PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_galaxy_shape_" + page.getScreenId(), null));
        // The lines15 shape is expected to give ten stars and at least one outline path.
        assertEquals(10, page.allStar.size());
        assertFalse(page.lovePaths.isEmpty());
        // The stars go round the outline, not onto one point.
        assertTrue(page.allStar.get(0).starImpl.y != page.allStar.get(5).starImpl.y);

        pick(picker, launcher.getString(R.string.none));
        assertEquals("none", PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_galaxy_shape_" + page.getScreenId(), null));
        // Picking none stores the value none and leaves the page with no stars and no paths.
        assertEquals(0, page.allStar.size());
        assertTrue(page.lovePaths.isEmpty());
    }
}
