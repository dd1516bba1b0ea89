/*
 * Shows one installed theme and applies it on request. A theme is either downloaded (isNewStyle,
 * stored in a folder named by its trimmed themeName) or an installed package whose resources are
 * read through createPackageContext. To apply, the activity shows a spinner and looks for the
 * theme's wallpaper, either a file in the folder or a drawable named by the package's
 * "theme_wallpaper" string. It sets that wallpaper on a worker thread while mWallpaperPending is
 * true, then posts ThemeApplyRunnable, which can query needApplyWallpaper. The static accessors
 * give helper classes such as the like and apply callbacks access to private state.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlevia.widget.SelectionHost;
import com.welrovan.theme.ThemePrefs;

import app.callbacks.ActionRunnable;
import app.clicks.DialogOkListener;
import app.clicks.ThemeApplyRunnable;
import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;
import app.wallpaper.list.ImageLoadListener;
import device.DeviceCheck;
import wallpaper.WallpaperUtil;

import java.io.File;

/**
 * Detail screen of an installed theme ("theme_data", list "position"): its preview, likes, icon
 * shape choice, delete, and Apply, which sets the theme's wallpaper first and then tells the
 * launcher to apply the theme ("<pkg>.ACTION_APPLY_THEME").
 */
public class ThemeApplyActivity extends AppCompatActivity {

    /** Preview drawable names looked up in a theme package, in order. */
    public static final String[] THEME_PREVIEW_NAME = {"theme_preview1", "theme_preview2", "theme_preview3"};

    /** Whether the icon-shape choice is offered with a theme. */
    public static boolean sShowChangeShape;

    /**
     * Never null once onCreate gets past its null check. Every later method dereferences it
     * without checking.
     */
    public ThemeData mDataBean;
    /**
     * Passed on to ThemeApplyRunnable when applying.
     */
    public int mPosition;
    /** Set for the wallpaper-adapter theme, which picks its colours from the wallpaper. */
    public boolean isColorWallpaper;
    public ImageView mImageView;
    public ImageView mBackground;
    public View mDelete;
    public TextView mApplyButton;
    public ProgressDialog mProgressDialog;

