package com.android.customization.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.dragndrop.DragLayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The style picker, opened from the home screen's overview bar. */
@RunWith(RobolectricTestRunner.class)
public class StylePickerTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    private static void touch(DragLayer dragLayer, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Home, a long press on the page's empty bottom, then the overview bar's Wallpapers button: the picker. */
    static CustomizationPickerActivity openPicker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_DAY_NIGHT_MODE);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        DragLayer dragLayer = launcher.getDragLayer();
        int[] empty = {page.getWidth() / 2, page.getHeight() - page.getPaddingBottom() - 10};
        dragLayer.getDescendantCoordRelativeToSelf(page, empty);
        touch(dragLayer, MotionEvent.ACTION_DOWN, empty);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        touch(dragLayer, MotionEvent.ACTION_UP, empty);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        String target = app.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        assertEquals(CustomizationPickerActivity.class.getName(), target);
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class,
                started.setClassName(app, target)).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The section views of the picker's page, top to bottom. */
    static List<String> sections(CustomizationPickerActivity picker) {
        ViewGroup list = picker.findViewById(2131428729);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(list.getChildAt(i).getClass().getSimpleName());
            }
        }
        return names;
    }

    @Test
    public void theWallpapersButtonOpensThePickerWithItsSections() {
        CustomizationPickerActivity picker = openPicker();
        assertEquals(List.of("WallpaperSectionView", "WallpaperRecommendSectionView", "IconShapeSectionView",
                "IconBackSectionView", "IconMaskSectionView", "IconDecoratorSectionView", "ThemedIconSectionView",
                "ColorSectionView", "DarkModeSectionView"), sections(picker));
        // The stroke switch sits in the icon shape section.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.icon_stroke_option_auto_fit).getVisibility());
    }
}
