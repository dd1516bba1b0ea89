/*
 * Robolectric tests for the parallax wallpaper store opened from the toolbox: previewing a
 * built-in wallpaper, the store's behaviour when the server is down, and the full path from the
 * store grid through preview and apply to the live wallpaper's engine. The local server is started
 * once for the class; the stopped-server test starts it again in finally so later tests find it
 * running. Background work is awaited with waitFor, which sleeps and idles the main looper, while
 * delayed main-thread work is reached by moving the looper's clock forward with idleFor.
 * ToolboxTest's follow, toolboxGrid and tile open the store as the toolbox would.
 */
package com.zenviren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.LiveWallpaperService;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.view.WallpaperMainView;
import com.evmeria.store.wallpaper3dStoreMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gl.ParallaxWallpaperEngine;
import app.wallpaper.model.WallpaperBean;

/** The 3D parallax wallpaper store of the toolbox, its preview and the live wallpaper it applies. */
@RunWith(RobolectricTestRunner.class)
public class Wallpaper3dStoreTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 checks, 25 ms apart (about five seconds); it returns quietly if the
        // condition never holds, so the next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the store from the toolbox's tile; it asks the server for its config half a second after it opens. */
    private static wallpaper3dStoreMain openStore(Application app) throws Exception {
        ToolboxActivity toolbox = (ToolboxActivity) ToolboxTest.follow(app,
                com.zenviren.launcher.util.Themes.getIntentURI(app.getPackageName(), "toolbox"));
        ToolboxTest.tile(ToolboxTest.toolboxGrid(toolbox), app.getString(R.string.desktop_parallax_wallpaper)).performClick();
        wallpaper3dStoreMain store = Robolectric.buildActivity(wallpaper3dStoreMain.class,
                shadowOf(toolbox).getNextStartedActivity()).setup().get();
        // Moving the clock 600 ms passes the half-second delay, so the config request has been
        // made when the store is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return store;
    }

    /** The phone, held at angle radians about its x axis, as the rotation-vector sensor reports it to its listeners. */
    private static void tilt(android.hardware.SensorManager sensors, float angle) {
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{(float) Math.sin(angle / 2), 0f, 0f, (float) Math.cos(angle / 2)})
                .setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void theInternalWallpaperWithoutAPreviewAddressShowsTheInternalImage() {
        WallpaperBean internal = new WallpaperBean();
        internal.wallpaperId = 1001;
        // A bean with only its id set, so the preview has no address to load from.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Wallpaper3dPreview.class).putExtra("WallpaperBean", internal);
        Wallpaper3dPreview preview = Robolectric.buildActivity(Wallpaper3dPreview.class, open).setup().get();
        assertTrue(preview.previewImage.getDrawable() != null);
    }

    @Test
    public void withTheServerStoppedTheStoreStopsWaitingAfterTenSecondsAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standin.StandInServer.stop();
        try {
            wallpaper3dStoreMain store = openStore(app);
            // The loading dialog is up while the request runs.
            assertTrue(store.loadingDialog.isShowing());
            // Waits until the failing load task has finished on its background thread.
            waitFor(() -> store.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
            // Eleven seconds of main-looper time pass the ten-second wait, so the store's timeout
            // work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // The store drops its dialog field once it stops waiting.
            assertEquals(null, store.loadingDialog);
            assertEquals(app.getString(2132018160), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The store stays open after reporting the failure.
            assertFalse(store.isFinishing());
        } finally {
            standin.StandInServer.start();
        }
    }

    @Test
    public void aWallpaperOfTheStoreIsPreviewedTunedAndAppliedAsTheLiveWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        wallpaper3dStoreMain store = openStore(app);
        // The pager views exist only after the server's config has been loaded.
        waitFor(() -> !store.pagerViews.isEmpty());
        RecyclerView grid = ((WallpaperMainView) store.pagerViews.get(0)).recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        // The server offers two wallpapers.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Finds night_city's position: 0 if the first bean has that name, otherwise 1.
        int city = ((WallpaperBean) store.wallpapers.get(0)).wallpaperName.equals("night_city") ? 0 : 1;
        // The thumbnail's click records the start of the preview for that wallpaper.
        grid.findViewHolderForAdapterPosition(city).itemView.findViewById(com.evmeria.R.id.thumb).performClick();

        Intent open = shadowOf(store).getNextStartedActivity();
        ActivityController<Wallpaper3dPreview> controller = Robolectric.buildActivity(Wallpaper3dPreview.class, open).setup();
        Wallpaper3dPreview preview = controller.get();
        // The wallpaper's zip is downloaded and unpacked into its two layers.
        waitFor(() -> preview.pictures.size() == 2);
        // Layer 1 of the unpacked zip is its 1.png.
        assertTrue(((String) preview.pictures.get(1)).endsWith("night_city/1.png"));
        preview.xSeekBar.setProgress(16);
        // A progress of 16 reaches the preview's renderer at once as an x sensitivity of 0.8.
        assertEquals(0.8f, preview.glSurfaceView.renderer.sensitivityX, 0.001f);

        preview.applyButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // Applying opens the system's live wallpaper chooser, naming the service in the extra read
        // next.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The system's chooser sets it; back in the preview, the wallpaper shows as applied.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(service);
        // Pausing and resuming makes the preview check the current wallpaper again, which now is
        // its service.
        controller.pause().resume();
        assertEquals("Applied", preview.applyButton.getText().toString());

        // The system runs the service's engine: created, shown, hidden, gone.
        android.hardware.SensorManager sensors = app.getSystemService(android.hardware.SensorManager.class);
        // Without a registered rotation-vector sensor, getDefaultSensor in tilt would find none.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR));
        LiveWallpaperService wallpaper = Robolectric.setupService(LiveWallpaperService.class);
        assertTrue(LiveWallpaperService.isRunning);
        ParallaxWallpaperEngine engine = (ParallaxWallpaperEngine) wallpaper.onCreateEngine();
        SurfaceHolder holder = new android.view.SurfaceView(app).getHolder();
        engine.onCreate(holder);
        // The engine's renderer gets the 0.8 tuned in the preview, so the setting outlives the
        // preview screen.
        assertEquals(0.8f, engine.renderer.sensitivityX, 0.001f);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // While visible, the renderer's update task keeps running.
        assertFalse(engine.renderer.updateFuture.isDone());
        tilt(sensors, 0f);
        engine.onVisibilityChanged(false);
        // Hiding the wallpaper cancels the update task.
        assertTrue(engine.renderer.updateFuture.isCancelled());
        // Tilted while hidden: shown again, the wallpaper is centred at the new position.
        engine.onVisibilityChanged(true);
        tilt(sensors, 0.3f);
        // targetOffset is private to the renderer, so it is read by reflection.
        float[] target = org.robolectric.util.ReflectionHelpers.getField(engine.renderer, "targetOffset");
        // Both offsets are zero: the 0.3 tilt that arrived right after showing became the new
        // centre.
        assertEquals(0f, target[0], 0.001f);
        assertEquals(0f, target[1], 0.001f);
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        // Destroying the engine ends its render thread.
        assertFalse(engine.renderThread.isAlive());
        wallpaper.onDestroy();
        // Destroying the service clears its static running flag.
        assertFalse(LiveWallpaperService.isRunning);
    }
}
