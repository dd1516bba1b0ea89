/*
 * Binds a list of live-wallpaper entries into a thumbnail grid and turns a tap on a thumbnail into
 * applying that wallpaper. onCreateViewHolder sizes each thumbnail and registers the adapter as
 * its click listener. onBindViewHolder loads the image, tags the view with its list position and
 * shows a counter label for video entries. onClick reads the tag back, records the tapped item in
 * selectedItem, and applies the wallpaper at once when its local files exist. Otherwise it shows
 * the progress dialog and hands a follow-up runnable to downloadWallpaper, which keeps the running
 * task in downloadTask.
 */
package app.livewallpaper;

import app.dispatch.DismissDispatchListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.y_2;
import com.bumptech.glide.Glide;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.R;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import app.threading.BitmapUtils;

import app.drawable.PlaceholderDrawable;

import ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Holds WallpaperItem objects. An item's index here is the position stored as each thumbnail's
     * tag, so onClick resolves taps against the current contents.
     */
    public ArrayList items;
    public Context context;
    /**
     * Pixel size applied to every thumbnail's layout params when holders are created. Changing it
     * later does not resize holders that already exist.
     */
    public int thumbWidth;
    public int thumbHeight;
    /**
     * Overwritten on every thumbnail tap, before the wallpaper is applied or its download starts.
     */
    public WallpaperItem selectedItem;
    public WallpaperDownloadTask downloadTask;
    /**
     * Created lazily by showProgressDialog and then reused for every later download.
     */
    public LoadingDialog downloadProgressDialog;
    /**
     * Assigned only on the video path, and only when the video service is not running. It points
     * into a VideoWallpaper folder under the app's external files directory.
     */
    public String videoPath;
    /**
     * Used to apply a video that is already on disk. onClick calls it without a null check, so it
     * must be assigned before such a tap.
     */
    public VideoWallpaperService videoWallpaperService;

    /**
     * Builds the dialog on first use only, so repeated downloads share one dialog and one dismiss
     * listener.
     */
    public final void showProgressDialog() {
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new LoadingDialog(this.context, R.style.Base_Theme_AppCompat_Light_Dialog, R.layout.dialog_loading_indicator);
            downloadProgressDialog.setProgressStyle(0);
            Window window = downloadProgressDialog.getWindow();
            if (window != null) {
                // 17 is Gravity.CENTER, which centres the dialog. The null check skips positioning
                // when no window is available.
                window.getAttributes().gravity = 17;
            }
            // Back can cancel the dialog but touches outside it cannot. A cancel also dismisses
            // the dialog, so both routes reach the dismiss listener set below.
            downloadProgressDialog.setCancelable(true);
            downloadProgressDialog.setCanceledOnTouchOutside(false);
            downloadProgressDialog.setOnDismissListener(new DismissDispatchListener(1, this));
        }
        downloadProgressDialog.show();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    /**
     * onClick passes the same LiveWallpaper directory as both savePath and saveDir, and passes the
     * item's name plus .zip as fileName.
     */
    public final void downloadWallpaper(String url, String savePath, String saveDir, String fileName, Runnable runnable) {
        WallpaperDownloadTask downloadTask = new WallpaperDownloadTask(0);
        downloadTask.listener = null;
        downloadTask.url = url;
        downloadTask.savePath = savePath;
        downloadTask.saveDir = saveDir;
        downloadTask.fileList = new ArrayList();
        downloadTask.fileName = fileName;
        // Creates the target directory, including missing parents, before the task starts. A
        // failed mkdirs is not reported here.
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The field always refers to the most recently started download. An earlier task is not
        // stopped when it is replaced.
        this.downloadTask = downloadTask;
        // The listener is attached after the field assignment and before execute. It is given this
        // adapter and the post-download runnable chosen in onClick.
        downloadTask.listener = new com.android.billingclient.api.e(this, runnable, 5, false);
        downloadTask.execute(new Void[0]);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rc, int i) {
        // The cast holds because onCreateViewHolder only ever returns ColorOptionItem holders.
        ColorOptionItem colorOptionItem = (ColorOptionItem) rc;
        WallpaperItem wallpaperItem = (WallpaperItem) items.get(i);
        Context context = this.context;
        Glide.with(context).load(wallpaperItem.imageUrl).placeholder(new PlaceholderDrawable(context, 0)).into(colorOptionItem.thumbView);
        // onClick uses this position tag to find the item again, so the tag must be refreshed on
        // every bind.
        colorOptionItem.thumbView.setTag(Integer.valueOf(i));
        String name = wallpaperItem.name;
        // The first character is upper-cased and the rest lower-cased, so 'sPACE wave' yields the
        // parts 'S' and 'pace wave'. The name must have at least one character, or substring
        // throws.
        colorOptionItem.nameView.setText(android.support.v4.media.FloatAndStringSteps.i(name.substring(0, 1).toUpperCase(), name.substring(1).toLowerCase()));
        ImageView imageView = colorOptionItem.vipTag;
        if (imageView != null) {
            // 8 is View.GONE, so the VIP badge is hidden for every entry. The null check covers a
            // layout without that view.
            imageView.setVisibility(8);
        }
        String type = wallpaperItem.type;
        // Throws NullPointerException for a null type before the string switch is reached.
        type.getClass();
        switch (type) {
            case "xperiaz03":
            case "xperiaz02":
            case "xperiaz01":
            case "space":
            case "particle":
            case "hypnotic_clock":
            case "gradient":
            case "bezier_clock":
            case "type_water_ripple_wallpaper":
                // Only video entries show the label with their count. The listed non-video types
                // hide it, and any other type leaves the label as the recycled holder had it.
                colorOptionItem.videoLabel.setVisibility(8);
                break;
                
            case "type_video_wallpaper":
                colorOptionItem.videoLabel.setVisibility(0);
                // Concatenating with an empty string turns the int count into its decimal text, so
                // 12 becomes "12".
                colorOptionItem.indexView.setText(wallpaperItem.count + "");
                break;
        }
    }

    // Applies the tapped wallpaper if its files are already present, otherwise downloads them first.
    @Override
    public final void onClick(View view) {
        // The id check limits handling to thumbnail views; any other view is ignored.
        if (view.getId() == R.id.thumb) {
            int intValue = (Integer) view.getTag();
            WallpaperItem wallpaperItem = (WallpaperItem) items.get(intValue);
            selectedItem = wallpaperItem;
            String downloadUrl = wallpaperItem.downloadUrl;
            // Download folder shared by all downloadable types. It is the same LiveWallpaper
            // folder that WallpaperItem uses for zipPath and folderPath.
            String savePath = KKStoreTabHostActivity.storagePath + java.io.File.separator + ".ThemePlay/wallpaper/LiveWallpaper";
            String zipName = android.support.v4.media.FloatAndStringSteps.n(new StringBuilder(), wallpaperItem.name, ".zip");
            String type = wallpaperItem.type;
            boolean equals = type.equals("type_water_ripple_wallpaper");
            Context context = this.context;
            // Stays null on paths that apply at once or return. Every branch that falls through to
            // downloadWallpaper assigns it.
            Runnable runnable = null;
            String backgroundPath = wallpaperItem.backgroundPath;
            if (!equals) {
                if (type.equals("type_video_wallpaper")) {
                    String imageUrl = wallpaperItem.imageUrl;
                    String videoUrl = wallpaperItem.videoUrl;
                    // If the video service is already running, the tap always goes to the preview
                    // screen instead of being re-applied directly.
                    boolean isRunning = BitmapUtils.isLiveWallpaperRunning(context, VideoWallpaperService.class.getName());
                    String name = wallpaperItem.name;
                    if (!isRunning) {
                        // Built from the external files directory, the VideoWallpaper/ folder, the
                        // item name and .mp4.
                        videoPath = android.support.v4.media.FloatAndStringSteps.i(context.getExternalFilesDir(null) + java.io.File.separator, android.support.v4.media.FloatAndStringSteps.y("VideoWallpaper/", name, ".mp4"));
                        if (new File(videoPath).exists()) {
                            y_2.D(context, this.videoPath);
                            y_2.C(context, name);
                            this.videoWallpaperService.setToWallpaper(context);
                            return;
                        }
                    }
                    // Reached when the video service is running or the mp4 is not on disk. The
                    // preview screen receives the URLs, position and name, and no download starts
                    // here.
                    VideoPreviewActivity.start(this.context, imageUrl, videoUrl, intValue, name);
                    return;
                }
                if (type.equals("gradient")) {
                    // Gradient wallpapers need no downloaded files, so they are applied directly.
                    BitmapUtils.setLiveWallpaper(context, GradientWallpaperService.class);
                    return;
                } else {
                    if (type.equals("bezier_clock")) {
                        // Clock types hold a backgroundPath that already begins with storagePath,
                        // so it is checked as is. The particle and Xperia types below hold
                        // relative paths instead.
                        if (new File(backgroundPath).exists()) {
                            // Mode 4 is MODE_MULTI_PROCESS. commit writes synchronously, so the
                            // name is stored before the wallpaper is set.
                            context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("bezier_clock_live_wallpaper_name", wallpaperItem.name).commit();
                            BitmapUtils.setBezierClockBackground(context, backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, BezierWallpaperService.class);
                            return;
                        } else {
                            // When files are missing, the dialog is shown first. The runnable
                            // picked here then travels with the download, and each type gets its
                            // own runnable class and index.
                            showProgressDialog();
                            runnable = new PostDownloadAction(this, wallpaperItem, 0);
                        }
                    } else if (type.equals("hypnotic_clock")) {
                        if (new File(backgroundPath).exists()) {
                            BitmapUtils.setHypnoClockBackground(context, backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, Clock2WallpaperService.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadTask(this, wallpaperItem, 0);
                        }
                    } else if (type.equals("particle")) {
                        // Particle and Xperia background paths are relative to storagePath, so the
                        // root and a separator are prefixed before checking.
                        if (new File(KKStoreTabHostActivity.storagePath + java.io.File.separator + backgroundPath).exists()) {
                            context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("particle_wallpaper_name", wallpaperItem.name).commit();
                            BitmapUtils.setParticleBackground(context, backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, ParticleWallpaperServices.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadRunnable(this, wallpaperItem, 1);
                        }
                    } else if (type.equals("xperiaz01")) {
                        if (new File(KKStoreTabHostActivity.storagePath + java.io.File.separator + backgroundPath).exists()) {
                            BitmapUtils.setXperiaZ01Background(context, backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, XperiaZ01WallpaperServices.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadAction(this, wallpaperItem, 1);
                        }
                    } else if (type.equals("xperiaz02")) {
                        if (new File(KKStoreTabHostActivity.storagePath + java.io.File.separator + backgroundPath).exists()) {
                            BitmapUtils.setXperiaZ02Background(context, wallpaperItem.backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, XperiaZ02WallpaperServices.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadTask(this, wallpaperItem, 1);
                        }
                    } else if (type.equals("xperiaz03")) {
                        if (new File(KKStoreTabHostActivity.storagePath + java.io.File.separator + backgroundPath).exists()) {
                            BitmapUtils.setXperiaZ03Background(context, wallpaperItem.backgroundPath);
                            BitmapUtils.setLiveWallpaper(context, XperiaZ03WallpaperServices.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadRunnable(this, wallpaperItem, 2);
                        }
                    } else if (type.equals("space")) {
                        // Space wallpapers are judged by the downloaded zip rather than a
                        // background image, and they are configured with the folder path.
                        if (new File(wallpaperItem.zipPath).exists()) {
                            BitmapUtils.setSpaceWallpaperPath(context, wallpaperItem.folderPath);
                            BitmapUtils.setLiveWallpaper(context, SpaceWallpaperServices.class);
                            return;
                        } else {
                            showProgressDialog();
                            runnable = new PostDownloadAction(this, wallpaperItem, 2);
                        }
                    } else {
                        // Unknown types do nothing: no dialog is shown and no download starts.
                        return;
                    }
                }
            } else {
                // Water ripple needs both the background and the mask. If either is missing, the
                // download runs again.
                File file = new File(KKStoreTabHostActivity.storagePath + java.io.File.separator + backgroundPath);
                String maskPath = wallpaperItem.maskPath;
                String maskFilePath = KKStoreTabHostActivity.storagePath + java.io.File.separator + maskPath;
                if (file.exists() && new File(maskFilePath).exists()) {
                    BitmapUtils.setWaterRippleWallpaper(context, backgroundPath, maskPath);
                    return;
                }
                showProgressDialog();
                runnable = new PostDownloadRunnable(this, wallpaperItem, 0);
            }
            // Reached only after the dialog was shown and a non-null runnable was chosen.
            downloadWallpaper(downloadUrl, savePath, savePath, zipName, runnable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper_category, viewGroup, false);
        ColorOptionItem colorOptionItem = new ColorOptionItem(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.thumb);
        colorOptionItem.thumbView = imageView;
        colorOptionItem.videoLabel = (LinearLayout) inflate.findViewById(R.id.video_label);
        colorOptionItem.indexView = (TextView) inflate.findViewById(R.id.tv_index);
        colorOptionItem.nameView = (TextView) inflate.findViewById(R.id.name);
        colorOptionItem.vipTag = (ImageView) inflate.findViewById(R.id.vip_tag);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Every thumbnail is fixed to thumbWidth by thumbHeight here, before Glide loads an image
        // into it.
        layoutParams.width = this.thumbWidth;
        layoutParams.height = this.thumbHeight;
        imageView.setLayoutParams(layoutParams);
        // One adapter instance is the listener for all thumbnails. The tapped position comes from
        // the tag set in onBindViewHolder.
        imageView.setOnClickListener(this);
        return colorOptionItem;
    }
}
