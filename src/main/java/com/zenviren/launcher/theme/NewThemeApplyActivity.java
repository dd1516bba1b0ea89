/*
 * Adds a wallpaper-colour picker to the theme apply screen. initWallpaperColorUI wires the
 * two-section pager and must run first, because initWallpaperColorFragment then uses the section
 * view. initWallpaperColorFragment creates the colour loader, shows the home wallpaper in a
 * preview fragment and observes the colours that the fragment publishes. Each colour change runs
 * setWallpaperColorWrap. It reloads options, splits them into wallpaper and preset lists, picks
 * the active one and refreshes the sections, whose pages are built by setupColorPage and
 * bindColorPage. onColorOptionSelected records a new selection and posts a task 100 ms later.
 * applyWallpaperColorTheme applies the selection with preview off and then finishes the apply on
 * the main thread. Shared state reaches the adapters and helpers through static accessors.
 */
package com.zenviren.launcher.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.color.ColorOptionsLoader;
import com.android.customization.model.color.PresetColorTile;
import com.android.customization.model.color.ColorOptionBase;
import com.android.customization.picker.color.ColorSectionView;
import com.android.wallpaper.model.ImageWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.CurrentWallpaperLoader;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.module.y_2;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.PageIndicator;
import com.android.wallpaper.widget.SeparatedTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.ThemeApplyActivity;

import options.CustomizationOption;
import options.OptionsCallback;
import app.decorator.ResultCallback;


import java.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import picker.ClockFaceAdapter;

import theme.ColorPickListener;
import theme.ThemeSupplier;
import theme.ThemeTask;

import device.DeviceCheck;

import app.wallpaper.listener.DataViewModel;

public class NewThemeApplyActivity extends ThemeApplyActivity {
    /**
     * Null until initWallpaperColorFragment gets past its checks. While it is null,
     * applySelectedColor skips its UI refresh.
     */
    private DataViewModel mWorkspaceViewModel;
    /**
     * Activity-scoped model whose previewWallpaperColor LiveData triggers every option reload.
     */
    private ThemeWallpaperColorWrapModel mThemePreviewWallpaperColorWrapModel;
    private FrameLayout mWallpaperWorkspaceFrameLayout;
    private ViewPager2 mColorSectionViewPager;
    private ColorSectionView mColorSectionView;

    private SeparatedTabLayout mTabLayout;
    private WallpaperInfo mHomeWallpaper;
    private ColorOptionsLoader mColorManager;

    /**
     * Set by pickInitialColor after each reload and by onColorOptionSelected. It can be null
     * before the first load: bindColorPage allows that, but onColorOptionSelected does not.
     */
    private ColorOptionBase mSelectedColor;
    /**
     * These two lists are replaced by setWallpaperColorOptions and setPresetColorOptions, not
     * changed in place.
     */
    private List<ColorOptionBase> mWallpaperColorOptions = new ArrayList();
    private List<ColorOptionBase> mPresetColorOptions = new ArrayList();
    /**
     * Controller of the page holding the current selection. It is passed on as the old controller
     * when the selection moves to another page.
     */
    private ClockFaceAdapter mOptionSelectorController;
    /**
     * Never given a value, so updateColorSection always falls back to the ThemeSupplier.
     */
    private final Optional<Integer> mTabPositionToRestore = Optional.empty();

    // Page position to restore for each color section.
    private final Optional<Integer>[] mPagePositionToRestore =
            new Optional[]{Optional.empty(), Optional.empty()};

    /**
     * Created once with the activity. initWallpaperColorUI attaches it, and updateColorSection
     * notifies it.
     */
    private final NewThemeApplyActivity$ColorSectionAdapter mColorSectionAdapter =
            new NewThemeApplyActivity$ColorSectionAdapter(this);

    /**
     * elapsedRealtime of the last apply that applyColor accepted.
     */
    private long mLastColorApplyingTime = 0;

    /**
     * Created in showWallpaperColorFragment. The colour observer reads its bitmap for the
     * background.
     */
    private ThemeWallpaperColorFragment themeWallpaperColorFragment;

