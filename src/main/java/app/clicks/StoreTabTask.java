/*
 * Runs one of three jobs chosen by mode, with target holding the object that job works on. Mode 0
 * does nothing in the background and builds the store's tab host in onPostExecute: it adds three
 * tabs from intent extras, checks once per process for a tall screen to resize the tab bar, scales
 * the tab icons and selects the first tab. Mode 1 loads a bitmap from the path in params[0],
 * scales it to the screen, sets it as wallpaper and then refreshes a MineThemeView. Other modes do
 * the same for a ThemeDownloadActivity held weakly, skip the work once it is gone or finishing,
 * and also save the wallpaper path and size.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import device.DeviceCheck;
import wallpaper.WallpaperUtil;
import config.BuildFlags;
import app.theme.util.BitmapLoader;

import com.welrovan.theme.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.lang.ref.WeakReference;

/**
 * Declared with raw types, so params, result and target are plain Objects that each mode casts for
 * itself.
 */
public final class StoreTabTask extends AsyncTask {

    // 0: store tab setup, 1: wallpaper for MineThemeView, otherwise: wallpaper for ThemeDownloadActivity
    public final int mode;
    /**
     * Holds a KKStoreTabHostActivity in mode 0, a MineThemeView in mode 1, and a WeakReference to
     * a ThemeDownloadActivity in other modes. Each branch casts it to that type without checking.
     */
    public Object target;

    /**
     * Selects the default wallpaper branch and leaves target unset, so target has to get its
     * WeakReference before execute.
     */
    public StoreTabTask() {
        super();
        this.mode = 2;
    }

    public StoreTabTask(KeyEvent.Callback callback, int mode) {
        super();
        this.mode = mode;
        this.target = callback;
    }

