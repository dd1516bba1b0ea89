/*
 * Previews one 3D wallpaper, passed in the intent as a WallpaperBean, and lets the user tune
 * horizontal and vertical parallax sensitivity with two seek bars before pressing Apply. Id 1001
 * takes its images straight from the bean and stores them under picPreURL. Any other id is
 * downloaded into the app's external files folder by WallpaperDownloadTask, behind a loading
 * dialog, and the task reports to previewHandler. The chosen id is written to WALLPAPER_TYPE at
 * startup. While pendingApply is set, onResume checks whether this app's live wallpaper became
 * active and records WALLPAPER_SET_TYPE. onDestroy releases the sensors, preference listener,
 * render work and download, and for internal launches puts back the picPreURL list that was saved
 * before this screen changed it.
 */
package com.evmeria.store;

import app.dispatch.ActionClickListener;

import app.callbacks.ActionRunnable;
import app.callbacks.MessageHandler;

import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.Api24Calls;

import app.analytics.LauncherUtils;
import com.android.wallpaper.module.y_2;
import com.bumptech.glide.Glide;
import com.evmeria.LiveWallpaperService;
import com.evmeria.R;
import com.evmeria.store.view.PreviewGLSurfaceView;

import dialog.CancelListener;

import app.gl.RoundedProgressDialog;
import app.gl.GlRenderer;

import sensor.ParallaxSensorListener;
import sensor.TiltSensorListener;

import app.livewallpaper.WallpaperDownloadTask;

import app.listeners.ClockSeekListener;
import app.listeners.ValueSeekListener;

import paths.PathConstants;

import config.BuildFlags;

