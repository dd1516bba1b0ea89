/*
 * Turns a tap in a wallpaper grid into an action. With mode 0 the tab is treated as the user's own
 * wallpaper view, and with any other mode as the local gallery view. In both, the cell whose id is
 * 0 opens an image picker, and every other cell maps to list index position - 1. Own-view items
 * dispatch on their type string: normal images open a set or crop screen, video items become the
 * video wallpaper or open a preview, and live types check their files under the storage path,
 * record a background or path through BitmapUtils, then install the matching wallpaper service.
 */
package app.clicks;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.threading.BitmapUtils;

import com.android.wallpaper.module.FileCloser;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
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

import java.io.File;

public final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Mode 0 selects the own-wallpaper branch and any other value the local branch. tabView must
     * then be a MineWallpaperView or a WallpaperLocalView respectively, or the cast in onItemClick
     * fails with a ClassCastException.
     */
    public final int mode;
    public final TabView tabView;

    public WallpaperItemClickListener(TabView tabView, int mode) {
        this.mode = mode;
        this.tabView = tabView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode){
            case 0: // mine
                MineWallpaperView mv = (MineWallpaperView)tabView;
                // Id 0 is the leading add cell. It launches the system photo picker, limited to
                // images, through the launcher held by the hosting MineTabActivity, and does
                // nothing when the view sits in any other context.
                if (id == 0) {
                    if (mv.getContext() instanceof MineTabActivity) {
                        MineTabActivity ta = (MineTabActivity)mv.getContext();
                        ActivityResultLauncher pml = ta.pickMediaLauncher;
                        PickVisualMediaRequest.Builder plrb = new PickVisualMediaRequest.Builder();
                        plrb.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                        pml.launch(plrb.build());
                        return;
                    }
                    return;
                }
                // Real items start one slot after the add cell, so position 3 reads itemList index
                // 2. i2 is also the index handed to the video preview.
                int i2 = position-1;
                WallpaperItem item = (WallpaperItem) mv.itemList.get(i2);

                if (item.type.equals("normal")) {
                    Intent intent = new Intent();
                    // The static useCropper flag picks between the cropping screen and the direct
                    // set screen; both start with request code 1.
                    if (WallpaperTabActivity.useCropper) {
                        intent.setClass(mv.getContext(),WallpaperCropperActivity.class);
                    } else {
                        intent.setClass(mv.getContext(),WallpaperSetActivity.class);
                    }
                    // Derives the full image path from the thumbnail path by dropping the "thumb/"
                    // segment and trying extensions in turn: .../thumb/a.png becomes .../a.jpg,
                    // then .../a.jpeg if that is missing, then .../a.png. The last candidate is
                    // sent without a further check.
                    String path = item.title.replace("thumb/", "").replace(".png", ".jpg");
                    if (!new File(path).exists()) {
                        path = path.replace(".jpg", ".jpeg");
                        if (!new File(path).exists()) {
                            path = path.replace(".jpeg", ".png");
                        }
                    }
                    intent.setData(Uri.fromFile(new File(path)));
                    mv.activity.startActivityForResult(intent, 1);
                } else if (item.type.equals("type_water_ripple_wallpaper")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    String maskFilePath = null;
                    // Only the ripple case matches in this branch, giving background.png and
                    // mask.png paths relative to the storage root.
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "xperiaz01",
                             "xperiaz02",
                             "xperiaz03":
                        case "particle":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            maskFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"mask.png";
                            break;
                    }
                    // Existence is tested on the storage-prefixed files, but BitmapUtils receives
                    // the relative paths. Both files must be present or the tap does nothing.
                    File bgFile = new File(KKStoreTabHostActivity.storagePath+File.separator+bgFilePath);
                    File maskFile = new File(KKStoreTabHostActivity.storagePath+File.separator+maskFilePath);
                    if (bgFile.exists() && maskFile.exists()) {
                        BitmapUtils.setWaterRippleWallpaper(mv.activity, bgFilePath, maskFilePath);
                    }
                } else if (item.type.equals("type_video_wallpaper")) {
                    String size = item.fileName;
                    // Builds <external files dir>/VideoWallpaper/<fileName>.mp4; for fileName
                    // "clip1" that is .../VideoWallpaper/clip1.mp4. The result is kept in the
                    // view's title field and nothing happens if the file is missing.
                    StringBuilder sb = new StringBuilder();
                    File dir = mv.activity.getExternalFilesDir(null);
                    sb.append(dir + "/");
                    sb.append("VideoWallpaper/" + size + ".mp4");
                    mv.title = sb.toString();
                    File newFile = new File(mv.title);
                    if (newFile.exists()) {
                        // When the video service is not the active wallpaper, the path and name
                        // are saved before the service is set. When it already is active, the
                        // preview screen opens for this item instead.
                        if (!FileCloser.isCurrentWallpaperService(mv.activity, VideoWallpaperService.class.getName())) {
                            FileCloser.saveVideoPath(mv.activity, mv.title);
                            FileCloser.saveVideoName(mv.activity, size);
                            mv.videoService.setToWallpaper(mv.activity);
                        } else {
                            VideoPreviewActivity.start(mv.activity, null, null, i2, size);
                        }
                    }
                } else if (item.type.equals("gradient")) {
                    // Gradient wallpapers need no files and install their service directly.
                    BitmapUtils.setLiveWallpaper(mv.activity, GradientWallpaperService.class);
                } else if (item.type.equals("bezier_clock")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    // For bezier_clock the switch yields an absolute path already prefixed with
                    // the storage path, so it is checked and passed on as is.
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }
                    File bgFile = new File(bgFilePath);
                    // This break leaves the outer mode switch, skipping both the background and
                    // the service when the file is missing.
                    if (!bgFile.exists()) {
                        break;
                    }
                    // The background is recorded before the service is installed.
                    BitmapUtils.setBezierClockBackground(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, BezierWallpaperService.class);
                } else if (item.type.equals("hypnotic_clock")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    // As in the Bezier branch, hypnotic_clock gets an absolute background.jpg path
                    // that is checked directly and passed on whole.
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }

                    File bgFile = new File(bgFilePath);
                    if (!bgFile.exists()) {
                        break;
                    }

                    BitmapUtils.setHypnoClockBackground(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, Clock2WallpaperService.class);
                } else if (item.type.equals("particle")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    // The particle case gives background.jpg relative to the storage root.
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }

                    // Existence is checked with the storage prefix added, while BitmapUtils gets
                    // the relative form.
                    File bgFile = new File(KKStoreTabHostActivity.storagePath+File.separator+bgFilePath);
                    if (!bgFile.exists()) {
                        break;
                    }

                    BitmapUtils.setParticleBackground(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, ParticleWallpaperServices.class);
                } else if (item.type.equals("xperiaz01")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    // Each Xperia branch follows the particle pattern: a relative background.jpg
                    // under the item's folder, checked against the storage root, then its own
                    // background setter and service.
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }
                    File file = new File(KKStoreTabHostActivity.storagePath+File.separator+bgFilePath);
                    if (!file.exists()) {
                        break;
                    }
                    BitmapUtils.setXperiaZ01Background(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, XperiaZ01WallpaperServices.class);
                } else if (item.type.equals("xperiaz02")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }

                    File file = new File(KKStoreTabHostActivity.storagePath+File.separator+bgFilePath);
                    if (!file.exists()) {
                        break;
                    }
                    // The relative path is recorded, as in the particle and first Xperia branches.
                    BitmapUtils.setXperiaZ02Background(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, XperiaZ02WallpaperServices.class);
                } else if (item.type.equals("xperiaz03")) {
                    String type = item.type;
                    String name = item.fileName;
                    String bgFilePath = null;
                    switch (type){
                        case "hypnotic_clock",
                             "bezier_clock":
                            bgFilePath = KKStoreTabHostActivity.storagePath+File.separator+".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "particle",
                             "xperiaz03",
                             "xperiaz02",
                             "xperiaz01":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.jpg";
                            break;
                        case "type_water_ripple_wallpaper":
                            bgFilePath = ".ThemePlay/wallpaper/LiveWallpaper"+File.separator+name+File.separator+"background.png";
                            break;
                    }
                    File file = new File(KKStoreTabHostActivity.storagePath+File.separator+bgFilePath);
                    if (!file.exists()) {
                        break;
                    }
                    // Same relative-path pattern, paired with the third Xperia service.
                    BitmapUtils.setXperiaZ03Background(mv.activity, bgFilePath);
                    BitmapUtils.setLiveWallpaper(mv.activity, XperiaZ03WallpaperServices.class);
                } else if (item.type.equals("space")) {
                    String wallpaperName = item.fileName;
                    // Space wallpapers require <name>.zip under LiveWallpaper, but the path
                    // without ".zip" is what gets recorded. For fileName "stars",
                    // .../LiveWallpaper/stars.zip is checked and .../LiveWallpaper/stars is
                    // stored.
                    String zipFilePath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + wallpaperName + ".zip";
                    String name = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + wallpaperName;

                    File zipFile = new File(zipFilePath);
                    if (!zipFile.exists()) {
                        break;
                    }
                    BitmapUtils.setSpaceWallpaperPath(mv.activity, name);
                    BitmapUtils.setLiveWallpaper(mv.activity, SpaceWallpaperServices.class);
                }
                // Types that match no branch reach here with no action.
                break;
            default: // local
                WallpaperLocalView lv = (WallpaperLocalView)tabView;
                if (id == 0) {
                    Intent intent = null;
                    // One brand, matched against Build.BRAND, gets ACTION_GET_CONTENT; all others
                    // use ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE. Both request images and
                    // allow multiple selection.
                    if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        ComponentName cn = intent.resolveActivity(lv.activity.getPackageManager());
                        // If resolveActivity finds no component, the intent is wrapped in an
                        // untitled chooser; otherwise it is pinned to the resolved component.
                        if (cn == null){
                            intent = Intent.createChooser(intent, "");
                        }
                        else {
                            intent.setComponent(cn);
                        }
                    }
                    else {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        ComponentName cn = intent.resolveActivity(lv.activity.getPackageManager());
                        if (cn == null){
                            intent = Intent.createChooser(intent, "");
                        }
                        else {
                            intent.setComponent(cn);
                        }
                    }
                    // Results return to the hosting activity under request code 1, the same code
                    // the own-wallpaper branch uses.
                    lv.activity.startActivityForResult(intent, 1);
                    return;
                }
                Intent intent = new Intent(lv.getContext(), WallpaperSetActivity.class);
                // themes holds file path strings. The entry one before this position, skipping the
                // picker cell, is opened as a file Uri in the set screen.
                intent.setData(Uri.fromFile(new File((String) lv.themes.get(position-1))));
                lv.activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