    private int mLikeNum;
    private boolean mIsLike;
    private TextView mThemeLikeNum;
    private ImageView mLikeIcon;
    private String mIconShape;
    /**
     * Both this and mIconShape change only in onActivityResult.
     */
    private boolean mFillAllApps;
    /** True while the theme's wallpaper is still being set. */
    private volatile boolean mWallpaperPending;
    /** Held while an apply runs; back is ignored meanwhile. */
    private boolean mWallpaperLock;
    /**
     * Guards markLayoutComplete so the colour fragment is started at most once.
     */
    private boolean mLayoutComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_apply);
        mDataBean = (ThemeData) getIntent().getSerializableExtra("theme_data");
        mPosition = getIntent().getIntExtra("position", 0);
        isColorWallpaper = getIntent().getBooleanExtra("extra_color_wallpaper", false);
        // Leaving here avoids every view lookup and dereference below when the intent carried no
        // theme.
        if (mDataBean == null) {
            finish();
            return;
        }
        mImageView = findViewById(R.id.theme_apply_preview);
        mBackground = findViewById(R.id.theme_apply_background);
        mDelete = findViewById(R.id.theme_apply_delete);
        mApplyButton = findViewById(R.id.theme_apply_button);
        mThemeLikeNum = findViewById(R.id.theme_apply_like_num);
        mLikeIcon = findViewById(R.id.theme_apply_like_icon);
        ((TextView) findViewById(R.id.theme_apply_name)).setText(mDataBean.themeName);

        // Likes are keyed by theme name when the theme has an imgZipUrl, otherwise by package
        // name. The config count of the matching kind is passed in the second argument.
        String likeKey = mDataBean.imgZipUrl != null ? mDataBean.themeName : mDataBean.themePackageName;
        mLikeNum = ThemePrefs.getThemeLikeNum(this, likeKey,
                mDataBean.imgZipUrl != null ? mDataBean.likeCount : mDataBean.thirdPartyLikeCount);
        mIsLike = ThemePrefs.getThemeIsLike(this, likeKey);
        mThemeLikeNum.setText(String.valueOf(mLikeNum));
        mLikeIcon.setImageResource(mIsLike ? R.drawable.icon_liked : R.drawable.icon_like);
        findViewById(R.id.theme_apply_like).setOnClickListener(new SelectionHost(this, 2));

        View shapeView = findViewById(R.id.theme_apply_shape);
        shapeView.setVisibility(sShowChangeShape ? View.VISIBLE : View.INVISIBLE);
        // A downloaded theme is named by its file, a theme package by its package.
        shapeView.setOnClickListener(v -> ThemeDownloadActivity.launchIconShapeForResult(this,
                mDataBean.isNewStyle ? mDataBean.themeName : "",
                mDataBean.isNewStyle ? "" : mDataBean.themePackageName));

        // Built-in themes cannot be removed.
        boolean removable = mDataBean.isNewStyle ? new File(themeDir()).exists()
                : !mDataBean.themePackageName.startsWith("com.oro.launcher")
                        && DeviceCheck.isPackageInstalled(this, mDataBean.themePackageName);
        // A downloaded theme is removable only while its folder exists. A package qualifies only
        // if it is installed and outside the "com.oro.launcher" prefix.
        mDelete.setVisibility(removable ? View.VISIBLE : View.GONE);
        mDelete.setOnClickListener(v -> confirmDelete());
        mApplyButton.setOnClickListener(v -> {
            // If the shown package is already the applied theme, a confirmation dialog comes
            // first. Otherwise the apply starts at once.
            if (TextUtils.equals(ThemePrefs.getAppliedTheme(this), mDataBean.themePackageName)) {
                new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this))
                        .setMessage(R.string.theme_apply_again)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogOkListener(this, 0))
                        .show();
            } else {
                applyThemeAtCurrentPos(this);
            }
        });

        loadPreview();
        initWallpaperColorUI();
        // The post runs on the main thread only after onCreate has returned and the decor view
        // works through its queue.
        getWindow().getDecorView().post(new ActionRunnable(this, 10));
    }

    /** Folder of a downloaded theme. */
    private String themeDir() {
        // Trimming keeps stray spaces in the name from pointing at a different folder.
        return BitmapLoader.DEFAULT_THEME_DIR + mDataBean.themeName.trim();
    }

    private void loadPreview() {
        if (mDataBean.isNewStyle) {
            Object source = mDataBean.imgUrl;
            File localPreview = new File(themeDir(), "preview.jpg");
            // Preview sources in order are the local preview.jpg, then imgUrl, then the first
            // themePreviews entry. Example: with no preview.jpg and imgUrl null, previews [a, b]
            // load a.
            if (localPreview.exists()) {
                source = localPreview;
            } else if (source == null && !mDataBean.themePreviews.isEmpty()) {
                source = mDataBean.themePreviews.get(0);
            }
            if (source != null) {
                Glide.with(this).load(source).listener(new ImageLoadListener(this, 1)).into(mImageView);
            }
            return;
        }
        // A theme package ships its previews as drawables with one of the known names.
        try {
            // Any failure here, such as the package being gone, is only printed, and the preview
            // stays empty.
            Context themeContext = createPackageContext(mDataBean.themePackageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = themeContext.getResources();
            for (String name : THEME_PREVIEW_NAME) {
                int id = res.getIdentifier(name, "drawable", mDataBean.themePackageName);
                // getIdentifier returns 0 for a missing name, so the first name in
                // THEME_PREVIEW_NAME that exists is the one shown.
                if (id > 0) {
                    Glide.with(this).load(res.getDrawable(id)).listener(new ImageLoadListener(this, 1)).into(mImageView);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmDelete() {
        new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this))
                .setMessage(R.string.theme_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A downloaded theme has its folder deleted, and the uninstall action is
                    // broadcast only within this app's package. A package theme gets an uninstall
                    // request instead. The screen closes in both cases.
                    if (mDataBean.isNewStyle) {
                        BitmapLoader.deleteThemeDir(themeDir());
                        Intent intent = new Intent("com.welrovan.themeaction_uninstalled_theme");
                        intent.putExtra("extra_theme_package_name", mDataBean.themePackageName);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    } else {
                        DeviceCheck.requestUninstall(this, mDataBean.themePackageName);
                    }
                    finish();
                })
                .show();
    }

    /** Hook for screens that pick colours from the wallpaper: builds their views. */
    public void initWallpaperColorUI() {
    }

    /** Hook for screens that pick colours from the wallpaper: starts the colour picking. */
    public void initWallpaperColorFragment() {
    }

    /** Called once the theme is applied; colour screens apply their colour first. */
    public void applyWallpaperColorTheme() {
        // Default path with no colour step: the apply ends right away.
        applyFinished();
    }

    /** Ends an apply: closes the spinner and tells the user. */
    public void applyFinished() {
        // The null check lets this run even when no spinner was shown. Clearing the field lets a
        // later apply create a new one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ThemePrefs.setThemePackageName(this, mDataBean.themePackageName);
        ToastUtils.makeText(this, R.string.theme_applied, 0).show();
        finish();
    }

    /** Shows bitmap, dimmed, behind the screen. */
    public void setBackground(Bitmap bitmap) {
        if (mBackground != null && bitmap != null) {
            mBackground.setImageBitmap(bitmap);
        }
    }

    /** Whether the wallpaper of theme packageName is still being set. */
    public boolean needApplyWallpaper(String packageName) {
        // True only while the wallpaper thread is still running and only for this screen's own
        // package. Any other package gets false.
        return TextUtils.equals(packageName, mDataBean.themePackageName) && mWallpaperPending;
    }

    /**
     * Applies the theme shown: its wallpaper is set on a worker thread, and ThemeApplyRunnable
     * waits for it before sending the apply broadcast.
     */
    public static void applyThemeAtCurrentPos(ThemeApplyActivity activity) {
        // An open spinner is reused, so a repeated apply does not stack dialogs.
        if (activity.mProgressDialog == null) {
            activity.mProgressDialog = new ProgressDialog(activity);
            activity.mProgressDialog.setCancelable(false);
            activity.mProgressDialog.show();
        }
        String wallpaperFile = activity.findWallpaperFile();
        Resources themeRes = null;
        int wallpaperRes = 0;
        // Only package themes look up a drawable. The package's "theme_wallpaper" string names it.
        // Example: if the string holds "wp_blue", the id of drawable wp_blue is used.
        if (wallpaperFile == null && !activity.mDataBean.isNewStyle) {
            try {
                themeRes = activity.createPackageContext(activity.mDataBean.themePackageName,
                        Context.CONTEXT_IGNORE_SECURITY).getResources();
                int nameId = themeRes.getIdentifier("theme_wallpaper", "string", activity.mDataBean.themePackageName);
                if (nameId > 0) {
                    wallpaperRes = themeRes.getIdentifier(themeRes.getString(nameId), "drawable",
                            activity.mDataBean.themePackageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no file and no drawable, no thread starts and mWallpaperPending stays false, so the
        // posted runnable has nothing to wait for.
        if (wallpaperFile != null || wallpaperRes > 0) {
            // Set before the thread starts and before the runnable is posted, so
            // needApplyWallpaper already reports true when the runnable first checks.
            activity.mWallpaperPending = true;
            // Effectively-final copies, because the lambda cannot capture the reassigned locals.
            final Resources res = themeRes;
            final int resId = wallpaperRes;
            new Thread(() -> {
                try {
                    if (wallpaperFile != null) {
                        activity.setWallpaperFromFile(wallpaperFile);
                    } else {
                        DeviceCheck.setWallpaper(activity, res, resId);
                    }
                } finally {
                    // Cleared in finally so that a failed or skipped set still ends the wait.
                    activity.mWallpaperPending = false;
                }
            }).start();
        }
        // Posted whether or not a wallpaper is being set.
        activity.getWindow().getDecorView().post(new ThemeApplyRunnable(activity, activity.mPosition, 2));
    }

    /** The wallpaper file of a downloaded theme, or null. */
    private String findWallpaperFile() {
        if (!mDataBean.isNewStyle) {
            return null;
        }
        // If both files exist, wallpaper.jpg wins over wallpaper.png.
        String jpg = themeDir() + "/wallpaper.jpg";
        if (BitmapLoader.fileExists(jpg)) {
            return jpg;
        }
        String png = themeDir() + "/wallpaper.png";
        return BitmapLoader.fileExists(png) ? png : null;
    }

    private void setWallpaperFromFile(String path) {
        Bitmap bitmap = BitmapLoader.loadBitmap(path);
        // An unreadable file sets nothing, and the caller's finally still clears the pending flag.
        if (bitmap == null) {
            return;
        }
        PointF size = WallpaperUtil.getScreenSize((WindowManager) getSystemService(WINDOW_SERVICE));
        Bitmap scaled = WallpaperUtil.scaleBitmap(bitmap, size);
        WallpaperUtil.setHomeWallpaper(this, scaled, size);
        // The flagged call exists only from API 24, so older devices get just the home call.
        if (Build.VERSION.SDK_INT >= 24) {
            WallpaperUtil.setWallpaperWithFlags(this, scaled, size, 2);
        }
        WallpaperUtil.saveWallpaperInfo(this, path, size);
        WallpaperUtil.notifyWallpaperChanged(this);
    }

    public static void setWallpaperLock(ThemeApplyActivity activity, boolean locked) {
        // While locked, onBackPressed ignores the back key.
        activity.mWallpaperLock = locked;
    }

    /** The icon shape chosen for this theme, or null when none was chosen. */
    public static String getIconShape(ThemeApplyActivity activity) {
        return activity.mIconShape;
    }

    public static boolean getFillAllApps(ThemeApplyActivity activity) {
        return activity.mFillAllApps;
    }

    /** Called after the first layout pass: the colour picking can start. */
    public static void markLayoutComplete(ThemeApplyActivity activity) {
        // Guards the colour fragment so it starts at most once per activity.
        if (!activity.mLayoutComplete) {
            activity.mLayoutComplete = true;
            activity.initWallpaperColorFragment();
        }
    }

    public static int getNum(ThemeApplyActivity activity) {
        return activity.mLikeNum;
    }

    public static void setNum(ThemeApplyActivity activity, int num) {
        activity.mLikeNum = num;
    }

    public static boolean getIsLike(ThemeApplyActivity activity) {
        return activity.mIsLike;
    }

    public static void setIsLike(ThemeApplyActivity activity, boolean like) {
        activity.mIsLike = like;
    }

    public static TextView getThemeLikeNum(ThemeApplyActivity activity) {
        return activity.mThemeLikeNum;
    }

    public static ImageView getLikeIcon(ThemeApplyActivity activity) {
        return activity.mLikeIcon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 414 that carries data changes the shape. A cancel
        // keeps the earlier choice.
        if (requestCode == 414 && resultCode == RESULT_OK && data != null) {
            mIconShape = data.getStringExtra("EXTRA_THEME_ICONSHAPE");
            mFillAllApps = data.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving during an apply is blocked while the lock is held.
        if (mWallpaperLock) {
            return;
        }
        super.onBackPressed();
    }
}