    @Override
    public void initWallpaperColorFragment() {
        // Every early return leaves mColorManager null. applyWallpaperColorTheme then finishes at
        // once without applying a color.
        // Only the wallpaper-colour theme uses the picker's wallpaper loader.
        if (y_2.m()==null || isColorWallpaper==false) {
            return;
        }
        CurrentWallpaperLoader clockHelper = ((WallpaperComponents) com.android.wallpaper.module.FileCloser.injector).getClockHelper(getApplicationContext());
        if (clockHelper==null) {
            return;
        }
        // Both models are scoped to this activity and are handed to the preview fragment in
        // showWallpaperColorFragment.
        mThemePreviewWallpaperColorWrapModel = new ViewModelProvider(this).get(ThemeWallpaperColorWrapModel.class);
        mWorkspaceViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        mColorManager = ColorOptionsLoader.getInstance(this);
        // The colour theme's own section: the wallpaper's colours and the presets to pick from.
        mColorSectionView.setVisibility(View.VISIBLE);
        // Paired with setPreview(false) in onDestroy. applyWallpaperColorTheme also flips it to false and
        // back to true around an apply.
        mColorManager.setPreview(true);

        // The current home wallpaper is shown once it is known.
        clockHelper.load((homeWallpaper, info, state) -> showWallpaperColorFragment(this, homeWallpaper), false);
        // Each new preview color reloads the color options and replaces the static
        // WallpaperColorWrap.savedColors, which onDestroy clears. The background gets an immutable RGB_565
        // copy (2 bytes per pixel) rather than the fragment's own bitmap.
        mThemePreviewWallpaperColorWrapModel.previewWallpaperColor.observe(this, new Observer<WallpaperColorWrap>() {
            @Override
            public final void onChanged(WallpaperColorWrap colorWrap) {
                setWallpaperColorWrap(NewThemeApplyActivity.this,colorWrap);
                WallpaperColorWrap.savedColors = colorWrap;
                // Null until the wallpaper load has reached showWallpaperColorFragment.
                if (themeWallpaperColorFragment!=null ) {
                    Bitmap bitmap = themeWallpaperColorFragment.getWallpaperBitmap();
                    if (bitmap != null) {
                        setBackground(bitmap.copy(Bitmap.Config.RGB_565, false));
                    }
                }
            }
        });
    }

    @Override
    public void applyWallpaperColorTheme() {
        if (y_2.m()==null ) {
            return;
        }
        if (mColorManager!=null) {
            // getIdentifier returns 0 when no such drawable is bundled, and then the wallpaper is
            // left as it is.
            final int resourceId = getResources().getIdentifier("wallpaper_internal_1", "drawable", this.getPackageName());
            if ( resourceId>0 ) {
                DeviceCheck.setWallpaper(this, getResources(), resourceId);
            }
            // Preview is off while the colour is applied. Both callbacks switch it back on after
            // scheduling applyFinished.
            mColorManager.setPreview(false);
            // If this call falls within applyColor's 500 ms window, it returns without calling
            // either callback, so applyFinished does not run and preview stays off.
            applyColor(mSelectedColor, new ResultCallback() {
                @Override
                public final void onSuccess() {
                    // The colour is in place: finish the apply on the main thread.
                    runOnUiThread(NewThemeApplyActivity.this::applyFinished);
                    mColorManager.setPreview(true);
                }

                @Override
                public final void onError() {
                    runOnUiThread(NewThemeApplyActivity.this::applyFinished);
                    mColorManager.setPreview(true);
                }
            });
        } else {
            applyFinished();
        }
    }

    @Override
    public void initWallpaperColorUI(){
        if (y_2.m()==null ) {
            return;
        }
        mWallpaperWorkspaceFrameLayout = findViewById(R.id.wallpaper_workspace);
        mColorSectionView = findViewById(R.id.color_section_view);
        mColorSectionViewPager = mColorSectionView.findViewById(R.id.color_picker_viewpager);
        // Swipes between the two sections are off. The section changes only through setCurrentItem
        // calls, such as those in updateColorSection, or through the linked tab layout.
        mColorSectionViewPager.setAdapter(mColorSectionAdapter);
        mColorSectionViewPager.setUserInputEnabled(false);
        mTabLayout = mColorSectionView.findViewById(R.id.color_section_view_tabs);
        // Tiles per page, read from config. It must be set before the sections bind, because
        // setupColorPage reads it then.
        mColorSectionAdapter.setNumColors(getResources().getInteger(R.integer.config_num_theme_colors));
        ViewPager2 viewPager = mColorSectionViewPager;
        mTabLayout.setViewPager(viewPager);
    }

