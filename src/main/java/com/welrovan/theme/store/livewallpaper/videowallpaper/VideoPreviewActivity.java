/*
 * Previews a downloadable video wallpaper. The intent extras come from start(), and the path
 * <external files>/VideoWallpaper/<name>.mp4 decides the state. If that file exists, the VideoView
 * plays it and the button reads "set wallpaper". If not, a Glide-loaded thumbnail shows behind a
 * loading dialog and the button reads "download". onCreate registers a receiver for the
 * "download_video" action and onDestroy unregisters it. Playback stops in onPause and restarts in
 * onResume only while videoReady is true.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.FileCloser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixlevia.widget.SelectionHost;

import app.clicks.MultiClickListener;
import app.clicks.ThemeBroadcastReceiver;
import app.theme.util.AppUtils;
import app.wallpaper.list.ImageLoadListener;

import java.io.File;
import java.lang.reflect.Method;

import download.DownloadTask;
import video.VideoCompletionListener;
import video.VideoErrorListener;
import video.VideoPreparedListener;

import ui.LoadingDialog;

public class VideoPreviewActivity extends AppCompatActivity {

    public VideoPreviewActivity activity;
    public DownloadTask downloadTask;
    public String thumbnailUrl;
    public String videoUrl;
    public String videoPath;
    public String videoName;
    public VideoView videoView;
    public View navigationSpacer;
    public DownloadProgressButton downloadButton;
    public ImageView thumbnailView;
    public ImageView previewButton;
    public LoadingDialog loadingDialog;
    public VideoWallpaperService wallpaperService;
    public static final int DEFAULT_PRIME_TAG = 0;
    /**
     * onCreate sets this from whether the cached file existed, and onResume replays only when it
     * is true.
     */
    public Boolean videoReady = false;
    /**
     * Rebuilds the same path as onCreate and deletes it only if it is a regular file, so a
     * cancelled download leaves no file that the next onCreate would treat as playable; a null
     * videoName yields ".../VideoWallpaper/null.mp4" through string concatenation.
     */
    public final void deleteCachedVideo() {
        videoPath = getExternalFilesDir(null) + "/" + "VideoWallpaper/" + videoName + ".mp4";
        File videoFile = new File(videoPath);
        if (videoFile.exists() && videoFile.isFile()) {
            videoFile.delete();
        }
    }
    /**
     * The error listener is attached before setVideoPath, so a failure while opening the file
     * already reaches it; every listener except the prepared one receives this activity.
     */
    public final void playVideo(String videoPath) {
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener());
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public final ThemeBroadcastReceiver downloadReceiver = new ThemeBroadcastReceiver(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_wallpaper_preview_layout);
        wallpaperService = new VideoWallpaperService();
        activity = this;
        videoView = findViewById(R.id.video_preview);
        downloadButton = findViewById(R.id.downloadButton);
        thumbnailView = findViewById(R.id.thumbnail);
        previewButton = findViewById(R.id.previewButton);
        navigationSpacer = findViewById(R.id.navigationSpacer);
        // 透明状态栏，沉浸式布局
        Window window = getWindow();
        // Both flags let the content draw under the system bars, which is why the bottom spacer is
        // resized below to the navigation bar height.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Resources res = getResources();
        // getIdentifier returns 0 when the framework resource is absent, and then the device is
        // assumed to have no navigation bar.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar;
        if (resourceId > 0) {
            hasNavigationBar = res.getBoolean(resourceId);
        } else {
            hasNavigationBar = false;
        }
        // 存在导航栏时，底部占位高度设为导航栏高度
        if (!android.text.TextUtils.equals("Meizu", Build.BRAND)) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getMethod("get", String.class);
                // A property value of "1" turns the flag off and "0" turns it on; any other value,
                // or an exception from the reflective call, keeps the resource-based answer.
                String navBarOverride = (String) method.invoke(cls, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                // 无法读取系统属性时沿用资源配置
            }
            // On Xiaomi the spacer is resized only when the global setting force_fsg_nav_bar reads
            // 0, which is also its default when missing; other brands need only hasNavigationBar.
            if (hasNavigationBar && (!android.text.TextUtils.equals("Xiaomi", Build.BRAND)
                    || Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0)) {
                int navigationBarHeight = FileCloser.getNavigationBarHeight(this);
                ViewGroup.LayoutParams lp = navigationSpacer.getLayoutParams();
                lp.height = navigationBarHeight;
                navigationSpacer.setLayoutParams(lp);
            }
        }

        Intent intent = getIntent();
        thumbnailUrl = intent.getStringExtra("thumbnail_url");
        videoUrl = intent.getStringExtra("video_url");
        intent.getIntExtra("video_position", 0);
        videoName = intent.getStringExtra("video_name");
        intent.getIntExtra("video_prime_tag", DEFAULT_PRIME_TAG);

        // Without a thumbnail URL, neither the dialog nor the image load happens; the dialog is
        // created once and reused if this block runs again.
        if (null != thumbnailUrl) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, R.style.CustomDialog, R.layout.preview_loading_dialog);
                loadingDialog.setProgressStyle(0);

                Window windowTemp = loadingDialog.getWindow();
                if (windowTemp != null) {
                    WindowManager.LayoutParams wlp = windowTemp.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                }

                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }

            loadingDialog.show();
            RequestBuilder requestBuilder = Glide.with( this)
                    .load(thumbnailUrl)
                    .addListener(new ImageLoadListener( this,2));
            requestBuilder.into(thumbnailView);
        }
        setTopMargin(previewButton);

        // Same formula as deleteCachedVideo, e.g. videoName "ocean" gives <external
        // files>/VideoWallpaper/ocean.mp4; whether that file exists picks which view is visible
        // and the button label.
        videoPath = getExternalFilesDir(null) + "/" + "VideoWallpaper/" + videoName + ".mp4";
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            thumbnailView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            downloadButton.currentText = getString(R.string.setWallpaper);
            downloadButton.invalidate();
            playVideo(videoPath);
            videoReady = true;
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            downloadButton.currentText = getString(R.string.common_downLoad);
            downloadButton.invalidate();
            videoReady = false;
        }
        // Raises the button above the video and thumbnail that share its parent.
        previewButton.bringToFront();
        previewButton.setOnClickListener(new MultiClickListener(this,6));
        downloadButton.hideLabel = false;
        downloadButton.setOnClickListener(new SelectionHost(this, 8));
        IntentFilter intentFilter = new IntentFilter("download_video");
        // Not exported, so broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, downloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        AppUtils.logEvent(getApplicationContext(), "video_wp_click_one_preview");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only a download still running is cancelled, and its file is then removed; a finished
        // download keeps its file.
        if (null != downloadTask && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            deleteCachedVideo();
        }

        // onCreate always registers the receiver, so this unregister call is always paired with
        // it.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (null != videoView) {
            // stopPlayback ends playback, so onResume must call playVideo again instead of
            // resuming.
            videoView.stopPlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // videoPath is set in onCreate, so the readiness flag is what really decides replay.
        if (!TextUtils.isEmpty(videoPath) && videoReady) {
            playVideo(videoPath);
        }
    }

    /**
     * The extra keys must match those read in onCreate; the prime tag is always the default 0.
     */
    public static void start(Context context, String thumbnailUrl, String videoUrl, int videoPosition,
                      String videoName) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("thumbnail_url", thumbnailUrl)
                .putExtra("video_url", videoUrl)
                .putExtra("video_position", videoPosition)
                .putExtra("video_name", videoName)
                .putExtra("video_prime_tag", DEFAULT_PRIME_TAG);
        context.startActivity(intent);
    }

    public void setTopMargin(View topBarView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBarView.getLayoutParams();
        // The value is in raw pixels, and the cast requires the view's parent to be a
        // RelativeLayout, otherwise a ClassCastException is thrown.
        layoutParams.topMargin = 24;
        topBarView.setLayoutParams(layoutParams);
    }
}