import app.wallpaper.model.WallpaperBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class Wallpaper3dPreview extends AppCompatActivity {
    /**
     * Application context taken in onCreate, used for the wallpaper manager, resources and Glide.
     */
    public Context context;

    public WallpaperManager wallpaperManager;
    public PreviewGLSurfaceView glSurfaceView;

    public SharedPreferences prefs;
    public RoundedProgressDialog loadingDialog;
    /**
     * Created only for ids other than 1001 and only when external storage exists, so it can be
     * null in onDestroy.
     */
    public WallpaperDownloadTask loadTask;
    /**
     * True when the store launched with internalWallpaper or the host package is one of two fixed
     * names; it turns on the picPreURL save and restore and turns off the apply check in onResume.
     */
    public boolean fromInternal;
    /**
     * Read and cleared in onResume; while true in onDestroy, the earlier picPreURL list is not put
     * back.
     */
    public boolean pendingApply = false;
    public TextView applyButton;
    public ArrayList pictures = new ArrayList();
    /**
     * Snapshot of picPreURL as it was before this screen overwrote it, so onDestroy can restore
     * it.
     */
    public final ArrayList previewUrls = new ArrayList();
    public ImageView previewImage;
    public SeekBar xSeekBar;
    public SeekBar ySeekBar;
    public WallpaperBean wallpaperBean = null;
    /**
     * Stored as a 0 to 1 float with a default of 0.5, and shown on a seek bar with a range of 0 to
     * 20.
     */
    public float sensitivityX;
    public float sensitivityY;
    public int wallpaperType;
    /**
     * Final and built in the constructor, so it exists before onCreate posts to it or hands it to
     * the download task.
     */
    public final MessageHandler previewHandler;

    /**
     * Checks whether this app's wallpaper is the active one. With BuildFlags.useRunningFlag it
     * trusts the static flag of LiveWallpaperService; otherwise it asks WallpaperManager.
     */
    public static boolean isLiveWallpaperActive(Context context, WallpaperManager wallpaperManager) {
        if (BuildFlags.useRunningFlag) {
            return LiveWallpaperService.isRunning;
        }

        // getWallpaperInfo is null while a static image wallpaper is set, which counts as not
        // active.
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        return info != null && info.getPackageName().equals(context.getPackageName());
    }

    /**
     * Removes the click listener so the same wallpaper cannot be applied twice. The Api24Calls.clearLockWallpaper call
     * runs only on API 24 and above, and an IOException from it is logged without stopping the
     * button update.
     */
    public final void showApplied() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Api24Calls.clearLockWallpaper(this.wallpaperManager);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The button exists only once onCreate has found it, so an earlier call does only the
        // lock-screen step.
        if (this.applyButton != null) {
            this.applyButton.setBackground(getResources().getDrawable(R.drawable.color_bg_layer_));
            this.applyButton.setText("Applied");
            this.applyButton.setOnClickListener(null);
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // Lets the layout extend under the status bar; the stable flag keeps insets from changing
        // when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor((int) 3473379L);
        this.setContentView(R.layout.activity_wallpaper_3d_preview);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();

        wallpaperManager = WallpaperManager.getInstance(context);
        this.glSurfaceView = (PreviewGLSurfaceView) findViewById(R.id.wallpaper_3d_preview);



        // wallpaperBean stays null unless the extra is a WallpaperBean.
        Object obj = getIntent().getExtras().get("WallpaperBean");
        if(obj instanceof WallpaperBean) {
            wallpaperBean = (WallpaperBean) obj;
        }
        //指定type
        wallpaperType = wallpaperBean.wallpaperId;
        // commit writes synchronously, so the stored type is in place before the rest of setup
        // runs.
        prefs.edit().putInt("WALLPAPER_TYPE",wallpaperType).commit();

        sensitivityX = PreferenceManager.getDefaultSharedPreferences(this).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        sensitivityY = PreferenceManager.getDefaultSharedPreferences(this).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        xSeekBar = (SeekBar)findViewById(R.id.parallax_wp_sensitivity_x);
        ySeekBar = (SeekBar)findViewById(R.id.parallax_wp_sensitivity_y);

        xSeekBar.setMax(20);
        // Float to progress: the default 0.5 gives 10 of 20, and the int cast truncates, so 0.57
        // gives 11.
        xSeekBar.setProgress((int) (sensitivityX * 20)); // 0-20
        // The renderer can be null before the surface view creates it; the seek bar still shows
        // the stored value.
        GlRenderer renderer = glSurfaceView.renderer;
        if (renderer != null) {
            renderer.sensitivityX = sensitivityX;
        }
        xSeekBar.setOnSeekBarChangeListener(new ValueSeekListener(this,0));

        ySeekBar.setMax(20);
        ySeekBar.setProgress((int) (sensitivityY * 20)); // 0-20
        renderer = glSurfaceView.renderer;
        if (renderer != null) {
            renderer.sensitivityY = sensitivityY;
        }
        ySeekBar.setOnSeekBarChangeListener(new ClockSeekListener(this,0));

        TextView title = findViewById(R.id.wallpaper_3d_title_text);

        fromInternal = wallpaper3dStoreMain.internalWallpaper;
        // Either of two fixed host package names forces the internal path, whatever the intent
        // said.
        if (TextUtils.equals(this.getPackageName(), "launcher.d3d.launcher") || TextUtils.equals(this.getPackageName(), "launcher.d3d.effect.launcher")) {
            fromInternal = true;
        }

        // Taken before the id 1001 branch overwrites the same key.
        if (fromInternal) {
            // 加载本地壁纸要显示的图片列表
            LauncherUtils.loadStringList(previewUrls, prefs, "picPreURL");
        }

        if (this.wallpaperBean != null) {
            // Id 1001 needs no download: the surface view is shown and an ActionRunnable with code
            // 16 is posted 500 ms later.
            if (this.wallpaperBean.wallpaperId == 1001) {
                pictures.clear();
                pictures.addAll(wallpaperBean.imageList);

                // 保存本地壁纸显示的图片url
                LauncherUtils.saveStringList(pictures, prefs,"picPreURL");
                glSurfaceView.setVisibility(View.VISIBLE);
                previewHandler.postDelayed(new ActionRunnable(this,16), 500);
            } else {

                // getExternalFilesDir returns null when shared storage is unavailable; then only a
                // message is shown and loadTask stays null.
                File external = getExternalFilesDir(null);
                if (external != null) {
                    loadingDialog = new RoundedProgressDialog(this);
                    loadingDialog.setMessage("Loading");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    // Touches outside cannot cancel the dialog, so the back key is the only way to
                    // reach this cancel listener.
                    loadingDialog.setOnCancelListener(new CancelListener(this,1));

                    String WALLPAPER_URL = this.wallpaperBean.wallpaperUrl;
                    // The download folder is PathConstants.FOLDER_NAME under the app's external
                    // files path.
                    String WALLPAPER_DIR = external.getPath() + File.separator + PathConstants.FOLDER_NAME;
                    String WALLPAPER_NAME = this.wallpaperBean.wallpaperName;
                    RoundedProgressDialog NOT_CANCELABLE_PROGRESS_DIALOG = loadingDialog;

                    // Every field is filled before execute(), so the task starts with its URL,
                    // target folder, file name, handler and dialog set.
                    loadTask = new WallpaperDownloadTask(1);
                    loadTask.fileList = new ArrayList();
                    loadTask.url = WALLPAPER_URL;
                    loadTask.targetDir = WALLPAPER_DIR;
                    loadTask.fileName = WALLPAPER_NAME;
                    loadTask.handler = previewHandler;
                    loadTask.progressDialog = NOT_CANCELABLE_PROGRESS_DIALOG;
                    loadTask.execute();
                } else {
                    y_2.v(context, 0, "SD Card not ready").show();
                }
            }

            previewImage = findViewById(R.id.img_part3d);
            // The drawable fallback (the internal wallpaper) applies only to id 1001 with an empty
            // preview URL. Every other case goes through Glide.
            if (TextUtils.isEmpty(this.wallpaperBean.wallpaperPreviewUrl) && this.wallpaperBean.wallpaperId == 1001) {
                // getIdentifier returns 0 when no drawable has that name; the image keeps its
                // layout default but is still made visible.
                int useWallpaperId = context.getResources().getIdentifier("wallpaper_internal_1", "drawable",  context.getPackageName());
                if (useWallpaperId != 0) {
                    previewImage.setImageResource(useWallpaperId);
                }
                previewImage.setVisibility(View.VISIBLE);
            }else {
                // The application context ties the Glide request to the app rather than to this
                // activity.
                Glide.with(context).load(wallpaperBean.wallpaperPreviewUrl).into(previewImage);
            }
            applyButton = (TextView) findViewById(R.id.btn_part3d_apply);
            applyButton.setText("Apply");
            applyButton.setOnClickListener(new ActionClickListener(this,6));

            // Shows Applied only when this app's wallpaper is active and the last recorded applied
            // id equals this one; the default -1 means no id has been recorded.
            if (isLiveWallpaperActive(context, wallpaperManager)) {
                int set_type = prefs.getInt("WALLPAPER_SET_TYPE", -1);
                if (this.wallpaperType == set_type) {
                    showApplied();
                }
            }
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // release the sensors, preference listener and render thread of the preview
        ParallaxSensorListener parallaxListener = glSurfaceView.parallaxListener;
        // The registered flag makes sure the parallax listener is unregistered only once; a null
        // listener is skipped.
        if (parallaxListener != null && parallaxListener.registered) {
            parallaxListener.sensorManager.unregisterListener(parallaxListener);
            parallaxListener.registered = false;
            parallaxListener.sensor = null;
        }
        TiltSensorListener tiltListener = glSurfaceView.tiltListener;
        Sensor tiltSensor = tiltListener.sensor;
        // A null sensor means no tilt sensor was ever registered, so there is nothing to
        // unregister.
        if (tiltSensor != null && tiltListener.registered) {
            tiltListener.sensorManager.unregisterListener(tiltListener);
            tiltListener.registered = false;
        }
        // Any exception here is swallowed so that the rest of the teardown still runs.
        try {
            glSurfaceView.prefs.unregisterOnSharedPreferenceChangeListener(glSurfaceView);
        } catch (Exception e) {
        }
        GlRenderer renderer = glSurfaceView.renderer;
        if (renderer != null) {
            Future renderFuture = renderer.updateFuture;
            if (renderFuture != null) {
                // cancel(true) interrupts a running update, and shutdown stops the executor from
                // taking new tasks.
                renderFuture.cancel(true);
            }
            renderer.executor.shutdown();
        }
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        // After a normal exit the earlier list goes back; when it was empty the key is cleared
        // instead. A pending apply keeps this wallpaper's list.
        if (fromInternal && !pendingApply) {
            if (previewUrls.size() > 0) {
                LauncherUtils.saveStringList(previewUrls, prefs, "picPreURL");
            } else {
                LauncherUtils.clearPicPreUrls(this);
            }
        }
    }

    @Override
    public final void onResume() {
        // The GL view must resume along with the activity for its render thread to continue.
        glSurfaceView.onResume();
        super.onResume();
        // Internal launches skip the apply check entirely.
        if (!fromInternal) {
            if (pendingApply) {
                // Cleared first, so a later resume does not show the message again.
                pendingApply = false;
                if (isLiveWallpaperActive(this, wallpaperManager)) {
                    y_2.v(this, 0, "set wallpaper successfully").show();
                    // This recorded id is what onCreate compares against to show Applied on later
                    // visits.
                    prefs.edit().putInt("WALLPAPER_SET_TYPE", wallpaperBean.wallpaperId).commit();
                    showApplied();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        // Pauses GL rendering while the activity is not visible.
        glSurfaceView.onPause();
        super.onPause();
    }

    public Wallpaper3dPreview() {
        this.previewHandler = new MessageHandler(this,6);
    }
}
