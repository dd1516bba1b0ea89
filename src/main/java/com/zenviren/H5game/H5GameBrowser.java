/*
 * Runs an HTML5 game full-screen in one WebView activity, which subclasses point at a game URL.
 * onCreate picks a status-bar layout from a chain of notch checks, enables JavaScript, storage and
 * file access, picks a cache mode from the static cacheMode, and attaches the page and chrome
 * clients. Subclasses then fill paths, the loading-dialog fields and the callback before loading
 * their page. When loading finishes, handleBrowserEvent marks the game ready, closes any loading
 * dialog and focuses the view. Back opens a non-cancelable exit dialog, and onDestroy empties and
 * detaches the WebView before destroying it.
 */
package com.zenviren.H5game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.customization.picker.theme.ConfirmClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.R;
import com.zenviren.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

import app.clicks.DialogClickHandler;

import webgame.DismissListener;
import webgame.WebViewClientCallback;
import webgame.WebChromeCallback;
import webgame.CancelListener;
import media.MediaCallback;

import java.lang.reflect.InvocationTargetException;

import app.theme.util.BitmapLoader;

@SuppressLint("Registered")
public class H5GameBrowser extends Activity {

    // Declare variables
    public ProgressDialog progressDialog;
    /**
     * Found in the layout by onCreate and set to null by onDestroy; showExitDialog and onKeyDown
     * use it without a null check, so they depend on running between those two points.
     */
    public WebView webView;
    public WebSettings webSettings;
    /**
     * Set to true only in handleBrowserEvent, and nothing here resets it.
     */
    public boolean ready = false;
    /** URL keywords of the pages the game may navigate to (set through TaggedCallback.setPaths). */
    public String [] paths = new String[0];
    /**
     * Companion flag for paths; Tower writes both fields itself instead of going through the
     * bridge.
     */
    public boolean hasPaths = false;
    /** Set by TaggedCallback.configure: show a loading dialog (in hostContext) until a resource named in handlers has loaded. */
    public boolean configured = false;
    public Context hostContext = null;
    public String[] handlers = null;
    public boolean notchFlag = false;
    /**
     * Static, so every browser in the process shares one value; onCreate reads it once, and any
     * name other than the two handled there selects cache-else-network.
     */
    public static String cacheMode = "Cachemode_Cache";
    /** Told when the game page has loaded; callbackName is the game's tag. */
    public MediaCallback callback = null;
    public String callbackName = null;

    /**
     * 展示高级会员对话框
     */
    public final void showPremiumDialog() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        Themes.showPremiumDialog(this, decorView);
    }

    public final void showExitDialog() {
        // The dialog is themed from the WebView's context, so this must run while webView is still
        // set.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.webView.getContext(), BitmapLoader.getDialogTheme(this.webView.getContext()));
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        stringBuilder.append("Do you want to exit this game?");
        builder.setMessage(stringBuilder.toString()).setPositiveButton("yes", new ConfirmClickListener(this, 3)).setNegativeButton("cancel", new DialogClickHandler(this, 1)).setOnDismissListener(new DismissListener(this));
        // Not cancelable, so back presses and outside taps leave the dialog open and the user has
        // to pick a button.
        builder.setCancelable(false);
        builder.show();
    }

    public final void showLoadingDialog() {
        // Off by default. hostContext must also be set, since it starts as null.
        if (this.configured) {
            this.progressDialog = new ProgressDialog(this.hostContext);
            this.progressDialog.setMessage("Opening game...");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setOnCancelListener(new CancelListener(this, 0));
            // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
            this.progressDialog.setProgressStyle(0);
            // A failure from show() is swallowed, so the game keeps loading without a dialog.
            try {
                this.progressDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    public final void dismissLoadingDialog() {
        // progressDialog stays null when configured was false, and it may already be closed by a
        // cancel, hence both checks.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The game page has loaded (see webgame.WebViewClientCallback): the game is ready and the
     * loading dialog goes.
     */
    public final void handleBrowserEvent() {
        this.ready = true;
        dismissLoadingDialog();
        // The field is null once onDestroy has run, so focus is only requested on a live view.
        if (this.webView != null) {
            this.webView.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Detect a notched screen on Xiaomi, Huawei, Oppo and Vivo devices
        boolean isNotch = false;
        // Each check below runs only while isNotch is still false, so the first positive answer
        // wins; a failed reflective lookup is logged and leaves it false.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class<?> systemProperties = getClassLoader().loadClass("android.os.SystemProperties");
                // Calls the hidden SystemProperties.getInt by reflection with 0 as fallback; only
                // a value of exactly 1 counts as a notch.
                isNotch = (Integer) systemProperties.getMethod("getInt", String.class, int.class)
                        .invoke(systemProperties, "ro.miui.notch", 0) == 1;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                ex.printStackTrace();
            }
        }
        if (!isNotch) {
            // The outer Throwable catch also absorbs Errors, such as class-linking failures, that
            // the inner Exception catch lets through.
            try {
                try {
                    Class<?> notchSizeUtil = getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    isNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Throwable ignored) {
            }
        }
        if (!isNotch) {
            isNotch = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        if (!isNotch) {
            try {
                try {
                    Class<?> ftFeature = getClassLoader().loadClass("android.util.FtFeature");
                    // A missing class is logged with a fixed message and other failures print a
                    // stack trace; both leave isNotch false.
                    isNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
                } catch (ClassNotFoundException ex) {
                    Log.e("NotchScreenHelper", "hasNotchAtVivo ClassNotFoundException");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Throwable ignored) {
            }
        }
        // Notched screens get a black status bar, others draw the content behind it
        if (isNotch) {
            // setStatusBarColor only takes effect once the translucent flag is cleared and the
            // system-bar-backgrounds flag is set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Locate WebView in the layout
        webView = findViewById(R.id.webview);

        // Enable Javascript
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//此处打开JavaScript支持
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高网页渲染的优先级
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setDisplayZoomControls(false);//设置是否显示缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This local shadows the field but is the same settings object, so the switch configures
        // the live WebView.
        WebSettings webSettings = this.webSettings;
        String mode = cacheMode;
        switch (mode) {
            case "Cachemode_Cache":
                if (!BitmapLoader.isNetworkAvailable()) {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    break;
                }
                // -1 is WebSettings.LOAD_DEFAULT, the normal HTTP cache rules, used while a
                // network is available.
                webSettings.setCacheMode(-1);
                break;
            case "Cachemode_Online":
                // 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
                webSettings.setCacheMode(2);
                break;
            default:
                // Unknown mode names get the same cache-else-network mode as the offline case.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
        }
        // Enable WebView Client
        webView.setWebViewClient(new WebViewClientCallback(this));

        // Enable Chrome Client
        webView.setWebChromeClient(new WebChromeCallback(this));
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Removes these named JavaScript interfaces so none stay attached during teardown.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // An empty page and cleared history replace the game content before the view is
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup webParent = (ViewGroup) webView.getParent();
            // The WebView must be detached from its parent before destroy(); it came from the
            // content layout, so the parent exists.
            webParent.removeView(webView);
            webView.destroy();
            // Later calls such as handleBrowserEvent then see null and skip the view.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The game is paused before the exit question so it does not keep running behind the
            // dialog.
            webView.onPause();
            showExitDialog();
            // super is skipped for the back key, so the default back handling does not finish the
            // activity and the exit dialog decides instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
