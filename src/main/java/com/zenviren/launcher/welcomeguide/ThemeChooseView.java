/*
 * Shows a theme picker that lays out one selectable card per built-in theme, fills each card's
 * preview grid with dock and favorite app icons, and applies the chosen theme when the go button
 * is pressed. onFinishInflate builds the theme list from the launcher flags and inflates a card
 * for each entry. For IS_13_LAUNCHER it also starts loadDefaultShortcuts through TaskExecutor,
 * which resolves the icons and posts updateThemePreviews back to the UI thread. A click either
 * moves the single selection between cards or, on the go button, reveals the brother drag layer,
 * calls switchTheme and removes this view. setLauncher and setBrother must be called before the go
 * button is used.
 */
package com.zenviren.launcher.welcomeguide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.welrovan.theme.ThemePrefs;
import com.lib.liveeffect.LiveEffectGLSurfaceView;
import com.lib.liveeffect.LiveEffectSurfaceView;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.IconCache;
import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.LauncherProvider;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.compat.LauncherActivityInfoCompat;
import com.zenviren.launcher.compat.LauncherAppsCompat;
import com.zenviren.launcher.compat.UserHandleCompat;
import com.zenviren.launcher.databinding.ThemeChooseItemLayoutBinding;
import com.zenviren.launcher.dragndrop.DragLayer;
import com.zenviren.launcher.graphics.LauncherPreviewRenderer;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import com.zenviren.launcher.util.Themes;
import com.zenviren.launcher.views.RippleView;

