/*
 * Tests the photo-effect settings screen end to end in Robolectric. The launcher's overview bar
 * opens PictureEffectSettingActivity. Photos picked through a ClipData result are rebuilt in the
 * background behind a loading dialog, and each edge style replaces pendingItems. Saving writes the
 * picture paths and the edge to default shared preferences, and then the launcher's GL layer runs
 * the effect. A second test seeds a preference with one broken path and one good path, and checks
 * that only the decodable photo loads. The helpers lay out lists so they can be tapped, write
 * solid-colour PNGs and poll the main looper.
 */
package com.lib.liveeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

import com.zenviren.launcher.ToolboxTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.core.PrefsManager;
import app.math.AnimationConfig;

@RunWith(RobolectricTestRunner.class)
public class PictureEffectSettingActivityTest {

    @Before
    public void forgetPrefs() {
        ToolboxTest.firstRunDone();
    }

    /**
     * RecyclerView creates view holders only after measure and layout, so the list gets an exact
     * 1080x1920 pass first; without it findViewHolderForAdapterPosition returns null and the click
     * throws.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_7f0b0247).performClick();
    }

    /**
     * Writes a 400x300 bitmap filled with one colour as a lossless PNG in the cache dir and
     * returns its file URI, so every pixel of a pick has a known value.
     */
    private static Uri photo(Activity activity, String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * For a 400x300 photo this reads (200, 150), a point that frames and rounded corners leave at
     * the photo's own colour.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Runs the main looper until the background work the screen started has come back. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Polls at most 200 rounds of 20 ms, about 4 seconds, idling the main looper each round so
        // results posted from workers are delivered; on timeout it returns quietly and the
        // assertions that follow fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoPhotosFramedThenWithRoundedCornersAreSavedAndShownOnTheHomeScreen() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showOverviewMode(false);
        // No photo effect is stored yet: the overview bar opens the default one's settings, the roulette.
        launcher.findViewById(R.id.photo_button).performClick();
        // The settings screen is built from the launcher's own intent, so any extras it set carry
        // over.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        PictureEffectSettingActivity settings =
                Robolectric.buildActivity(PictureEffectSettingActivity.class, open).setup().get();

        // The number item opens the photo picker; two photos come back.
        tap(settings.numberList, 0);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // A two-item ClipData is how a multi-select result arrives; red comes first, so index 0 of
        // every list below is the red photo.
        ClipData clip = ClipData.newRawUri("", photo(settings, "a.png", Color.RED));
        clip.addItem(new ClipData.Item(photo(settings, "b.png", Color.BLUE)));
        picked.setClipData(clip);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Each change rebuilds the pictures behind a loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The unframed picture is kept as the baseline that the framed width is compared against.
        Bitmap plain = (Bitmap) settings.pendingItems.get(0);
        // The style: a frame around each photo.
        tap(settings.typeList, 2);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, settings.selectedEdge);
        assertEquals(2, settings.pendingItems.size());
        Bitmap framed = (Bitmap) settings.pendingItems.get(0);
        // A frame adds a border around the photo, so the picture grows wider than the plain one.
        assertTrue(framed.getWidth() > plain.getWidth());
        // The photo shows inside the frame, which covers its edge.
        assertEquals(Color.RED, centre(framed));
        // The corner is no longer red because the frame covers the photo's edge there.
        assertNotEquals(Color.RED, framed.getPixel(0, 0));
        // Rounded corners: the photo with its corners cut away.
        tap(settings.typeList, 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, settings.selectedEdge);
        Bitmap rounded = (Bitmap) settings.pendingItems.get(0);
        assertEquals(Color.RED, centre(rounded));
        // Alpha 0 at (0, 0) shows that the corner was cut away to transparency, not painted over.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));

        // The click is expected to save and finish the screen; the wait below polls isFinishing.
        settings.findViewById(R.id.id_7f0b01ef).performClick();
        waitFor(settings::isFinishing);
        // PrefsManager's handler runs on its own looper; idling that looper flushes pending writes
        // before the preferences are read.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
        String[] saved = PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_picture_effect_picture_path_picture_disc", "").split(";");
        assertEquals(2, saved.length);
        assertTrue(new File(saved[1]).isFile());
        // The saved file holds the edited picture, not the source: red in the middle, transparent
        // at the corner.
        Bitmap first = BitmapFactory.decodeFile(saved[0]);
        assertEquals(Color.RED, centre(first));
        assertEquals(0, Color.alpha(first.getPixel(0, 0)));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_picture_effect_edge_picture_disc", 0));

        // The home screen's GL layer runs the roulette.
        ShadowLooper.idleMainLooper();
        LiveEffectGLSurfaceView layer = Launcher.liveEffectContainerOf(launcher);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The renderer's first item carries the same "picture_disc" name that ends the preference
        // keys.
        assertEquals("picture_disc", ((AnimationConfig) layer.renderer.pendingItems.get(0)).name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedPhotoThatNoLongerDecodesIsLeftOutAndTheScreenLoads() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Text bytes in a .png file give a path that exists but cannot be decoded.
        File broken = new File(launcher.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        String good = photo(launcher, "good.png", Color.RED).getPath();
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_picture_effect_picture_path_origin_picture_disc", broken.getPath() + ";" + good).commit();
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.photo_button).performClick();
        PictureEffectSettingActivity settings = Robolectric.buildActivity(PictureEffectSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        // The saved photos load behind a loading dialog, which closes once they are read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the decodable photo is kept: one item, and it is red.
        assertEquals(1, settings.pickedMedia.size());
        assertEquals(Color.RED, centre((Bitmap) settings.pickedMedia.get(0)));
    }
}