    public static void setupColorPage(
            final NewThemeApplyActivity activity,
            final ViewPager2 viewPager,
            final int numColors,
            final int sectionPosition,
            final List<ColorOptionBase> colorOptions,
            final PageIndicator indicator) {
        // A new page adapter on every bind, so the pager always shows the list it is given.
        viewPager.setAdapter(
                new NewThemeApplyActivity$ColorPageAdapter(activity, colorOptions, numColors));
        // indexOf returns -1 when the selection is null or not in this list. -1 / numColors
        // truncates to 0, so the first page is chosen. Example: index 9 at 4 per page gives page
        // 2.
        int selectedItemPosition = colorOptions.indexOf(activity.mSelectedColor);
        int pageToSelect;
        if (numColors != 0) {
            int selectionPage =  selectedItemPosition / numColors ;
            if (sectionPosition >= 0 && sectionPosition < activity.mPagePositionToRestore.length) {
                // The page last viewed in this section takes priority over the page holding the
                // selection.
                pageToSelect = activity.mPagePositionToRestore[sectionPosition].orElse(selectionPage);
            } else {
                // Reached only for section positions other than 0 and 1.
                pageToSelect = 0;
            }
            viewPager.setCurrentItem(pageToSelect, false);
        }

        // Indicator
        int numPages = (int) Math.ceil(((float) colorOptions.size() / numColors));
        // Rounded up so that a partial page gets its own marker: 10 options at 4 per page gives
        // ceil(2.5) = 3.
        indicator.setMarkersCount(numPages);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both section pagers register callbacks, so only the section the outer pager
                // currently shows may move its indicator and save its page.
                if (activity.mColorSectionViewPager.getCurrentItem() == sectionPosition) {
                    // In RTL the index is mirrored: with three child markers, page 0 selects
                    // marker 2.
                    indicator.setSelectedMarker(
                            ViewCompat.getLayoutDirection(indicator) == ViewCompat.LAYOUT_DIRECTION_RTL
                                    ? indicator.getChildCount() - 1 - position
                                    : position);
                    savePagePosition(activity, sectionPosition, position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (activity.mColorSectionViewPager.getCurrentItem() == sectionPosition) {
                    indicator.setSelectedMarker(
                            ViewCompat.getLayoutDirection(indicator) == ViewCompat.LAYOUT_DIRECTION_RTL
                                    ? indicator.getChildCount() - 1 - position
                                    : position);
                    savePagePosition(activity, sectionPosition, position);
                }
            }
        });
    }

    /**
     * Returns the color source index.
     */
    public static Integer getColorSourceIndex(NewThemeApplyActivity activity) {
        // Maps the loader's current source to a section position: "preset" gives 1, anything else
        // gives 0, matching the section adapter. Requires mColorManager to be set.
        return "preset".equals(activity.mColorManager.getCurrentSource()) ? 1 : 0;
    }

    /** Saves the currently selected position of the color page. */
    public static void savePagePosition(NewThemeApplyActivity activity, int section, int position) {
        // Sections outside the restore array are ignored instead of throwing.
        if (section < 0 || section >= activity.mPagePositionToRestore.length) {
            return;
        }
        activity.mPagePositionToRestore[section] = Optional.of(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDataBean!=null && TextUtils.equals("com.welrovan.theme.wallpaper_adapter", mDataBean.themePackageName)){//启动器主题
            if (mDelete!=null) {
                mDelete.setVisibility(View.GONE);
            }
            if (mImageView!=null) {
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // color_folder_bg must resolve to a BitmapDrawable, or the cast below throws. The
                // same bitmap fills the image and the background.
                Drawable drawable = getResources().getDrawable(R.drawable.color_folder_bg);
                mImageView.setImageDrawable(drawable);
                setBackground(((BitmapDrawable) drawable).getBitmap());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover runs in which initWallpaperColorFragment returned before creating
        // the models or the loader.
        if (mWorkspaceViewModel !=null) {
            mWorkspaceViewModel.getLiveData().removeObservers(this);
        }
        // Release the shared color wrap.
        WallpaperColorWrap.savedColors = null;
        if (mThemePreviewWallpaperColorWrapModel !=null) {
            mThemePreviewWallpaperColorWrapModel.previewWallpaperColor.removeObservers(this);
        }
        // Ends the preview started in initWallpaperColorFragment.
        if (mColorManager!=null) {
            mColorManager.setPreview(false);
        }
    }

    public static void bindColorPage(
            NewThemeApplyActivity activity,
            final RecyclerView container,
            List<ColorOptionBase> colorOptions,
            boolean enabled,
            int index,
            int numColors) {
        int optionCount = colorOptions.size();
        // An empty list leaves the page with no controller and no listener.
        if (optionCount != 0) {
            List<ColorOptionBase> options;
            if (enabled) {
                // Example: page 2 at 4 per page with 10 options gives start 8 and end 12, clipped
                // to 10, so the page holds options 8 and 9.
                int optionStartIdx = index * numColors;
                int optionEndIdx = optionStartIdx + numColors;
                options = colorOptions.subList(optionStartIdx, Math.min(optionEndIdx, optionCount));
            } else {
                options = colorOptions;
            }
            ClockFaceAdapter controller = new ClockFaceAdapter(container, options, true, 2);
            controller.initOptions(activity.mColorManager);
            if (activity.mSelectedColor!=null) {
                // Only a page that contains the selection becomes mOptionSelectorController. If
                // several pages are bound, the last one bound with the selection wins.
                if (controller.options.contains(activity.mSelectedColor)) {
                    controller.setSelectedOption(activity.mSelectedColor);
                    activity.mOptionSelectorController = controller;
                }
            }
            // Each page's controller gets its own listener tied to this activity.
            ColorPickListener colorPickListener = new ColorPickListener(activity,controller,0);
            controller.listeners.add(colorPickListener);
        }
    }

    /**
     * Loads options for a new wallpaper color and replaces both option lists rather than changing
     * them. Options from the wallpaper ("home_wallpaper") go to the wallpaper section and preset tiles to presets. Any other type is
     * dropped. The tab refresh is posted after the selection is set.
     */
    public static void setWallpaperColorWrap(final NewThemeApplyActivity activity, WallpaperColorWrap wallpaperColorWrap) {
        ColorOptionsLoader colorManager = activity.mColorManager;
        // Requires mColorManager to be non-null. The observer that calls this method is registered
        // only after initWallpaperColorFragment has set it.
        colorManager.fetchOptions(wallpaperColorWrap, new OptionsCallback() {

            @Override
            public final void onError(@Nullable Throwable error) {
                // Errors are only logged. The previous lists and selection stay as they were.
                if (error!=null) {
                    Log.e("OptionsFecthedListener", "Error loading options", error);
                }
            }

            @Override
            public final void onOptionsLoaded(List loaded) {
                ArrayList wallpaperColorOptions = new ArrayList();
                ArrayList presetColorOptions = new ArrayList();
                for (Object item : loaded) {
                    ColorOptionBase option = (ColorOptionBase) item;
                    // A home_wallpaper option never reaches the preset check, even when it is a
                    // PresetColorTile.
                    if ("home_wallpaper".equals(option.getSource())) {
                        wallpaperColorOptions.add(option);
                        continue;
                    }
                    if (option instanceof PresetColorTile) {
                        presetColorOptions.add(option);
                    }
                }
                setWallpaperColorOptions(activity, wallpaperColorOptions);
                setPresetColorOptions(activity, presetColorOptions);
                getWallpaperColorOptions(activity).size();
                // pickInitialColor requires at least one option in either list.
                setSelectedColor(activity, pickInitialColor(activity, getWallpaperColorOptions(activity), getPresetColorOptions(activity)));
                getTabLayout(activity).post(() -> updateColorSection(activity));
            }
        }, true);
    }

    public static void onColorOptionSelected(NewThemeApplyActivity activity, ClockFaceAdapter controller, CustomizationOption option) {
        ColorOptionBase colorOption = (ColorOptionBase) option;
        // Requires mSelectedColor to be non-null. Picking the colour that is already selected does
        // nothing.
        if (!activity.mSelectedColor.equals(colorOption)) {
            // Captured before the swap so that the delayed task receives both the new controller
            // and the previous one.
            ClockFaceAdapter oldController = activity.mOptionSelectorController;
            activity.mSelectedColor = colorOption;
            activity.mOptionSelectorController = controller;
            // A no-argument Handler uses the calling thread's Looper. The task runs 100 ms later.
            new Handler()
                    .postDelayed(
                            new ThemeTask(0, activity, controller, oldController), 100);
        }
    }

    /**
     * Returns the first option that isActive reports in the wallpaper list, otherwise in the
     * preset list, otherwise the first wallpaper option, otherwise the first preset. Example: with
     * no active option, an empty wallpaper list and presets [a, b], it returns a. At least one
     * list must be non-empty.
     */
    public static ColorOptionBase pickInitialColor(NewThemeApplyActivity activity, List<ColorOptionBase> list, List<ColorOptionBase> list2) {
        Iterator<ColorOptionBase> it = list.iterator();
        ColorOptionBase colorOptionBaseIsActive = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ColorOptionBase next = it.next();
            if (next.isActive(activity.mColorManager)) {
                colorOptionBaseIsActive = next;
                break;
            }
        }
        if (colorOptionBaseIsActive == null) {
            Iterator<ColorOptionBase> it2 = list2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                ColorOptionBase next2 = it2.next();
                if (next2.isActive(activity.mColorManager)) {
                    colorOptionBaseIsActive = next2;
                    break;
                }
            }
        }
        return colorOptionBaseIsActive == null ? !list.isEmpty() ? list.get(0) : list2.get(0) : colorOptionBaseIsActive;
    }

    public static void showWallpaperColorFragment(NewThemeApplyActivity colorActivity, WallpaperInfo wallpaperInfo) {
        Object creator = ImageWallpaperInfo.CREATOR;
        int themeMode = ThemePrefs.themeMode;
        // A bundled thumbnail drawable, if present, replaces the loaded home wallpaper in the
        // preview. When it is absent, getIdentifier returns 0, the uri is null and the loaded
        // wallpaper is used.
        int resourceId = colorActivity.getResources().getIdentifier("wallpaper_internal_thumbnail_1", "drawable", colorActivity.getPackageName());
        Uri uri = resourceId > 0? Uri.parse("android.resource://" + colorActivity.getPackageName() + "/" + resourceId ) : null;
        ImageWallpaperInfo ii = new ImageWallpaperInfo(uri);
        if (ii.uri != null) {
            colorActivity.mHomeWallpaper = ii;
        } else {
            colorActivity.mHomeWallpaper = wallpaperInfo;
        }
        FragmentManager fm = colorActivity.getSupportFragmentManager();
        // Adds the fragment only once, and never after state is saved, because committing then
        // throws IllegalStateException. Later wallpaper loads only update mHomeWallpaper.
        if (fm.findFragmentById(R.id.wallpaper_workspace) == null && !fm.isStateSaved()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallpaper", colorActivity.mHomeWallpaper);
            com.android.billingclient.api.e.s();
            colorActivity.themeWallpaperColorFragment = new ThemeWallpaperColorFragment();
            // The fragment shares the activity's two view models instead of creating its own.
            colorActivity.themeWallpaperColorFragment.setViewModel(colorActivity.mThemePreviewWallpaperColorWrapModel, colorActivity.mWorkspaceViewModel);
            Fragment fragment = colorActivity.themeWallpaperColorFragment;
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.wallpaper_workspace, fragment);
            fragmentTransaction.commit();
        }
    }


    /**
     * Applies the current selection. On success it moves the marks on the UI thread through the
     * section pager. onError does nothing, so a failed apply leaves the marks unchanged.
     */
    public static void applySelectedColor(final NewThemeApplyActivity activity, final ClockFaceAdapter cfa, final ClockFaceAdapter oldController) {
        activity.applyColor(
                activity.mSelectedColor,
                new ResultCallback() {
                    @Override
                    public final void onSuccess() {
                        // Skipped when initWallpaperColorFragment never created the workspace
                        // model.
                        if (activity.mWorkspaceViewModel != null) {
                            activity.mColorSectionViewPager.post(
                                    () -> {
                                        // The new page marks the applied colour; the page that
                                        // held the previous one drops its mark.
                                        cfa.setAppliedOption(activity.mSelectedColor);
                                        // If the controller is the same, the selection stayed on
                                        // one page, and setAppliedOption has already moved its
                                        // mark.
                                        if (oldController != null && oldController != cfa) {
                                            oldController.updateActive(activity.mColorManager);
                                        }
                                    });
                        }
                    }

                    @Override
                    public final void onError() {
                    }
                });
    }

    private void applyColor(ColorOptionBase colorOption, ResultCallback result) {
        // Calls within 500 ms of the last accepted one return without applying and without calling
        // result. Example: after an accepted call at 1000 ms, a call at 1300 ms is dropped and one
        // at 1600 ms goes through.
        if (SystemClock.elapsedRealtime() - mLastColorApplyingTime < 500) {
            return;
        }
        mLastColorApplyingTime = SystemClock.elapsedRealtime();
        ColorOptionsLoader colorManager = mColorManager;
        // The loader takes a list, which here holds only the single option.
        ArrayList<ColorOptionBase> options = new ArrayList<>();
        options.add(colorOption);
        // Applies the option on the color manager's executor.
        ColorOptionsLoader.executor.submit(new ThemeTask(1, colorManager, options, result));
    }

    public static int getPageCount(int colorPerPage, int colorCount) {
        // Rounds up so that a partial last page counts: 8 colours at 4 per page gives 2, and 9
        // gives 3.
        int page = (int) Math.ceil((float) colorCount / (float) colorPerPage);
        return page;
    }

    /** Refreshes the color sections and their tabs. */
    public static void updateColorSection(NewThemeApplyActivity activity) {
        if (y_2.m() != null) {
            // Rebinds both sections so that they pick up the newly replaced lists.
            activity.mColorSectionAdapter.notifyDataSetChanged();
            TabLayout tabLayout = activity.mTabLayout;
            // Tabs are added only on the first refresh, and later refreshes reuse them.
            if (tabLayout != null && tabLayout.getTabCount() == 0) {
                activity.mTabLayout.addTab(activity.mTabLayout.newTab().setText(2132018789), 0);
                activity.mTabLayout.addTab(activity.mTabLayout.newTab().setText(2132018434), 1);
            }
            // With no wallpaper colours, the wallpaper tab is disabled and the preset section is
            // shown.
            if (activity.mWallpaperColorOptions.isEmpty()) {
                activity.mTabLayout.getTabAt(0).view.setEnabled(false);
                activity.mColorSectionViewPager.setCurrentItem(1, false);
            } else {
                // mTabPositionToRestore is always empty, so the ThemeSupplier decides which
                // section opens.
                activity.mColorSectionViewPager.setCurrentItem(
                        activity.mTabPositionToRestore.orElseGet(new ThemeSupplier(activity, 0)).intValue(), false);
                activity.mColorSectionViewPager.setUserInputEnabled(false);
            }
        }
    }

    /**
     * These static accessors give the adapters, listeners and tasks access to the activity's
     * private state.
     */
    public static ClockFaceAdapter getOptionSelectorController(NewThemeApplyActivity activity) {
        return activity.mOptionSelectorController;
    }

    public static List<ColorOptionBase> getPresetColorOptions(NewThemeApplyActivity activity) {
        return activity.mPresetColorOptions;
    }

    public static ColorOptionBase getSelectedColor(NewThemeApplyActivity activity) {
        return activity.mSelectedColor;
    }

    public static SeparatedTabLayout getTabLayout(NewThemeApplyActivity activity) {
        return activity.mTabLayout;
    }

    public static List<ColorOptionBase> getWallpaperColorOptions(NewThemeApplyActivity activity) {
        return activity.mWallpaperColorOptions;
    }

    public static DataViewModel getWorkspaceViewModel(NewThemeApplyActivity activity) {
        return activity.mWorkspaceViewModel;
    }

    public static ThemeWallpaperColorFragment getThemeWallpaperColorFragment(NewThemeApplyActivity activity) {
        return activity.themeWallpaperColorFragment;
    }

    /**
     * These setters replace the list reference. A page adapter created earlier keeps the old list
     * until its section is rebound.
     */
    public static void setPresetColorOptions(NewThemeApplyActivity activity, ArrayList<ColorOptionBase> presetColorOptions) {
        activity.mPresetColorOptions = presetColorOptions;
    }

    public static void setSelectedColor(NewThemeApplyActivity activity, ColorOptionBase selectedColor) {
        activity.mSelectedColor = selectedColor;
    }

    public static void setWallpaperColorOptions(NewThemeApplyActivity activity, ArrayList<ColorOptionBase> wallpaperColorOptions) {
        activity.mWallpaperColorOptions = wallpaperColorOptions;
    }

    public static ColorOptionsLoader getColorManager(NewThemeApplyActivity activity) {
        return activity.mColorManager;
    }

    public static ViewPager2 getColorSectionViewPager(NewThemeApplyActivity activity) {
        return activity.mColorSectionViewPager;
    }

}
