/*
 * Drives the style picker's wallpaper grid end to end under Robolectric, starting from the
 * launcher's Wallpapers button. startPicker resolves the launcher's outgoing intent through the
 * package manager and builds the picker from it. openGrid then clicks the picker's wallpaper entry
 * and returns the fragment its container holds. One test returns a generated PNG as the photo
 * picker's answer, gives the preview a surface and waits for the set step to finish the activity.
 * The other opens the live wallpaper category, waits for it to load and checks the intent started
 * for its first entry. Background work is awaited by polling with pause, which mixes looper time
 * with real sleeps.
 */
package app.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.android.wallpaper.picker.ViewOnlyPreviewActivity;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

import com.zenviren.launcher.ToolboxTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import category.ThemeDownloadController;

import app.imageselector.holder.PickerController;
import app.imageselector.holder.PreviewFragment;
import app.imageselector.holder.WallpaperGridFragment;

/** The style picker's wallpaper grid: a photo from the gallery is previewed and set; a category opens its wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {

    /** Opens the picker and its wallpaper grid from the picker's wallpaper section. */
    private static WallpaperGridFragment openGrid(CustomizationPickerActivity picker) {
        // Clicking the entry only queues the fragment change. Idling the main looper runs it, so
        // the container holds the grid before it is read.
        picker.findViewById(R.id.wallpaper_picker_entry).performClick();
        ShadowLooper.idleMainLooper();
        // The cast throws ClassCastException if the container holds any other fragment, so a wrong
        // screen fails here rather than in a later assert.
        return (WallpaperGridFragment) picker.getSupportFragmentManager().findFragmentById(PickerController.FRAGMENT_CONTAINER);
    }

    /** Opens the style picker from the home screen's Wallpapers button, as the system resolves its intent. */
    private static CustomizationPickerActivity startPicker() {
        // Runs before the launcher activity is created, so whatever it sets is in place during the
        // launcher's setup.
        ToolboxTest.firstRunDone();
        // setup() carries the launcher through create, start and resume, so its views exist for
        // the click below.
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        launcher.findViewById(R.id.wallpaper_button).performClick();
        // The click only records the intent in the shadow and launches nothing, so the test builds
        // the target activity itself.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Resolving with MATCH_DEFAULT_ONLY goes through the manifest's intent filters, so the
        // test uses whichever activity the system would pick rather than a class it names. A null
        // resolve result throws here.
        String target = launcher.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        // setClassName makes the intent explicit for the resolved class, so Robolectric builds
        // exactly that activity with the same action, data and extras.
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class,
                started.setClassName(launcher, target)).setup().get();
        // Lets work posted during setup, such as fragment transactions, run before the picker is
        // returned.
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void aGalleryPhotoIsPreviewedAndSetAsTheWallpaper() throws IOException {
        CustomizationPickerActivity picker = startPicker();
        WallpaperGridFragment grid = openGrid(picker);
        // Granted before the My photos tile is tapped, so the tap finds the media permission
        // already held.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView tiles = grid.recyclerView;
        // Tile 0 must be the My photos entry. Comparing against the string resource keeps the
        // check valid in any locale.
        assertEquals(picker.getString(R.string.my_photos_title), ((TextView) tiles.getChildAt(0).findViewById(R.id.wallpaper_title)).getText().toString());
        tiles.getChildAt(0).performClick();

        // The system photo picker answers with a photo.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // The tap must have sent a for-result ACTION_GET_CONTENT request. Robolectric starts no
        // real activity for it, so its answer is faked below.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 60 by 120 PNG is written to the app's cache directory; its file Uri becomes the photo
        // the picker receives.
        File photo = new File(picker.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same ARGB value, so whatever scaling or cropping the wallpaper step
        // applies, the centre pixel checked at the end must still carry it.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument of 100 has no effect. Try-with-resources
            // closes the stream before the file is read.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with the file Uri to the activity that made the
        // request, as the system photo picker would.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Handling the photo must lead the picker to start the view-only preview. Only its class
        // is checked before it is built from that same intent.
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(ViewOnlyPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        ViewOnlyPreviewActivity preview = Robolectric.buildActivity(ViewOnlyPreviewActivity.class, previewIntent).setup().get();
        PreviewFragment fragment = (PreviewFragment) preview.getSupportFragmentManager().findFragmentById(R.id.preview_fragment_container);
        // The preview's SurfaceView gets no real surface under Robolectric, so one is made and its
        // callbacks are told before the idle below.
        createSurface(fragment.wallpaperSurface);
        ShadowLooper.idleMainLooper();
        // The full image view must report ready before Set is pressed.
        assertTrue(fragment.fullImageView.isReady());

        preview.findViewById(R.id.preview_set_wallpaper).performClick();
        // Setting the wallpaper may finish off the main thread. Each round advances looper time by
        // 100 ms and sleeps 20 ms of real time, for at most 100 rounds, until the activity
        // finishes.
        for (int i = 0; i < 100 && !preview.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pause();
        }
        // If the loop ran out without the activity finishing, the test fails here rather than
        // hanging.
        assertTrue(preview.isFinishing());
        // The WallpaperManager shadow keeps the bitmap set under FLAG_SYSTEM; null means nothing
        // was set.
        Bitmap set = shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        // Reads the centre of the stored bitmap, whatever its size. With a uniform photo it must
        // equal the fill colour 0xFF3366CC.
        assertEquals(0xFF3366CC, set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
    }

    @Test
    public void theLiveWallpaperCategoryOpensTheSystemPreviewOfOne() {
        CustomizationPickerActivity picker = startPicker();
        WallpaperGridFragment grid = openGrid(picker);
        // Tile 1 must be the live wallpapers category, matched on its localized title.
        assertEquals(picker.getString(R.string.live_wallpapers_title),
                ((TextView) grid.recyclerView.getChildAt(1).findViewById(R.id.wallpaper_title)).getText().toString());
        grid.recyclerView.getChildAt(1).performClick();
        // After the click, the same container must hold the category's fragment. It is read at
        // once, without idling the looper first.
        ThemeDownloadController category = (ThemeDownloadController) picker.getSupportFragmentManager().findFragmentById(PickerController.FRAGMENT_CONTAINER);
        // The category's wallpapers load in the background.
        for (int i = 0; i < 100 && !category.loaded; i++) {
            // Each round advances looper time by 20 ms and sleeps 20 ms of real time, for at most
            // 100 rounds. If loaded never turns true, the code below fails instead.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pause();
        }
        // One more idle runs UI updates posted after loading, so the list has its rows before it
        // is read.
        ShadowLooper.idleMainLooper();
        // The category's list is taken as the first child of the fragment's root view.
        RecyclerView list = (RecyclerView) ((ViewGroup) category.getView()).getChildAt(0);
        // Tapping the first row of the live category must start the system's live wallpaper change
        // screen.
        list.getChildAt(0).performClick();

        Intent live = shadowOf(picker).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        // The component the system screen will show must be the first entry's, and it must belong
        // to this app's own package.
        ComponentName component = live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(((LiveWallpaperInfo) category.wallpapers.get(0)).wallpaperInfo.getComponent(), component);
        assertEquals(picker.getPackageName(), component.getPackageName());
    }

    /**
     * A real-time sleep between looper advances gives threads outside the main looper time to
     * finish.
     */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed, which would leave
            // the polling loop running unchanged.
            throw new AssertionError(e);
        }
    }

    /** The system makes the preview's surface. */
    private static void createSurface(SurfaceView view) {
        // A Surface backed by a SurfaceTexture, with texture name 0, gives the preview something
        // real to draw into.
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder fake = view.getHolder();
        // The proxy answers getSurface with that surface and forwards every other SurfaceHolder
        // call to the view's own holder.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(WallpaperGridTest.class.getClassLoader(),
                new Class[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
        // Only surfaceCreated is sent, once to each callback registered on the shadow's fake
        // holder. No surfaceChanged or surfaceDestroyed follows.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
