package com.midelor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TaggedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import v4.SavedItem;

/** The photo-frame widget: a photo picked and placed inside its frame, then another frame. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {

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
        View root = crop.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View surface = crop.findViewById(R.id.no_clip_corner);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 520, 830, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 520, 830, 0));
        crop.findViewById(R.id.iv_oki).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(crop.isFinishing());
    }

    /** The saved framed photo (a file of the app's) that the widget shows. */
    private static void assertWidgetShows(AppWidgetManager manager, int id, String saved) {
        File file = RuntimeEnvironment.getApplication().getFileStreamPath(saved);
        assertTrue(file.length() > 0);
        ImageView image = shadowOf(manager).getViewFor(id).findViewById(R.id.photo_frame_image);
        assertEquals(file.getPath(), shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void widgetShowsThePhotoPlacedInItsFrameAndAnotherFrameCanBeChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidgets(PhotoFrameWidgetProvider.class, R.layout.widget_photo_frame, 1)[0];
        String firstFrame = new TaggedCallback(app).loadItem(id).name;

        // Tap the widget: pick a photo, place it in the frame, save.
        shadowOf(manager).getViewFor(id).findViewById(R.id.photo_frame_image).performClick();
        Intent hide = shadowOf(app).getNextStartedActivity();
        SelectPhotoHideActivity picker = Robolectric.buildActivity(SelectPhotoHideActivity.class, hide).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(app, "blue.png", Color.BLUE)));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        placeAndSave(crop);
        SavedItem saved = new TaggedCallback(app).loadItem(id);
        assertEquals(1, saved.paths.size());
        assertWidgetShows(manager, id, (String) saved.paths.get(0));

        // The corner button: another frame, with a red photo.
        shadowOf(manager).getViewFor(id).findViewById(R.id.photo_frame_change).performClick();
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = frames.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.getChildAt(1).performClick();
        Intent pickFrame = shadowOf(frames).getNextStartedActivityForResult().intent;
        shadowOf(frames).receiveResult(pickFrame, Activity.RESULT_OK, new Intent().setData(photo(app, "red.png", Color.RED)));
        Activity crop2 = Robolectric.buildActivity(NewCropPhotoActivity.class, shadowOf(frames).getNextStartedActivityForResult().intent).setup().get();
        placeAndSave(crop2);
        SavedItem changed = new TaggedCallback(app).loadItem(id);
        assertNotEquals(firstFrame, changed.name);
        assertNotEquals(saved.paths.get(0), changed.paths.get(0));
        assertWidgetShows(manager, id, (String) changed.paths.get(0));
    }
}
