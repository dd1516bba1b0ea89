/*
 * Follows the photo-frame widget from the widgets sheet to the home screen. addFromSheet registers
 * the provider with the shadow AppWidgetManager, has the launcher's host give out id 7 and answers
 * the bind request with a chosen result. The main test sends the provider an update broadcast and
 * copies its RemoteViews into the host view with deliver. It then picks a photo through
 * SelectPhotoHideActivity and CropPhotoActivity, and switches the frame through
 * SelectRahmenActivity and NewCropPhotoActivity. Each time it checks the item stored by
 * TaggedCallback and the bitmap the widget shows. The other tests check that a refused binding
 * leaves no widget, and that a multi-photo pick reaches the crop screen intact.
 */
package com.midelor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TaggedCallback;

import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.wallpaperchange.WorkspaceWidgetsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import v4.SavedItem;

/** The photo-frame widget: added on the home screen, a photo picked and placed inside its frame, then another frame. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {

    /**
     * Writes a 400x400 single-colour PNG to the external cache and returns its file URI.
     */
    private static Uri photo(Application app, String name, int color) throws Exception {
        File f = new File(app.getExternalCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Lays out the frame screen, drags the photo a little inside the frame's mask and saves. */
    private static void placeAndSave(Activity crop) {
        // The whole decor view is measured and laid out so the touch coordinates land on views
        // with real bounds.
        View root = crop.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View surface = crop.findViewById(R.id.no_clip_corner);
        // All three events share one down time; the drag moves the photo 20 px right and 30 px
        // down from (500, 800).
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 520, 830, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 520, 830, 0));
        crop.findViewById(R.id.iv_oki).performClick();
        // Idling runs the work the save click posted; the screen must be finishing afterwards.
        ShadowLooper.idleMainLooper();
        assertTrue(crop.isFinishing());
    }

    /** The saved framed photo (a file of the app's) that the widget shows: the photo inside, its frame at the corner. */
    private static void assertWidgetShows(View widget, String saved, int photoColour) {
        // getFileStreamPath accepts only a bare name and resolves it in the app's files dir, so
        // stored paths are file names without directories.
        File file = RuntimeEnvironment.getApplication().getFileStreamPath(saved);
        assertTrue(file.length() > 0);
        ImageView image = widget.findViewById(R.id.photo_frame_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // sameAs compares size and every pixel, so the widget must show exactly the decoded file.
        assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(shown));
        assertEquals(photoColour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // An opaque corner that differs from the photo colour means the frame is drawn over the
        // photo's corner.
        assertEquals(0xFF, Color.alpha(shown.getPixel(0, 0)));
        assertNotEquals(photoColour, shown.getPixel(0, 0));
    }

    /** The system's part that Robolectric leaves out: the widget's last views reach the home screen's host view. */
    private static void deliver(AppWidgetManager manager, AppWidgetHostView host) {
        // The widget's entry is read by reflection from the shadow manager's private widgetInfos
        // map, keyed by widget id, and its lastRemoteViews are handed to the host.
        Object widget = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(manager), "widgetInfos")).get(host.getAppWidgetId());
        host.updateAppWidget(ReflectionHelpers.getField(widget, "lastRemoteViews"));
    }

    /**
     * The home screen, where the system lists the app's widget provider and the launcher's widget
     * host gives out id 7; the widgets sheet's row of the photo frame is tapped, and the system asks
     * the user to allow the binding, who answers result.
     */
    private static Launcher addFromSheet(int result) {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(app, PhotoFrameWidgetProvider.class);
        provider.minWidth = provider.minHeight = 110;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Photo frame";
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        ToolboxTest.firstRunDone();
        Launcher launcher = WorkspaceWidgetsTest.startHome();
        // The next id the host allocates will be 7, which the main test asserts.
        shadowOf((AppWidgetHost) ReflectionHelpers.getField(launcher, "mAppWidgetHost")).setAppWidgetIdToAllocate(7);
        WorkspaceWidgetsTest.addFromSheet(launcher, "Photo frame");
        // Adding a widget from the sheet first asks for the bind permission, so a for-result
        // intent with ACTION_APPWIDGET_BIND must be pending.
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        // RESULT_OK grants the binding; RESULT_CANCELED refuses it.
        shadowOf(launcher).receiveResult(bind, result, new Intent());
        return launcher;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetAddedFromTheSheetShowsThePhotoPlacedInItsFrameAndAnotherFrameCanBeChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        Launcher launcher = addFromSheet(Activity.RESULT_OK);
        // The provider draws the new widget, as the system has it do.
        AppWidgetHostView host = WorkspaceWidgetsTest.widgetOn(launcher, AppWidgetHostView.class);
        int id = host.getAppWidgetId();
        assertEquals(7, id);
        // The update broadcast is sent explicitly to the provider with the new id, so it draws the
        // widget's first views.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, PhotoFrameWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        ShadowLooper.idleMainLooper();
        deliver(manager, host);
        // The first frame's name is kept so the frame change can be shown to differ.
        String firstFrame = new TaggedCallback(app).loadItem(id).name;

        // Tap the widget on the home screen: pick a photo, place it in the frame, save.
        host.findViewById(R.id.photo_frame_image).performClick();
        // The widget's click is recorded on the application, not on the launcher.
        Intent hide = shadowOf(app).getNextStartedActivity();
        SelectPhotoHideActivity picker = Robolectric.buildActivity(SelectPhotoHideActivity.class, hide).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(app, "blue.png", Color.BLUE)));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        placeAndSave(crop);
        SavedItem saved = new TaggedCallback(app).loadItem(id);
        assertEquals(1, saved.paths.size());
        // getViewFor builds the widget's latest views directly; the home screen's host view only
        // catches up after deliver.
        assertWidgetShows(shadowOf(manager).getViewFor(id), (String) saved.paths.get(0), Color.BLUE);

        // The corner button: another frame, with a red photo.
        shadowOf(manager).getViewFor(id).findViewById(R.id.photo_frame_change).performClick();
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = frames.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        assertEquals("Green round frame", grid.getChildAt(1).getContentDescription().toString());
        grid.getChildAt(1).performClick();
        Intent pickFrame = shadowOf(frames).getNextStartedActivityForResult().intent;
        shadowOf(frames).receiveResult(pickFrame, Activity.RESULT_OK, new Intent().setData(photo(app, "red.png", Color.RED)));
        // Unlike the first crop screen, NewCropPhotoActivity is started for a result by the frame
        // list.
        Activity crop2 = Robolectric.buildActivity(NewCropPhotoActivity.class, shadowOf(frames).getNextStartedActivityForResult().intent).setup().get();
        placeAndSave(crop2);
        SavedItem changed = new TaggedCallback(app).loadItem(id);
        assertNotEquals(firstFrame, changed.name);
        // A new frame also gives a new saved file, not an overwrite of the old path.
        assertNotEquals(saved.paths.get(0), changed.paths.get(0));
        assertWidgetShows(shadowOf(manager).getViewFor(id), (String) changed.paths.get(0), Color.RED);

        // The home screen shows it, and keeps the widget after a restart.
        deliver(manager, host);
        assertWidgetShows(host, (String) changed.paths.get(0), Color.RED);
        // A second startHome builds a new launcher, so finding id 7 again shows that the widget
        // was stored.
        assertEquals(id, WorkspaceWidgetsTest.widgetOn(WorkspaceWidgetsTest.startHome(), AppWidgetHostView.class).getAppWidgetId());
    }

    @Test
    public void aWidgetWhoseBindingTheUserRefusesStaysOffTheHomeScreen() {
        Launcher launcher = addFromSheet(Activity.RESULT_CANCELED);
        // Both the launcher that got the refusal and a fresh one must show no widget view on the
        // first page.
        for (Launcher home : new Launcher[] {launcher, WorkspaceWidgetsTest.startHome()}) {
            CellLayout page = (CellLayout) home.getWorkspace().getChildAt(0);
            for (int i = 0; i < page.getChildCount(); i++) {
                assertFalse(page.getChildAt(i) instanceof AppWidgetHostView);
            }
        }
    }

    @Test
    public void photosPickedTogetherAllReachTheFrameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelectPhotoHideActivity picker = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                new Intent(app, SelectPhotoHideActivity.class).putExtra("widget_id", 7)).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri blue = photo(app, "blue.png", Color.BLUE);
        Uri red = photo(app, "red.png", Color.RED);
        ClipData clip = ClipData.newRawUri("photos", blue);
        clip.addItem(new ClipData.Item(red));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, result);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // Both URIs reach the crop screen in the order picked, under "is_select_images_uri".
        assertEquals(Arrays.asList(blue, red), crop.getParcelableArrayListExtra("is_select_images_uri"));
    }
}
