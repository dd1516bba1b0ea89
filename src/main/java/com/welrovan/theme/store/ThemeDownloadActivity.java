/*
 * Shows one theme's detail screen, read from the "theme_data" intent extra: its name, like count,
 * a swipeable pager of up to three preview images and a download button. The first preview is
 * loaded small into a separate target for the background. When applyTheme runs, it sends two
 * same-package broadcasts, shows a loading dialog that cannot be dismissed, and may start a
 * wallpaper task. An icon shape picked in a separate screen comes back through onActivityResult
 * and is added to the apply broadcast. Back navigation can show an exit confirmation first, and in
 * one host package onCreate also updates rating-prompt timing and click counters.
 */
package com.welrovan.theme.store;

import app.dispatch.DialogClickListener;
import app.dispatch.ActionClickListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.module.FileCloser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.ThemePrefs;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.SetWallpaperReceiver;

import app.clicks.DownloadCallback;
import app.clicks.ThemeBitmapTarget;
import app.clicks.PreviewBitmapTarget;
import app.clicks.StoreTabTask;
import app.core.PrefsManager;
import app.theme.data.ThemeData;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;
import app.preview.ImageHolder;
import com.ixlevia.widget.SelectionHost;
import ui.LoadingDialog;
import device.DeviceCheck;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener, DownloadCallback {
    /**
     * Set from the intent in onCreate and dereferenced right away, so the launching intent must
     * carry a ThemeData under "theme_data".
     */
    public ThemeData themeData;
    /**
     * Holds at most three URLs. When the theme has three or more previews, the first one is
     * dropped.
     */
    public String[] previewUrls;
    public ImageView likeIcon;
    /**
     * Starts from the stored count, but is reset to the server count unless it is equal to it or
     * exactly one higher.
     */
    public int likeCount;
    public boolean liked;
    public LinearLayout likeLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public SetWallpaperReceiver themeApplyReceiver;
    public DownLoadButton downloadButton;
    public final Handler handler = new Handler();
    /**
     * Gets one null placeholder per preview URL before that URL's load starts, and is shared with
     * the pager's ImageHolder as its item list.
     */
    public final ArrayList pageItems = new ArrayList();
    public LinearLayout backLayout;
    public TextView titleView;
    public TextView nameView;
    public TextView likeCountView;
    /**
     * Stays null until applyTheme runs and is never set back to null in this class. onBackPressed
     * uses it to ignore back once applying has started.
     */
    public LoadingDialog progressDialog = null;
    /**
     * Empty until an OK result arrives from the icon shape screen.
     */
    public String iconShape = "";
    /**
     * Cleared to "" in every onResume and compared with iconShape to decide whether leaving needs
     * a confirmation.
     */
    public String savedIconShape;
    /**
     * Null until an OK shape result arrives; the fill-all extra is only sent when it is non-null.
     */
    public Boolean fillAllIconShape;
    public LinearLayout bottomLayout;
    public TextView shapeHintText;
    public MaterialCheckBox shapeCheckBox;
    /**
     * Self reference set in onCreate and used as the dialog context in applyTheme.
     */
    public ThemeDownloadActivity activity;
    /** The view whose background shows the blurred first preview. */
    public View bitmapTarget;
    /**
     * Set by showExitConfirmDialog and not cleared in this class, so the confirmation appears at
     * most once per activity instance.
     */
    public boolean exitDialogShown = false;
    /**
     * Cleared just before the confirmation is shown, so each setting of this flag yields at most
     * one dialog.
     */
    public boolean exitConfirmPending = false;
    public boolean isD3dLauncher;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Uses request code 414, which onActivityResult matches. If no activity handles the action,
     * the exception is printed and swallowed.
     */
    public static void launchIconShapeForResult(AppCompatActivity activity, String themeFile, String themePkg) {
        Intent intent;
        intent = new Intent("com.welrovan.theme.Iconshape.ACTION");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("temp_theme_file", themeFile);
        intent.putExtra("temp_theme_pkg", themePkg);
        try {
            activity.startActivityForResult(intent, 414);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isApplied guard makes this run once per ThemeData object. Later calls return before any
     * broadcast or dialog.
     */
    public final void applyTheme() {
        Intent intent;
        if (themeData.isApplied) {
            return;
        }
        themeData.isApplied = true;

        // The first broadcast carries only the package name and goes out before the loading dialog
        // appears.
        Intent mIntent = new Intent("action_download_and_apply_theme");
        mIntent.putExtra("extra_theme_package_name", themeData.themePackageName);
        mIntent.setPackage(this.getPackageName());
        this.sendBroadcast(mIntent);

        progressDialog = new LoadingDialog(activity, R.style.dialog_white_style, R.layout.llm);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);

        Window dialogWindow = progressDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
        }
        // These later calls override the earlier setCancelable(true), so neither back nor an
        // outside touch closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        intent = new Intent(this.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.themeName);
        intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
        intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);

        // Shape extras are added only when the shape option is enabled. Fill-all is added only
        // after a shape result has set it.
        if (ThemeApplyActivity.sShowChangeShape) {
            intent.putExtra("EXTRA_THEME_ICONSHAPE", iconShape);
            if (fillAllIconShape != null) {
                intent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", fillAllIconShape);
            }
        }
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);

        // The name is trimmed before building paths, so " Ocean " looks up DEFAULT_THEME_DIR +
        // "Ocean/wallpaper.jpg". The PNG is tried next, and the external-storage copy last.
        String path = themeData.themeName.trim();
        final String wallpaperJPG = BitmapLoader.DEFAULT_THEME_DIR + path + "/wallpaper.jpg";
        final String wallpaperPNG = BitmapLoader.DEFAULT_THEME_DIR + path + "/wallpaper.png";

        if (BitmapLoader.fileExists(wallpaperJPG)) {
            loadWallpaper(wallpaperJPG);
        } else if (BitmapLoader.fileExists(wallpaperPNG)) {
            loadWallpaper(wallpaperPNG);
        } else {
            // Any failure in the external-storage fallback is ignored, and no wallpaper task is
            // started.
            try {
                // 获取sdcard路径
                String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                String wallpaperPath = sdcardPath + "/.ThemePlay/" + path + "/wallpaper" + ".jpg";
                if (BitmapLoader.fileExists(wallpaperPath)) {
                    loadWallpaper(wallpaperPath);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void showExitConfirmDialog() {
        // Cancel only closes the dialog. OK is handled by DialogClickListener with tag 3.
        new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this))
                .setTitle(R.string.alert_dialog_warning_title)
                .setMessage(R.string.exit_without_setting_confirmation)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 3))
                .show();
        exitDialogShown = true;
    }

    /**
     * Does nothing unless the shape checkbox exists and is checked.
     */
    public final void loadWallpaper(String pathName) {
        if (shapeCheckBox != null && shapeCheckBox.isChecked()) {
            StoreTabTask task = new StoreTabTask();
            // The task holds the activity only weakly, so a finished activity is not kept alive by
            // a running task.
            task.target = new WeakReference<>(this);
            // Runs on the shared thread pool, so it can run alongside other tasks instead of
            // queuing behind them.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathName);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so BitmapLoader is ready before any view or image work.
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_download);

        // The translucent flag is set and then cleared. The content is laid out behind a
        // transparent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //需要设置这个 flag 才能设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Without a network, pending handler work is dropped and a toast is shown, but the screen
        // is still built.
        if (!DeviceCheck.isNetworkAvailable(getApplicationContext())) {
            handler.removeCallbacksAndMessages(null);
            ToastUtils.makeText(this, R.string.k_not_network, Toast.LENGTH_SHORT).show();
        }
        activity = this;
        LinearLayout titleLayout = findViewById(R.id.id_title_layout);
        ImageView titleImg = findViewById(R.id.id_img_title);
        titleView = findViewById(R.id.id_theme_name_title);
        LinearLayout layout = findViewById(R.id.layout_reicon);
        nameView = findViewById(R.id.item_tv);
        likeIcon = findViewById(R.id.like_iv);
        likeCountView = findViewById(R.id.like_tex);
        downloadButton = findViewById(R.id.id_download);

        backLayout = findViewById(R.id.back_l);
        likeLayout = findViewById(R.id.like_l);
        bottomLayout = findViewById(R.id.rootll);
        // The first child of the content root is the view whose background receives the preview
        // image.
        bitmapTarget = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        shapeHintText = findViewById(R.id.checkBox_hint);
        shapeCheckBox = findViewById(R.id.iconshape_checkbox);
        // When the shape option is off, the hint is hidden but keeps its space, and the download
        // button is centred with a 20dp right margin. On a density of 2.0 that margin is 40px.
        if (shapeHintText != null) {
            if (!ThemeApplyActivity.sShowChangeShape) {
                shapeHintText.setVisibility(View.INVISIBLE);
                downloadButton.setTextSize(15f);
                ViewGroup.LayoutParams paramsL = downloadButton.getLayoutParams();
                if (paramsL instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) paramsL).horizontalBias = 0.5f;
                    ((ConstraintLayout.LayoutParams) paramsL).rightMargin = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
                }
            }
            shapeHintText.setOnClickListener(new SelectionHost(this, 3));
        }

        themeData = (ThemeData) this.getIntent().getSerializableExtra("theme_data");
        titleView.setText(themeData.themeName);
        nameView.setText(themeData.themeName);
        downloadButton.fileSizeMb = themeData.zipSize;
        // An empty download URL is only reported to analytics. The screen continues as normal.
        if (TextUtils.isEmpty(themeData.imgZipUrl)) {
            MobclickAgent.reportError(this, "空的主题下载链接 " + themeData.themeName);
        }

        // Works on a copy so the theme's own list is not changed. For [a,b,c,d] the copy becomes
        // [b,c,d]; for [a,b] it stays [a,b]; for [a,b,c,d,e] the first three, [b,c,d], are kept.
        ArrayList<String> affected = themeData.themePreviews;
        ArrayList<String> affected2 = new ArrayList<String>(affected);
        if (affected2.size() >= 3) {
            affected2.remove(0);
        }
        previewUrls = new String[Math.min(3, affected2.size())];
        for (int i = 0; i < 3 && i < affected2.size(); i++) {
            previewUrls[i] = affected2.get(i);
        }
        likeCount = ThemePrefs.getThemeLikeNum(this, themeData.themeName, themeData.likeCount);
        liked = ThemePrefs.getThemeIsLike(this, themeData.themeName);

        // A diff of 0 or 1 is kept, allowing for this user's own like. For a server count of 10, a
        // stored 11 stays, while a stored 13 or 9 is reset to 10 and saved back.
        int diff = likeCount - themeData.likeCount;
        if (diff > 1 || diff < 0) {
            likeCount = themeData.likeCount;
            ThemePrefs.setThemeLikeNum(this, themeData.themeName, themeData.likeCount);
        }
        likeCountView.setText(likeCount + "");
        themeData.isLiked = liked;
        if (liked) {
            likeIcon.setImageResource(R.drawable.mct);
        } else {
            likeIcon.setImageResource(R.drawable.ic_like_n);
        }

        likeLayout.setOnClickListener(new ActionClickListener(this, 3));
        DeviceCheck.initDisplayMetrics(getResources());
        int status_height = DeviceCheck.getStatusBarHeight(this);
        int btn_height = DeviceCheck.dpToPx(this, 43);
        int likeNum_height = (int) (DeviceCheck.dpToPx(this, 74));
        ViewPager pager = findViewById(R.id.theme_preview_vp);
        ThemeBitmapTarget simpleTarget;
        if (AppUtils.isNotEmpty(themeData.themePreviews)) {
            // The full first preview is loaded at 100 by 100 pixels into ThemeBitmapTarget,
            // separately from the pager images.
            String url = (String) themeData.themePreviews.get(0);
            if (!TextUtils.isEmpty(url)) {
                simpleTarget = new ThemeBitmapTarget(this);
                Glide.with(this).load(url).override(100, 100).into(simpleTarget);
            }
        }


        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float rat = ((float) screenHeight / (float) screenWidth);

        // Page height is the screen minus the status bar, the 43dp button and the 74dp like row.
        // For example, 2340 − 66 − 129 − 222 = 1923 at density 3.
        int previewHeight = screenHeight - status_height - btn_height - likeNum_height;
        final ArrayList p = pageItems;
        final ImageHolder imageHolder = new ImageHolder();
        imageHolder.cache = new HashMap();
        imageHolder.context = this;
        imageHolder.items = p;
        PreviewBitmapTarget target;
        // Each page gets its own target, which knows its index, holder, size and pager. Loads use
        // high priority.
        for (int index = 0; index < previewUrls.length; index++) {
            p.add((Object) null);
            target = new PreviewBitmapTarget(this, index, imageHolder, previewHeight, screenWidth, pager);
            Glide.with(this).load(previewUrls[index]).priority(Priority.HIGH).into(target);
        }
        int margin;
        // Taller screens get a smaller gap: 1920/1080 ≈ 1.78 gives 13dp, while 2340/1080 ≈ 2.17
        // gives 10dp.
        if (rat <= 1.8f) {
            margin = (int) (13 * getResources().getDisplayMetrics().density);
        } else {
            margin = (int) (10 * getResources().getDisplayMetrics().density);
        }
        pager.setPageMargin(margin);
        pager.setAdapter(imageHolder);
        backLayout.setOnClickListener(this);
        downloadButton.downloadListener = this;
        this.isD3dLauncher = "launcher.d3d.launcher"
                .equals(this.getPackageName());
        // The action is built from the package name. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering it.
        themeApplyReceiver = new SetWallpaperReceiver(this, 5);
        String action = getPackageName() + "_" + "THEME_APPLY_FINISH_ACTION";
        ContextCompat.registerReceiver(this, themeApplyReceiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);


        // Runs only when the package name matches this fixed value.
        if (this.getPackageName().equals("com.winner.launcher")) {
            // 上报从评分点击到返回所用的秒数
            if (FileCloser.freePrimeClickTime != -1 && System.currentTimeMillis() - FileCloser.freePrimeClickTime > 10 * 1000) {
                AppUtils.logEventWithType(this, "new_rating_free_prime_click_rate_sec_p", (System.currentTimeMillis() - FileCloser.freePrimeClickTime) / 1000 + "");
                PrefsManager.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String dir = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                String path = dir + "/." + "rate_prime" + "/";
                File newFile = new File(path);
                if (!newFile.exists()) {
                    try {
                        newFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (FileCloser.noAdUserClickTime != -1 && System.currentTimeMillis() - FileCloser.noAdUserClickTime > 10 * 1000) {
                AppUtils.logEventWithType(this, "new_rating_noad_user_click_rate_sec_p", (System.currentTimeMillis() - FileCloser.noAdUserClickTime) / 1000 + "");
                PrefsManager.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String dir = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                String path = dir + "/." + "rate_prime" + "/";
                File newFile = new File(path);
                if (!newFile.exists()) {
                    try {
                        newFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both click times are reset whether or not they qualified, so each click is reported
            // at most once.
            FileCloser.freePrimeClickTime = -1;
            FileCloser.noAdUserClickTime = -1;
            // Continues only while the prompt flag is still true.
            if (PrefsManager.getInstance(this).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true)) {
                try {
                    String dir = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                    String path = dir + "/." + "rate_prime" + "/";
                    // If the marker exists, the flag is cleared and onCreate returns. Everything
                    // above has already run by then.
                    if (new File(path).exists()) {
                        PrefsManager.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                        return;
                    }
                } catch (Exception ignored) {
                }
                // The in-memory counter is loaded from prefs only while it is zero.
                if (FileCloser.primeRateClickCount == 0) {
                    FileCloser.primeRateClickCount = PrefsManager.getInstance(this).getInt(0, "show_prime_rate_click");
                }
                PrefsManager prefsManager = PrefsManager.getInstance(this);
                // Reuses the cached SharedPreferences for this name, creating and caching it on
                // first use.
                HashMap prefsMap = (HashMap) prefsManager.prefMaps;
                SharedPreferences preferences = (SharedPreferences) prefsMap.get("launcher_extra_pre_name");
                if (preferences == null) {
                    preferences = ((Context) prefsManager.context).getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE);
                    prefsMap.put("launcher_extra_pre_name", preferences);
                }
                preferences.getLong("show_prime_rate_last", -1L);
                long currentTimeMillis = System.currentTimeMillis();
                int clickCount = FileCloser.primeRateClickCount;
                FileCloser.primeRateClickCount = clickCount + 1;
                // 每 5 次点击记录一次时间
                if (clickCount % 5 == 0) {
                    PrefsManager.getInstance(this).putLong("launcher_extra_pre_name", currentTimeMillis, "show_prime_rate_last");
                }
                PrefsManager.getInstance(this).putInt(FileCloser.primeRateClickCount, "launcher_extra_pre_name", "show_prime_rate_click");
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Other results, other request codes and a null intent leave the shape
        // untouched.
        if (resultCode != -1 || requestCode != 414 || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            // A missing shape extra becomes "". Fill-all defaults to false, so any OK result with
            // extras makes it non-null.
            iconShape = extras.getString("EXTRA_THEME_ICONSHAPE", "");
            fillAllIconShape = data.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does nothing once applyTheme has created the loading dialog.
        if (progressDialog != null) {
            return;
        }
        // Confirms only when the shape differs from the value saved at resume, no confirmation has
        // been shown yet and one is pending. Otherwise it leaves normally.
        if (!TextUtils.equals(savedIconShape, iconShape) && !exitDialogShown && exitConfirmPending) {
            exitConfirmPending = false;
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles only the back row. It uses the same confirmation rule as onBackPressed but calls
     * finish and is not blocked by the loading dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_l) {
            if (!TextUtils.equals(savedIconShape, iconShape) && !exitDialogShown && exitConfirmPending) {
                exitConfirmPending = false;
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Unregistering throws if registration never happened, for example when onCreate failed
        // earlier. That exception is ignored.
        try {
            this.unregisterReceiver(themeApplyReceiver);
        } catch (Exception e) {
        }
        AppUtils.clearInputMethodLeaks(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Because this resets to "" on every resume, any non-empty iconShape counts as a change
        // when leaving.
        savedIconShape = "";
    }

}