import app.theme.util.AppUtils;
import app.math.AnimationConfig;
import app.analytics.LauncherUtils;
import tasks.TaskExecutor;
import device.DeviceCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeChooseView extends ConstraintLayout implements Insettable, View.OnClickListener {
    private final Context mContext;
    /**
     * Held weakly so this view does not keep the activity alive; switchTheme returns when it has
     * been cleared, and the go click falls back to this view's own post().
     */
    private WeakReference<Launcher> mLauncher;
    public OnCompleteListener mOnCompleteListener;
    /**
     * The drag layer that setBrother hides while the picker is shown and that the go button makes
     * visible again.
     */
    private View brother;

    /**
     * Theme entries in display order; index 0 is selected by default, and each entry's binding is
     * filled in onFinishInflate.
     */
    private ArrayList<ThemeChooseBean> mThemeChooseBean;
    private RippleView mGo;
    private LinearLayout mItemContainer;
    /**
     * Binding of the currently selected card; only one card is selected at a time, and this stays
     * null only when the theme list is empty.
     */
    ThemeChooseItemLayoutBinding  mSelectedBinding;


    public ThemeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceCheck.initDisplayMetrics(getResources());
        DeviceCheck.preload(getResources());

    }

    @Override
    public final void setInsets(Rect insets) {
        // System insets become this view's padding, so the content is laid out inside the inset
        // area.
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the wallpaper colors that loadDefaultShortcuts stored in the shared static field,
        // so they do not outlive the picker.
        WallpaperColorWrap.savedColors = null;

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        mThemeChooseBean = new ArrayList<ThemeChooseBean>();

        // The launcher flags decide which themes are offered; if neither flag is set, the list
        // stays empty, no card is inflated and nothing is selected.
        if (Utilities.IS_LOVE_LAUNCHER) {
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_color,
                    "com.zenviren.launcher.love_color", R.drawable.theme_love_color));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_lux,
                    "com.zenviren.launcher.love_lux", R.drawable.theme_love_lux));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_biz,
                    "com.zenviren.launcher.love_biz", R.drawable.theme_love_biz));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_shine,
                    "com.zenviren.launcher.love_shine", R.drawable.theme_love_shine));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_simple,
                    "com.zenviren.launcher.love_simple", R.drawable.theme_love_simple));
        } else if (Utilities.IS_13_LAUNCHER){
            mThemeChooseBean.add(new ThemeChooseBean(R.string.android_13_colors,
                    "com.welrovan.theme.wallpaper_adapter", R.drawable.wallpaper_internal_1));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.android_13,
                    "com.welrovan.theme.internal_13", R.drawable.compose_android_13));
        }


        mGo = findViewById(R.id.theme_choose_go_iv);
        mItemContainer = findViewById(R.id.theme_choose_item_container);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Card width comes from the screen height. For a 2400 px tall screen, 2400 * 0.55 = 1320,
        // then 1320 * 0.7 = 924 px per card.
        int width = metrics.heightPixels;

        int itemWidth = (int) (width * 0.55);

        int itemWidthCompose = (int) (itemWidth * 0.7f);

        // IS_13_LAUNCHER replaces that with half the shorter screen side; for example, a 1080 x
        // 2400 screen gives 540 px.
        if (Utilities.IS_13_LAUNCHER){
            int min = Math.min(metrics.widthPixels, metrics.heightPixels);
            itemWidthCompose = (int) (min * 0.5f);
        }



        for (ThemeChooseBean themeChooseBean : mThemeChooseBean) {
            // attachToParent is false so that the card can be added by hand below, with the
            // computed fixed width and wrap-content height.
            ThemeChooseItemLayoutBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.theme_choose_item_layout, mItemContainer, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidthCompose, ViewGroup.LayoutParams.WRAP_CONTENT);
            mItemContainer.addView(binding.themeChooseItem, lp);

            // Card and entry point to each other: the entry keeps the binding for
            // updateThemePreviews, and the card keeps the entry and binding for onClick and
            // switchTheme.
            themeChooseBean.binding = binding;

            ThemeChooseItemView layout = binding.themeChooseItem;

            layout.setOnClickListener(this);

            layout.mThemeChooseBean = themeChooseBean;

            layout.mItemLayoutBinding = binding;


            // The checkbox tint is the accent color when checked and the on-surface color
            // otherwise. The empty state array matches any state, so it must stay last, because
            // ColorStateList returns the first entry that matches.
            int[] colors = new int[]{resources.getColor(R.color.accent_get_theme), resources.getColor(R.color.onsurface_get_theme)};

            int[][] states = new int[2][];
            int[] state1 = new int[]{
                    android.R.attr.state_checked,       //checked
            };
            states[0] = state1;

            states[1] = new int[0];

            ColorStateList colorStateList = new ColorStateList(states, colors);


            binding.themeChooseItemContainerCheckbox.setBackgroundTintList(colorStateList);
            binding.themeChooseItemContainerTv.setText(themeChooseBean.name);

            binding.themeChooseItemContainerIv.setImageResource(themeChooseBean.themePreviewId);
            binding.themeChooseItemContainerIv.setRadius(Utilities.pxFromDp(12, layout.getResources().getDisplayMetrics()));
            binding.themeChooseItemContainerIv.setRound(true);

            // All cards start unselected; the first one is selected after the loop.
            layout.setSelected(false);

            String themePkg = themeChooseBean.themePkg;
            // The internal_13 card is flagged so that updateThemePreviews gives it the shared
            // shortcut objects as they are. The wallpaper_adapter card gets a fixed two-line label
            // that replaces the string resource set above.
            if (android.text.TextUtils.equals("com.welrovan.theme.internal_13", themePkg)) {
                layout.showSysWallpaper = true;

            }  else if (android.text.TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themePkg)) {
                binding.themeChooseItemContainerTv.setText("Android 13 Color");
                binding.themeChooseItemContainerTv2.setText("Theme");
                binding.themeChooseItemContainerTv2.setVisibility(VISIBLE);
            }

        }

        if (Utilities.IS_13_LAUNCHER){
            // The preview app state comes from a PreviewContext built on a ComposeTheme-wrapped
            // context; loadDefaultShortcuts switches its icon cache to the wallpaper_adapter
            // theme.
            Context context = new ContextThemeWrapper(getContext(), R.style.ComposeTheme);
            LauncherAppState.getIDP(getContext());
            LauncherPreviewRenderer.PreviewContext previewContext = new LauncherPreviewRenderer.PreviewContext(
                    context);
            LauncherAppState previewAppState = LauncherAppState.INSTANCE.get(previewContext);
            // Build the preview shortcuts off the main thread
            TaskExecutor.execute(() -> loadDefaultShortcuts(this, previewAppState));
        }

        // Selecting the first card here lets switchTheme act even when go is pressed without any
        // card being tapped.
        if (mThemeChooseBean.size() > 0) {
            ThemeChooseItemLayoutBinding binding = mThemeChooseBean.get(0).binding;
            binding.themeChooseItem.setSelected(true);
            mSelectedBinding = mThemeChooseBean.get(0).binding;
        }

        mGo.setOnClickListener(this);

    }

    /**
     * Gives every card its own shortcut list and preview grid. Cards without showSysWallpaper get
     * new ShortcutInfo objects, rebuilt from each target component through the preview app state's
     * icon cache. The showSysWallpaper card reuses the given ShortcutInfo objects unchanged.
     * Because this touches views, it must run on the UI thread, which loadDefaultShortcuts
     * arranges through post.
     */
    public static void updateThemePreviews(ThemeChooseView view, ArrayList<ShortcutInfo> shortcutInfos,
                                           IconCache colorIconCache, LauncherAppState appState) {
        for (ThemeChooseBean themeChooseBean : view.mThemeChooseBean) {
            ThemeChooseItemView themeChooseItemView = themeChooseBean.binding.themeChooseItem;
            IconCache iconCache = themeChooseItemView.showSysWallpaper ? colorIconCache : appState.getIconCache();
            ArrayList<ShortcutInfo> shortcutInfoList = themeChooseItemView.shortcutInfos;
            // Clearing first keeps a repeated call from appending a second copy of the icons.
            shortcutInfoList.clear();
            if (!themeChooseItemView.showSysWallpaper) {

                for (int i = 0; i < shortcutInfos.size(); i++) {
                    ComponentName targetComponent = shortcutInfos.get(i).getTargetComponent();
                    ShortcutInfo shortcutInfo = new ShortcutInfo(targetComponent, iconCache);
                    shortcutInfoList.add(shortcutInfo);
                }


            } else {
                shortcutInfoList.addAll(shortcutInfos);
            }
            PreviewAdapter previewAdapter = new PreviewAdapter(themeChooseItemView);
            themeChooseItemView.mItemLayoutBinding.themePreviewRv.setAdapter(previewAdapter);
            // Four columns with reverseLayout true, so the grid fills from the bottom. The first
            // four shortcuts, which are the dock apps when all four resolve, form the bottom row.
            themeChooseItemView.mItemLayoutBinding.themePreviewRv.setLayoutManager(new GridLayoutManager(themeChooseItemView.getContext(),
                    4, RecyclerView.VERTICAL, true));

            themeChooseItemView.mItemLayoutBinding.themePreviewRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each cell gets 10 px of space above it and to its left; the value is in raw
                    // pixels, not dp.
                    outRect.top = 10;
                    outRect.left = 10;
                }
            });

        }

    }

    // Loads the favorite shortcuts and puts the default dock apps in front of them for the previews.
    public static void loadDefaultShortcuts(ThemeChooseView view, LauncherAppState appState) {

        // colorIconCache is the existing LauncherAppState instance's cache, and defaultIconCache
        // is the cache of the preview state passed in; only the latter is rethemed below.
        LauncherAppState launcherAppState = LauncherAppState.INSTANCE.getNoCreate();

        IconCache colorIconCache = launcherAppState.getIconCache();

        IconCache defaultIconCache = appState.getIconCache();

        // The preview cache is switched to the wallpaper_adapter theme and marked as changed
        // before it regenerates its preview icons.
        defaultIconCache.setThemePackage("com.welrovan.theme.wallpaper_adapter");

        defaultIconCache.mHadChangeTheme = true;
        Drawable wallpaperDrawable = view.getResources().getDrawable(R.drawable.wallpaper_internal_1);

        // The cast requires wallpaper_internal_1 to be a bitmap resource; any other drawable type
        // would throw ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) wallpaperDrawable;

        // Colors extracted from that bitmap go into the static WallpaperColorWrap.savedColors
        // before the two cache calls below run, and they stay set until onDetachedFromWindow
        // clears them.
        WallpaperColorWrap.savedColors = WallpaperColorWrap.fromBitmap(bitmapDrawable.getBitmap());

        defaultIconCache.setTempIconCache();
        defaultIconCache.updateColorAdapterPreview();

        Context context = view.mContext;

        // Favorites load first, and each default dock app found below is inserted at index 0, so
        // the last one inserted ends up first. With all four found, the list starts with dialer,
        // sms, camera and browser, followed by the favorites.
        ArrayList<ShortcutInfo> shortcutInfos = LauncherProvider.loadFavoritedShortcut(context);

        String defaultBrowserCn = ThemePrefs.getDefaultDockCN(context, "default_browser_cn");
        // Saved values are in ComponentName.toString() form. Stripping the wrapper turns
        // "ComponentInfo{a.b/a.b.Main}" into "a.b/a.b.Main", which unflattenFromString parses. It
        // returns null when there is no slash, and the entry is then skipped.
        ComponentName componentName = ComponentName.unflattenFromString(defaultBrowserCn.replace("ComponentInfo{","").replace("}",""));

        IconCache iconCache = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
        if (componentName != null) {

            // Only an activity of that package whose component equals the saved one is used. Its
            // title and icon come from the existing app state's icon cache, and the loop stops at
            // the first match. A missing package or activity simply leaves this dock app out.
            List<LauncherActivityInfoCompat> activityList = LauncherAppsCompat.getInstance(context).getActivityList(componentName.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (activityList != null && activityList.size() > 0) {

                for (LauncherActivityInfoCompat launcherActivityInfoCompat : activityList) {
                    ComponentName cn = launcherActivityInfoCompat.getComponentName();
                    if (componentName.equals(cn)) {

                       AppInfo appInfo = new AppInfo(context, launcherActivityInfoCompat, Process.myUserHandle());
                       iconCache.getTitleAndIcon(appInfo, launcherActivityInfoCompat, false);

                       ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                        shortcutInfos.add(0, shortcutInfo);
                        break;
                    }
                }

            }
        }

        // The camera, sms and dialer lookups repeat the browser lookup step for step; only the
        // preference key differs.
        String defaultCameraCn = ThemePrefs.getDefaultDockCN(context, "default_camera_cn");
        ComponentName componentName2 = ComponentName.unflattenFromString(defaultCameraCn.replace("ComponentInfo{","").replace("}",""));

        if (componentName2 != null) {

            List<LauncherActivityInfoCompat> activityList = LauncherAppsCompat.getInstance(context).getActivityList(componentName2.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (activityList != null && activityList.size() > 0) {

                for (LauncherActivityInfoCompat launcherActivityInfoCompat : activityList) {
                    ComponentName cn = launcherActivityInfoCompat.getComponentName();
                    if (componentName2.equals(cn)) {

                        AppInfo appInfo = new AppInfo(context, launcherActivityInfoCompat, Process.myUserHandle());
                        iconCache.getTitleAndIcon(appInfo, launcherActivityInfoCompat, false);

                        ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                        shortcutInfos.add(0, shortcutInfo);
                        break;
                    }
                }

            }
        }

        String defaultSmsCn = ThemePrefs.getDefaultDockCN(context, "default_sms_cn");
        ComponentName componentName3 = ComponentName.unflattenFromString(defaultSmsCn.replace("ComponentInfo{",""). replace("}",""));

        if (componentName3 != null) {

            List<LauncherActivityInfoCompat> activityList = LauncherAppsCompat.getInstance(context).getActivityList(componentName3.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (activityList != null && activityList.size() > 0) {

                for (LauncherActivityInfoCompat launcherActivityInfoCompat : activityList) {
                    ComponentName cn = launcherActivityInfoCompat.getComponentName();
                    if (componentName3.equals(cn)) {

                        AppInfo appInfo = new AppInfo(context, launcherActivityInfoCompat, Process.myUserHandle());
                        iconCache.getTitleAndIcon(appInfo, launcherActivityInfoCompat, false);

                        ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                        shortcutInfos.add(0, shortcutInfo);
                        break;
                    }
                }

            }
        }

        String defaultDialerCn = ThemePrefs.getDefaultDockCN(context, "default_dialer_cn");
        ComponentName componentName4 = ComponentName.unflattenFromString(defaultDialerCn.replace("ComponentInfo{","").replace("}",""));
        if (componentName4 != null) {

            List<LauncherActivityInfoCompat> activityList = LauncherAppsCompat.getInstance(context).getActivityList(componentName4.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (activityList != null && activityList.size() > 0) {

                for (LauncherActivityInfoCompat launcherActivityInfoCompat : activityList) {
                    ComponentName cn = launcherActivityInfoCompat.getComponentName();
                    if (componentName4.equals(cn)) {

                        AppInfo appInfo = new AppInfo(context, launcherActivityInfoCompat, Process.myUserHandle());
                        iconCache.getTitleAndIcon(appInfo, launcherActivityInfoCompat, false);

                        ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                        shortcutInfos.add(0, shortcutInfo);
                        break;
                    }
                }

            }
        }


        // When started from onFinishInflate, this method runs off the UI thread up to here.
        // Posting through mGo moves updateThemePreviews onto the UI thread, since it changes
        // RecyclerViews.
        RippleView finalMGo = view.mGo;
        finalMGo.post(() -> updateThemePreviews(view, shortcutInfos, colorIconCache, appState));




    }

    public final void setLauncher(Launcher launcher) {
        this.mLauncher = new WeakReference<>(launcher);
    }

    /**
     * Hides the drag layer while the picker is shown. If the drag layer already reports a bottom
     * inset, the inner container's padding is cleared on all sides.
     */
    public final void setBrother(DragLayer brother) {

        this.brother = brother;
        this.brother.setVisibility(GONE);
        if (brother.getInsets().bottom > 0) {
            View container = findViewById(R.id.theme_choose_container);
            if (container != null) {
                container.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Static accessors let the runnables in onClick and switchTheme reach this view's private
     * fields.
     */
    public static View getBrother(ThemeChooseView view) {
        return view.brother;
    }

    public static Context getThemeContext(ThemeChooseView view) {
        return view.mContext;
    }


    @Override
    public final void onClick(View v) {

        // The go button requires setLauncher and setBrother to have run, because the weak
        // reference is dereferenced and the brother is made visible without null checks. If the
        // activity is gone, the same steps run through this view's own post().
        if (v == mGo) {

            Launcher activity = mLauncher.get();

            if (activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ViewGroup parent = (ViewGroup) ThemeChooseView.this.getParent();
                        ThemeChooseView.getBrother(ThemeChooseView.this).setVisibility(VISIBLE);
                        // Without a parent, the theme is not switched and the view is not removed,
                        // but the brother is shown either way.
                        if (parent != null) {

                            switchTheme();

                            ThemeChooseView.this.setVisibility(GONE);

                            try {

                                parent.removeView(ThemeChooseView.this);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }


                        }
                    }
                });

            } else {

                post(new Runnable() {
                    @Override
                    public void run() {

                        ViewGroup parent = (ViewGroup) ThemeChooseView.this.getParent();
                        ThemeChooseView.getBrother(ThemeChooseView.this).setVisibility(VISIBLE);

                        if (parent != null) {

                            switchTheme();

                            ThemeChooseView.this.setVisibility(GONE);

                            try {

                                parent.removeView(ThemeChooseView.this);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }


                        }
                    }
                });
            }

        } else if (v instanceof ThemeChooseItemView) {

            // Tapping the selected card again does nothing. Otherwise the tapped card is selected
            // before the old one is cleared, which keeps exactly one card selected.
            if (mSelectedBinding != null && mSelectedBinding.themeChooseItem == v) {

                return;
            }

            v.setSelected(true);

            if (mSelectedBinding != null) {

                mSelectedBinding.themeChooseItem.setSelected(false);
            }

            mSelectedBinding = ((ThemeChooseItemView) v).mItemLayoutBinding;

        }

    }

    /**
     * Applies the selected entry, and does nothing if the activity has been collected or no card
     * is selected.
     */
    public final void switchTheme() {
        Launcher launcher = mLauncher.get();
        if (launcher ==  null) {
            return;
        }
        if (mSelectedBinding != null) {

            // On this path the choice is written to ThemePrefs with an empty file name, and the
            // bundled wallpaper is set for the wallpaper_adapter theme. One second later the icon
            // cache is cleared and destroyed and Utilities.processKillSelf is called. The return
            // keeps the broadcast branch from running.
            if (Utilities.IS_13_LAUNCHER) {

                Context context = getContext();

                ThemePrefs.setThemeFileName(context, "");
                ThemePrefs.setThemePackageName(context, mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg);


                if (android.text.TextUtils.equals("com.welrovan.theme.wallpaper_adapter", mSelectedBinding.themeChooseItem.mThemeChooseBean
                        .themePkg)) {

                    // getIdentifier returns 0 when the drawable is missing, so the wallpaper is
                    // only set for a real id.
                    int resId = getResources().getIdentifier("wallpaper_internal_1",
                            "drawable", context.getPackageName());
                    if (resId>0) {
                        DeviceCheck.setWallpaper(context, getResources(), resId);
                    }

                }

                // new Handler() binds to the calling thread's looper; switchTheme is reached from
                // the runnables in onClick, which run on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LauncherAppState appState = LauncherAppState.getInstance(getThemeContext(ThemeChooseView.this));
                        appState.getIconCache().clearAndDestroy();
                        Utilities.processKillSelf(getThemeContext(ThemeChooseView.this));
                    }
                }, 1000);

                return;
            }

            String themePkg = mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg;
            // The love_color theme is applied in place, setting the wallpaper, a default live
            // effect and the live effect views. Every other package goes through the apply and
            // accent broadcasts instead.
            if (android.text.TextUtils.equals("com.zenviren.launcher.love_color",
                    themePkg)) {

                Resources resources = launcher.getResources();

                int wallpaperId = resources.getIdentifier("wallpaper_recommend_color", "drawable", "com.zenviren.launcher");

                if (wallpaperId>0) {
                    PointF pointF = Themes.setWallpaperByResId(launcher, resources, wallpaperId);

                    // A non-null point returned from setting the wallpaper is saved through
                    // LauncherUtils only on two specific device brands, matched case-insensitively
                    // against Build.BRAND.
                    if (pointF != null) {
                        if (android.text.TextUtils.equals("huawei", Build.BRAND.toLowerCase()) ||
                                android.text.TextUtils.equals("honor", Build.BRAND.toLowerCase())) {
                            LauncherUtils.huaweiSaveWallpaperPoint(launcher, pointF);
                        }
                    }

                }

                // Default live effect.
                LauncherUtils.setLiveEffectName(launcher, "rock_music");


                LiveEffectSurfaceView liveEffectView = launcher.getLiveEffectSurfaceView();
                LiveEffectGLSurfaceView liveEffectGLSurfaceView = launcher.getLiveEffectView();

                // The live effect config is looked up by the name just stored, so both surface
                // views get the same effect; if either view is missing, neither is updated.
                if (liveEffectView != null && liveEffectGLSurfaceView != null) {

                    ArrayList itemList = AppUtils.getBaseItems();
                    String liveEffectName = LauncherUtils.getLiveEffectName(launcher);
                    AnimationConfig config = AppUtils.findItemInList(liveEffectName, itemList);

                    liveEffectView.setEffect(config);
                    liveEffectGLSurfaceView.setEffect(config);
                }
            } else {

                String themePackageName = LauncherThemeUtil.getThemePackageName(getContext(), false);
                // Broadcasts only when the chosen package differs from the current theme, so
                // choosing the active theme again sends nothing. setPackage limits both intents to
                // this app's own receivers.
                if (!TextUtils.equals(themePkg, themePackageName)) {

                    Intent intent = new Intent("com.zenviren.launcher.ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", "");
                    intent.putExtra("EXTRA_THEME_PKG", themePkg);
                    intent.putExtra("EXTRA_THEME_NAME", "");
                    intent.setPackage(getContext().getPackageName());

                    launcher.sendBroadcast(intent);

                    Intent updateAccentIntent = new Intent("com.zenviren.launcher.ACTION_UPDATE_ACCENT");
                    updateAccentIntent.putExtra("EXTRA_THEME_PKG", themePkg);
                    updateAccentIntent.setPackage(getContext().getPackageName());
                    launcher.sendBroadcast(updateAccentIntent);
                }
            }

        }
    }

    public interface OnCompleteListener {}

    /**
     * Theme entry: name is a string resource id, themePkg is the theme identifier compared
     * throughout, and themePreviewId is a drawable id. binding stays null until onFinishInflate
     * inflates the card.
     */
    static final class ThemeChooseBean {

        final String themePkg;
        final int themePreviewId;
        final int name;
        ThemeChooseItemLayoutBinding binding;

        public ThemeChooseBean(int name, String themePkg, int themePreviewId) {
            this.name = name;
            this.themePkg = themePkg;
            this.themePreviewId = themePreviewId;
        }
    }
}
