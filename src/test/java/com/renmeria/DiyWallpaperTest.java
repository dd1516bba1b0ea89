/*
 * Drives the DIY wallpaper flow. server() starts a local server before the class runs.
 * awaitStartup waits until the application's startup worker has set DiyPaths. openEditor goes from
 * the toolbox's diy_wallpaper tile through RenmeRiaActivity to the RenmeRiaEdit editor once the
 * served lists are on disk. The first test builds a work with a picked background and two
 * stickers, transforms one sticker by touch, and checks the saved JSON and static image. The
 * second saves two works, then opens one, edits it, sets it as the wallpaper and deletes it.
 * Because work runs on other threads, many steps poll with Thread.sleep.
 */
package com.renmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.ToolboxActivity;

import app.sticker.Sticker;
import diy.DiyPaths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DiyWallpaperTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    /**
     * Depth-first search for a view tagged with a ShortcutInfo whose intent data host equals host;
     * tags without an intent or data are skipped, and null means no match.
     */
    static View findTile(View v, String host) {
        if (v.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) v.getTag();
            if (info.intent != null && info.intent.getData() != null && host.equals(info.intent.getData().getHost())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findTile(((ViewGroup) v).getChildAt(i), host);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Asserts that the next started activity is cls, builds it from that same intent so extras
     * carry over, and idles the main looper so work posted during setup runs.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static File png(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Down time and event time are equal, which suits one-frame gestures; the event is recycled
     * once dispatched.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Waits a fixed 50 rounds of 20 ms, about one second, with no completion check, idling the
     * main looper each round.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The application's startup task sets the DIY paths on a worker thread. */
    static void awaitStartup() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        // Waits up to 250 rounds of 20 ms until diyStickerPath is non-null and lies under the
        // app's external files dir.
        for (int i = 0; i < 250 && (DiyPaths.diyStickerPath == null || !DiyPaths.diyStickerPath.startsWith(dir)); i++) {
            Thread.sleep(20);
        }
        // Creates the works directory up front; mkdirs on an existing directory does nothing.
        new File(DiyPaths.renmeRiaDir).mkdirs();
    }

    /** Opens the editor from the toolbox's DIY tile and the DIY home's new-work button. */
    static RenmeRiaEdit openEditor(Activity[] home) throws Exception {
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The toolbox builds its tiles on a worker thread.
        View tile = null;
        // If the tile never appears, tile stays null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < 250 && tile == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            tile = findTile(toolbox.getWindow().getDecorView(), "diy_wallpaper");
        }
        tile.performClick();
        RenmeRiaActivity diy = next(toolbox, RenmeRiaActivity.class);
        // The DIY home fetches the editor's lists from the stand-in server (the live sticker list last).
        for (int i = 0; i < 250 && !DiyPaths.isFileAvailable(DiyPaths.dynamicPicPath); i++) {
            Thread.sleep(20);
        }
        // The caller's one-element array receives the DIY home so it can start further works from
        // it.
        if (home != null) home[0] = diy;
        diy.findViewById(R.id.diy_new_work).performClick();
        return next(diy, RenmeRiaEdit.class);
    }

    @Test
    public void newWorkWithBackgroundAndTwoStickersIsSaved() throws Exception {
        awaitStartup();
        File dir = new File(DiyPaths.renmeRiaDir);
        RenmeRiaEdit edit = openEditor(null);
        // The served background list holds one background.
        assertEquals(1, edit.items.size());

        // Background: the first cell of the wallpaper list opens the photo picker.
        edit.imagePicker.measure(1000, 1000);
        edit.imagePicker.layout(0, 0, 1000, 1000);
        edit.imagePicker.getChildAt(0).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = png(new File(dir, "t/photo.png"), Color.BLUE);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        // The background bitmap takes the picked photo's colour at (1, 1).
        assertEquals(Color.BLUE, edit.editView.background.getPixel(1, 1));

        // Two stickers from the sticker tab, the served list's star and moon.
        ((RadioGroup) edit.tabGroup).check(2131427809);
        edit.imagePicker.measure(1000, 1000);
        edit.imagePicker.layout(0, 0, 1000, 1000);
        java.util.List<?> stickers = ((app.wallpaper.list.ThumbnailAdapter) edit.imagePicker.getAdapter()).items;
        assertEquals(2, stickers.size());
        // Both sticker thumbnails must finish loading before the taps, or the taps may add
        // nothing.
        for (int i = 0; i < 250 && !(((photo.PhotoItem) stickers.get(0)).loaded && ((photo.PhotoItem) stickers.get(1)).loaded); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        edit.imagePicker.getChildAt(0).performClick();
        edit.imagePicker.getChildAt(1).performClick();
        assertEquals(2, edit.editView.stickers.size());
        // Each of the fourteen category icons names a category of the list; the last has nothing served.
        RecyclerView categories = edit.recyclerView;
        // A 20000 px wide pass lays out all 14 icons at once, so getChildCount sees every one.
        categories.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), 200);
        categories.layout(0, 0, 20000, 200);
        assertEquals(14, categories.getChildCount());
        categories.getChildAt(13).performClick();
        // The last category serves no stickers, so the adapter is left empty.
        assertEquals(0, ((app.wallpaper.list.ThumbnailAdapter) edit.imagePicker.getAdapter()).items.size());

        // Scale and rotate the top one by its corner handle, then move it.
        Sticker s = (Sticker) edit.editView.stickers.get(1);
        // With the centre at (x, y) and the handle at (x + a, y + b), the drag ends at (x + 2a, y
        // + b/2); that grows the distance and turns the angle, so scale must exceed 1.2 and
        // rotation must leave 0.
        android.graphics.PointF corner = s.cornerPoint(s.angle);
        float x = s.position.x, y = s.position.y;
        touch(edit.editView, MotionEvent.ACTION_DOWN, corner.x, corner.y);
        touch(edit.editView, MotionEvent.ACTION_MOVE, x + 2 * (corner.x - x), y + (corner.y - y) / 2);
        touch(edit.editView, MotionEvent.ACTION_UP, x + 2 * (corner.x - x), y + (corner.y - y) / 2);
        assertTrue(s.scale > 1.2f);
        assertNotEquals(0f, s.rotation, 0.5f);
        // Dragging from the old centre moves the sticker by (-20, 30); x is checked to within 0.5.
        touch(edit.editView, MotionEvent.ACTION_DOWN, x, y);
        touch(edit.editView, MotionEvent.ACTION_MOVE, x - 20, y + 30);
        touch(edit.editView, MotionEvent.ACTION_UP, x - 20, y + 30);
        assertEquals(x - 20, s.position.x, 0.5f);

        edit.saveButton.performClick();
        settle();
        // Each saved work writes one JSON file to diyJsonPath, and the file names both stickers.
        File[] json = new File(DiyPaths.diyJsonPath).listFiles();
        assertEquals(1, json.length);
        String work = new String(java.nio.file.Files.readAllBytes(json[0].toPath()), "UTF-8");
        assertTrue(work, work.contains("star") && work.contains("moon"));
        // The save also writes exactly one static image.
        assertEquals(1, new File(DiyPaths.renmeRiaStaticPath).list().length);
    }

    /** Saves an empty new work started from the DIY home's new-work button. */
    static void saveNewWork(RenmeRiaActivity home) throws Exception {
        home.findViewById(R.id.diy_new_work).performClick();
        RenmeRiaEdit edit = next(home, RenmeRiaEdit.class);
        edit.saveButton.performClick();
        settle();
    }

    @Test
    public void savedWorksAreShownEditedDeletedAndSetAsWallpaper() throws Exception {
        awaitStartup();
        Activity[] toolboxHome = new Activity[1];
        openEditor(toolboxHome).saveButton.performClick();
        settle();
        Thread.sleep(1100); // works are named by the second they are saved in
        saveNewWork((RenmeRiaActivity) toolboxHome[0]);
        RenmeRiaActivity home;
        // A freshly built DIY home lists both saved works.
        home = Robolectric.buildActivity(RenmeRiaActivity.class).setup().get();
        assertEquals(2, home.adapter.getItemCount());
        home.savedList.measure(1000, 1000);
        home.savedList.layout(0, 0, 1000, 1000);
        home.savedList.getChildAt(0).performClick();
        RenmeRiaSaveActivity saved = next(home, RenmeRiaSaveActivity.class);

        saved.editButton.performClick();
        Intent edit = shadowOf(saved).getNextStartedActivity();
        assertEquals(RenmeRiaEdit.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the work's file in "extra_path", and that file must exist.
        assertTrue(new File(edit.getStringExtra("extra_path")).exists());

        saved.setWallpaperButton.performClick();
        settle();
        // The shadow WallpaperManager records the bitmap set for FLAG_SYSTEM.
        assertTrue(shadowOf(android.app.WallpaperManager.getInstance(saved)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) != null);

        saved.deleteButton.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the dialog's positive button, one of the two works is left.
        assertEquals(1, DiyPaths.listSavedFiles(true).size());
    }
}