    /**
     * Mode 0 returns Boolean.FALSE at once because all its work touches views and runs on the UI
     * thread in onPostExecute. The wallpaper modes return null and act only through side effects.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        Object result;
        switch (mode) {
            case 0:
                result = Boolean.FALSE;
                break;
            case 1: {
                // params holds the image path at index 0. A path that yields no
                // bitmap skips all wallpaper calls, but onPostExecute still refreshes the view.
                Bitmap bitmap = BitmapLoader.loadBitmap((String) params[0]);
                if (null != bitmap) {
                    MineThemeView view = (MineThemeView)target;
                    view.context.getResources();
                    Context context = view.context;
                    // The bitmap is scaled to the real screen size before it is set. On API 24 and
                    // later a second call passes the same bitmap with flag value 2.
                    PointF size = WallpaperUtil.getScreenSize((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
                    Bitmap scaled = WallpaperUtil.scaleBitmap(bitmap, size);
                    WallpaperUtil.setHomeWallpaper(context, scaled, size);
                    if (Build.VERSION.SDK_INT >= 24) WallpaperUtil.setWallpaperWithFlags(context, scaled, size, 2);
                    WallpaperUtil.notifyWallpaperChanged(context);
                }
                result = null;
            }
            break;
            default: {
                Object[] paths = params;
                // The activity is held weakly so this task does not keep it alive. If it was
                // collected or is finishing, no bitmap is loaded and null is returned.
                ThemeDownloadActivity activity = (ThemeDownloadActivity)((WeakReference)target).get();
                if (null != activity && !activity.isFinishing()) {
                    Bitmap bitmap;
                    String path = (String) paths[0];
                    if (null != (bitmap = BitmapLoader.loadBitmap(path))) {
                      // The do-while(false) only serves as a block that can be left with break.
                      // Debug builds pause 2000 ms before setting the wallpaper, and other builds
                      // go straight on.
                      do {
                          if (!BuildFlags.isDebugBuild()) break;
                          try { Thread.sleep(2000L); } catch (Exception ignored) {}
                      } while (false);

                      activity.getResources();
                      PointF size = WallpaperUtil.getScreenSize((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE));
                      Bitmap scaled = WallpaperUtil.scaleBitmap(bitmap, size);
                      WallpaperUtil.setHomeWallpaper(activity, scaled, size);
                      if (Build.VERSION.SDK_INT >= 24) WallpaperUtil.setWallpaperWithFlags(activity, scaled, size, 2);
                      // Unlike mode 1, this branch records the path and screen size through
                      // saveWallpaperInfo before notifying.
                      WallpaperUtil.saveWallpaperInfo(activity, path, size);
                      WallpaperUtil.notifyWallpaperChanged(activity);
                    }
                }
                result = null;
            }
        }

        return result;
    }

    /**
     * Runs on the UI thread after doInBackground. Mode 0 ignores its Boolean result and builds the
     * whole tab screen here.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                super.onPostExecute((Boolean)result);

                KKStoreTabHostActivity host = (KKStoreTabHostActivity)this.target;
                host.toolbar = (Toolbar)host.findViewById(R.id.toolbar);
                // Both extras may be absent. tabName is then null, which later selects the theme
                // tab, and childTab falls back to 0.
                String tabString = ((KKStoreTabHostActivity)this.target).getIntent().getStringExtra("EXTRA_TAB_STRING");
                ((KKStoreTabHostActivity)this.target).tabName = tabString;

                int childTab = ((KKStoreTabHostActivity)this.target).getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);

                ((KKStoreTabHostActivity)this.target).tabHost = ((KKStoreTabHostActivity)this.target).getTabHost();
                ((KKStoreTabHostActivity)this.target).tabHost.getTabWidget().setStripEnabled(false);

                // Package names containing "model" get NewThemeTabActivity with no child-tab
                // extra. All others get ThemeTabActivity, which receives childTab only when THEME
                // was the requested tab.
                if (((KKStoreTabHostActivity)this.target).getPackageName().contains("model")) {
                    TabHost tabHost2 = ((KKStoreTabHostActivity)this.target).tabHost;
                    tabHost2.addTab(tabHost2.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent((KKStoreTabHostActivity)this.target, NewThemeTabActivity.class)));
                } else {
                    Intent themeIntent = new Intent((KKStoreTabHostActivity)this.target, ThemeTabActivity.class);
                    if (TextUtils.equals("THEME", ((KKStoreTabHostActivity)this.target).tabName)) {
                        themeIntent.putExtra("EXTRA_CURRENT_THEME", childTab);
                    }
                    TabHost tabHost3 = ((KKStoreTabHostActivity)this.target).tabHost;
                    tabHost3.addTab(tabHost3.newTabSpec("THEME").setIndicator("THEME").setContent(themeIntent));
                }

                // Tabs are added in the order THEME, WALLPAPER, MINE. The wallpaper tab gets
                // childTab only when it was the requested tab.
                Intent wpIntent = new Intent((KKStoreTabHostActivity)this.target, WallpaperTabActivity.class);
                if (TextUtils.equals("WALLPAPER", ((KKStoreTabHostActivity)this.target).tabName)) {
                    wpIntent.putExtra("EXTRA_CURRENT_THEME", childTab);
                }
                TabHost tabHost4 = ((KKStoreTabHostActivity)this.target).tabHost;
                tabHost4.addTab(tabHost4.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(wpIntent));

                Intent mineIntent = new Intent((KKStoreTabHostActivity)this.target, MineTabActivity.class);
                // The mine tab receives a fixed 1 instead of childTab.
                if (TextUtils.equals("MINE", ((KKStoreTabHostActivity)this.target).tabName)) {
                    mineIntent.putExtra("EXTRA_CURRENT_THEME", 1);
                }
                TabHost tabHost5 = ((KKStoreTabHostActivity)this.target).tabHost;
                tabHost5.addTab(tabHost5.newTabSpec("MINE").setIndicator("MINE").setContent(mineIntent));

                ((KKStoreTabHostActivity)this.target).radioGroup = (RadioGroup)((KKStoreTabHostActivity)this.target).findViewById(R.id.tabs_rg);

                // Detect once whether the display is tall (aspect ratio >= 1.97)
                Display display;
                WindowManager windowManager;
                KKStoreTabHostActivity displayHost = (KKStoreTabHostActivity)this.target;
                // The static initialized flag makes this check run once per process. It is set
                // before the WindowManager lookup, so a null WindowManager leaves tallScreen false
                // for good.
                if (!DeviceCheck.initialized) {
                    Point point;
                    int max, min;
                    DeviceCheck.initialized = true;
                    DeviceCheck.tallScreen = false;
                    windowManager = (WindowManager)displayHost.getSystemService(Context.WINDOW_SERVICE);
                    if (null != windowManager) {
                        display = windowManager.getDefaultDisplay();
                        point = new Point();
                        display.getRealSize(point);
                        max = point.x;
                        min = point.y;
                        // Swapping puts the long side in max so orientation does not matter. For
                        // example, 2340x1080 gives 2.17 and counts as tall, while 1920x1080 gives
                        // 1.78 and does not.
                        if (max < min) {
                            int tmp = max;
                            max = min;
                            min = tmp;
                        }
                        if ((float)max / (float)min >= 1.97F) {
                            DeviceCheck.tallScreen = true;
                        }
                    }
                }

                // Only tall screens take the radio group height from a dimension resource. Other
                // screens keep the layout's height.
                if (DeviceCheck.tallScreen) {
                    ((RelativeLayout.LayoutParams)((KKStoreTabHostActivity)this.target).radioGroup.getLayoutParams()).height = (int)((KKStoreTabHostActivity)this.target).getResources().getDimension(R.dimen.rg_top_bar_height_full);
                }
                ((KKStoreTabHostActivity)this.target).radioGroup.setOnCheckedChangeListener(new TabSwitchListener(this));

                // Tab button icons, scaled by the ratio of two dimensions
                Resources res = host.getResources();
                // scale is the ratio of two dimension resources and sizes all three icons. For
                // example, 48 over 40 gives 1.2, so a 50x50 drawable gets right and bottom bounds
                // of 60.
                float dimension = res.getDimension(2131165336);
                float dimension1 = res.getDimension(2131165335);
                // top shifts each icon down by 2 dp converted to pixels. Because bottom stays at
                // the scaled height, the drawn height shrinks by that offset.
                int top = DeviceCheck.dpToPx(host, 2.0F);
                host.scale = dimension / dimension1;

                // Each of the three buttons follows the same steps: pick a drawable, style it, set
                // scaled bounds and attach it above the text.
                TextView themeButton = (RadioButton)host.findViewById(2131429034);
                Drawable themeDrawable = res.getDrawable(2131232989);
                // The alternate style swaps in another drawable and a text color list parsed from
                // XML. A parse failure keeps the old color, and the parser is closed either way.
                if (host.useAlternateStyle) {
                    themeDrawable = res.getDrawable(2131232990);
                    XmlResourceParser xml = host.getResources().getXml(2131232992);
                    try {
                        themeButton.setTextColor(ColorStateList.createFromXml(host.getResources(), xml));
                    } catch (Exception ignored) {
                    } finally {
                        xml.close();
                    }
                } else {
                    // The default drawable is cast to StateListDrawable, so it must be one or the
                    // cast throws.
                    host.setupStateDrawable((StateListDrawable)themeDrawable);
                }
                themeDrawable.setBounds(0, top, (int)(themeDrawable.getMinimumWidth() * host.scale), (int)(themeDrawable.getMinimumHeight() * host.scale));
                themeButton.setCompoundDrawables(null, themeDrawable, null, null);

                TextView wallpaperButton = (RadioButton)host.findViewById(2131429232);
                Drawable wallpaperDrawable = res.getDrawable(2131232996);
                if (host.useAlternateStyle) {
                    wallpaperDrawable = res.getDrawable(2131232997);
                    XmlResourceParser xml = host.getResources().getXml(2131232992);
                    try {
                        wallpaperButton.setTextColor(ColorStateList.createFromXml(host.getResources(), xml));
                    } catch (Exception ignored) {
                    } finally {
                        xml.close();
                    }
                } else {
                    host.setupStateDrawable((StateListDrawable)wallpaperDrawable);
                }
                wallpaperDrawable.setBounds(0, top, (int)(wallpaperDrawable.getMinimumWidth() * host.scale), (int)(wallpaperDrawable.getMinimumHeight() * host.scale));
                wallpaperButton.setCompoundDrawables(null, wallpaperDrawable, null, null);

                TextView mineButton = (RadioButton)host.findViewById(2131428323);
                Drawable mineDrawable = res.getDrawable(2131232906);
                if (host.useAlternateStyle) {
                    mineDrawable = res.getDrawable(2131232907);
                    XmlResourceParser xml = host.getResources().getXml(2131232992);
                    try {
                        mineButton.setTextColor(ColorStateList.createFromXml(host.getResources(), xml));
                    } catch (Exception ignored) {
                    } finally {
                        xml.close();
                    }
                } else {
                    host.setupStateDrawable((StateListDrawable)mineDrawable);
                }
                mineDrawable.setBounds(0, top, (int)(mineDrawable.getMinimumWidth() * host.scale), (int)(mineDrawable.getMinimumHeight() * host.scale));
                mineButton.setCompoundDrawables(null, mineDrawable, null, null);

                // Select the requested tab; the theme tab is the default
                String selectedTab = host.tabName;
                // A null or THEME name checks the theme button and sets its title, and WALLPAPER
                // does the same for the wallpaper tab. Any other value, MINE included, checks the
                // mine button and leaves the toolbar title untouched here.
                if (selectedTab == null || TextUtils.equals(selectedTab, "THEME")) {
                    host.radioGroup.check(2131429034);
                    host.toolbar.setTitle(2132018320);
                } else if (TextUtils.equals(selectedTab, "WALLPAPER")) {
                    host.radioGroup.check(2131429232);
                    host.toolbar.setTitle(2132018326);
                } else {
                    host.radioGroup.check(2131428323);
                }
            }
            break;
            case 1: {
                Void unusedResult = (Void)result;
                int defaultExtraValue = MineThemeView.DEFAULT_EXTRA_VALUE;
                ((MineThemeView)this.target).refresh();
                super.onPostExecute(unusedResult);
            }
                break;
            default: {
                Void unusedResult = (Void)result;
                // The weak reference is read again because the activity may have been collected or
                // started finishing while the background step ran.
                Activity activity = (ThemeDownloadActivity)((WeakReference)target).get();
                if (null != activity && !activity.isFinishing()) {
                    super.onPostExecute(unusedResult);
                }
            }
        }
    }
}
