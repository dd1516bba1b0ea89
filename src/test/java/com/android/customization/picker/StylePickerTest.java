/*
 * Tests the style picker as a user reaches it from the home screen, under Robolectric's native
 * graphics so icon bitmaps hold real drawn pixels. openPicker installs one launchable app with a
 * red icon, builds the launcher and long-presses an empty spot. It then follows the Wallpapers
 * button into the picker, keeping the launcher in a static field that firstIcon reads. Helpers
 * list visible sections, find labelled compound buttons and the first icon back, and flush waits
 * on background executors so their posted results reach the main looper. The tests apply an icon
 * shape, a preset colour and an icon back, check the sections and offered items, and follow a deep
 * link into the picker.
 */
package com.android.customization.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.zenviren.launcher.ToolboxTest;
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

import launcher.iconback.IconBackSaver;

/** The style picker, opened from the home screen's overview bar. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StylePickerTest {

    /**
     * Started once for the whole class, before any picker is opened.
     */
    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    /**
     * Down time and event time are both now, with meta state 0. The event is recycled after
     * dispatch.
     */
    private static void touch(DragLayer dragLayer, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Set by each openPicker call and read by firstIcon, so firstIcon works only after openPicker
     * and reflects the latest launcher.
     */
    static Launcher launcher;

    /** Home, a long press on the page's empty bottom, then the overview bar's Wallpapers button: the picker. */
    static CustomizationPickerActivity openPicker() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, before the launcher and picker are built.
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_DAY_NIGHT_MODE);
        // One app, "Alpha", with a plain red square icon.
        android.content.ComponentName alpha = new android.content.ComponentName("com.example.alpha", "com.example.alpha.Main");
        android.content.pm.ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(alpha);
        activity.nonLocalizedLabel = "Alpha";
        // Icon resource 1 of the fake package is mapped to a red ColorDrawable just below, so its
        // home icon is drawn as a fully opaque red square.
        activity.icon = 1;
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.alpha", 1, new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        android.content.IntentFilter main = new android.content.IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes the activity a launchable app, so the launcher can place it
        // as an icon.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alpha, main);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ToolboxTest.firstRunDone();
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Lets the launcher's posted loading run, so the workspace has its pages and icons.
        ShadowLooper.idleMainLooper();
        CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        DragLayer dragLayer = launcher.getDragLayer();
        // The horizontal centre, 10 px above the page's bottom padding: a spot on page 0 given in
        // page coordinates.
        int[] empty = {page.getWidth() / 2, page.getHeight() - page.getPaddingBottom() - 10};
        // Converts the point in place from page coordinates to the drag layer's, where the touch
        // events are dispatched.
        dragLayer.getDescendantCoordRelativeToSelf(page, empty);
        touch(dragLayer, MotionEvent.ACTION_DOWN, empty);
        // Advancing looper time to twice the long-press timeout lets the pending long press fire
        // while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        touch(dragLayer, MotionEvent.ACTION_UP, empty);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        String target = app.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        // The intent must resolve to the picker itself.
        assertEquals(CustomizationPickerActivity.class.getName(), target);
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class,
                started.setClassName(app, target)).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The section views of the picker's page, top to bottom. */
    static List<String> sections(CustomizationPickerActivity picker) {
        // Section views are the children of the view with this integer id. Hidden children are
        // skipped, so the list holds only what the user sees, in order.
        ViewGroup list = picker.findViewById(2131428729);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(list.getChildAt(i).getClass().getSimpleName());
            }
        }
        return names;
    }

    /** The first view under root (depth first) that is a CompoundButton showing text. */
    static View button(View root, String text) {
        // Matches exact text. The first hit in depth-first order wins; null comes back when
        // nothing matches, which makes a caller's click throw.
        if (root instanceof android.widget.CompoundButton && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bitmap of the first app icon on the home screen's first page. */
    static android.graphics.Bitmap firstIcon() {
        CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        // Cell (0, 0) of page 0 must hold a BubbleTextView.
        com.zenviren.launcher.BubbleTextView icon = (com.zenviren.launcher.BubbleTextView) page.getChildAt(0, 0);
        // Compound drawables are ordered left, top, right, bottom, so index 1 is the drawable
        // above the label. It must be a BitmapDrawable.
        return ((android.graphics.drawable.BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
    }

    /** Lets the colour loader's and the themed-colour switch's background work finish. */
    static void flush() throws Exception {
        ShadowLooper.idleMainLooper();
        // get() blocks until the empty task has run on the colour loader's executor. The
        // wallpaperInfo field below is likewise cast to an ExecutorService and waited on the same
        // way.
        com.android.customization.model.color.ColorOptionsLoader.executor.submit(() -> { }).get();
        ((java.util.concurrent.ExecutorService) com.android.wallpaper.module.WallpaperApplyCallback
                .getInstance(RuntimeEnvironment.getApplication()).wallpaperInfo).submit(() -> { }).get();
        // Idling again delivers whatever those executors posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** The Apply button in the picker's toolbar. */
    static void apply(CustomizationPickerActivity picker) {
        // The button is clicked by its integer view id; idling then runs the work the click
        // posted.
        picker.findViewById(2131427389).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aShapePickedAndAppliedIsStoredAndTheHomeIconsTakeIt() {
        CustomizationPickerActivity picker = openPicker();
        android.graphics.Bitmap before = firstIcon();
        // A full red square before.
        assertEquals(255, android.graphics.Color.alpha(before.getPixel(1, 1)));
        // The shape is chosen by its button's localized title.
        button(picker.getWindow().getDecorView(), picker.getString(R.string.circle_title)).performClick();
        apply(picker);
        assertEquals("circle", app.analytics.LauncherUtils.getIconShapeString(picker));
        // The stroke choice went to the launcher's customization provider.
        android.database.Cursor stroke = picker.getContentResolver().query(
                new app.color.ContentUriBuilder(picker).buildUri("icon_stroke_name"), null, null, null, null);
        // The provider's answer for icon_stroke_name must have a first row; its values aren't
        // checked.
        assertTrue(stroke.moveToFirst());
        // The home screen's icons were drawn again, in the circle: the corner is cut away.
        assertEquals(0, android.graphics.Color.alpha(firstIcon().getPixel(1, 1)));
    }

    @Test
    public void anAppliedShapeIsShownChosenWithoutTheShapesNamedInItsName() {
        // The shape group is saved before the picker opens, so the picker must show it as already
        // chosen.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("internal_icon_shape_group", "square_small_corner").commit();
        CustomizationPickerActivity picker = openPicker();
        View root = picker.getWindow().getDecorView();
        assertTrue(((android.widget.CompoundButton) button(root, picker.getString(R.string.square_small_radius_title))).isChecked());
        // The plain square option stays unchecked even though the stored value
        // "square_small_corner" contains the word square.
        assertFalse(((android.widget.CompoundButton) button(root, picker.getString(R.string.square_title))).isChecked());
    }

    @Test
    public void aPresetColourPickedAndAppliedIsStoredAndBecomesTheAccent() throws Exception {
        CustomizationPickerActivity picker = openPicker();
        androidx.recyclerview.widget.RecyclerView tiles = picker.findViewById(R.id.color_options);
        // Tile 0 turns themed colours off; tile 1 is the first preset.
        tiles.getChildAt(1).performClick();
        // Picking a tile starts background colour work. Flushing before and after apply lets each
        // stage finish.
        flush();
        apply(picker);
        flush();
        // The color_cfg answer is read from column index 2 as a JSON array, whose first object is
        // the applied setting.
        android.database.Cursor cfg = picker.getContentResolver().query(
                new app.color.ContentUriBuilder(picker).buildUri("color_cfg"), null, null, null, null);
        assertTrue(cfg.moveToFirst());
        org.json.JSONObject applied = new org.json.JSONArray(cfg.getString(2)).getJSONObject(0);
        assertEquals("preset", applied.getString("android.theme.customization.color_source"));
        // The accent arrives as hex RGB. Parsing base 16 and OR-ing in 0xFF000000 makes an opaque
        // ARGB int to compare with the theme colour; for example, "3366cc" becomes 0xFF3366CC.
        int accent = 0xFF000000 | Integer.parseInt(applied.getString("android.theme.customization.accent_color"), 16);
        assertEquals(accent, app.analytics.LauncherUtils.getThemeColor());
        // The picker closes once the choices are applied.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aDeepLinkOpensThePickerAndLeavesNothingBehind() {
        Application app = RuntimeEnvironment.getApplication();
        // A tapped link, as a browser hands it on: the system finds its activity by the manifest's filters.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://wallpapers.example/style"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution uses the manifest's filters for a VIEW intent in the BROWSABLE category, as
        // for a tapped link.
        android.content.pm.ActivityInfo target = app.getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(com.android.wallpaper.picker.DeepLinkActivity.class.getName(), target.name);
        com.android.wallpaper.picker.DeepLinkActivity deepLink = Robolectric.buildActivity(
                com.android.wallpaper.picker.DeepLinkActivity.class, link.setClassName(target.packageName, target.name)).setup().get();
        // The deep link activity must finish during setup, after handing the link on.
        assertTrue(deepLink.isFinishing());
        Intent started = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(CustomizationPickerActivity.class.getName(), started.getComponent().getClassName());
        // The forwarded intent names the picker, marks the launch source and keeps the link's data
        // Uri.
        assertEquals("app_launched_deeplink", started.getStringExtra("com.android.wallpaper.LAUNCH_SOURCE"));
        assertEquals(link.getData(), started.getData());
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // The picker opened this way must still show the icon shape section.
        assertTrue(sections(picker).contains("IconShapeSectionView"));
    }

    @Test
    public void theWallpapersButtonOpensThePickerWithItsSections() throws Exception {
        CustomizationPickerActivity picker = openPicker();
        // The exact order of the visible sections is checked, so adding, hiding or reordering a
        // section breaks this list.
        assertEquals(List.of("WallpaperSectionView", "WallpaperRecommendSectionView", "IconShapeSectionView",
                "IconBackSectionView", "IconMaskSectionView", "IconDecoratorSectionView", "ThemedIconSectionView",
                "ColorSectionView", "DarkModeSectionView"), sections(picker));
        // The stroke switch sits in the icon shape section.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.icon_stroke_option_auto_fit).getVisibility());
        // The icon backs and decorations on offer arrive from the themed-icon list (stubs/server).
        androidx.viewpager2.widget.ViewPager2 backs = picker.findViewById(R.id.icon_back_view_pager);
        ViewGroup list = picker.findViewById(2131428729);
        // The index from sections() counts only visible children. It matches the list's child
        // index only while no hidden section comes before the decorations section.
        View decorationSection = list.getChildAt(sections(picker).indexOf("IconDecoratorSectionView"));
        androidx.viewpager2.widget.ViewPager2 decorations = decorationSection.findViewById(R.id.pager);
        // Backs arrive in the background. Each round sleeps 50 ms and idles the looper, for at
        // most 100 rounds. Decorations are checked only after the backs have arrived.
        for (int i = 0; i < 100 && backs.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one icon back and one decoration must be on offer.
        assertEquals(1, backs.getAdapter().getItemCount());
        assertEquals(1, decorations.getAdapter().getItemCount());
    }

    /** The first icon back's cell on the icon-back pager's first page, once the backs on offer have arrived. */
    static View firstBack(CustomizationPickerActivity picker) throws Exception {
        androidx.viewpager2.widget.ViewPager2 backs = picker.findViewById(R.id.icon_back_view_pager);
        // The same polling as in the sections test, waiting for the backs adapter to get items.
        for (int i = 0; i < 100 && backs.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The saved selection is read on the saver's executor and handed back on the main looper.
        IconBackSaver.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        // ViewPager2's first child is its internal RecyclerView. That child's first child is the
        // first page, and the page's first child is the first cell.
        ViewGroup page = (ViewGroup) ((ViewGroup) backs.getChildAt(0)).getChildAt(0);
        return page.getChildAt(0);
    }

    @Test
    public void aChosenIconBackIsShownChosenWhenThePickerOpensAgain() throws Exception {
        CustomizationPickerActivity picker = openPicker();
        View back = firstBack(picker);
        // In a freshly opened picker with nothing chosen, the first back must not be selected.
        assertFalse(back.isSelected());
        // The picker reads the applied key, which Apply writes only under bool 2131034127 (false
        // here): the saver stores this choice there, as Apply would.
        IconBackSaver.getInstance(picker).previewMode = false;
        back.performClick();
        // openPicker builds a new launcher and picker, whose first back must now show as selected
        // from the saved choice.
        assertTrue(firstBack(openPicker()).isSelected());
    }
}
