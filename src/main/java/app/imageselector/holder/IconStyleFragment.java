/*
 * Hosts the icon style picker screen. onCreateView builds the picker sections through the
 * injector's section factory, filters them, and keeps the sections that applying and navigation
 * need in typed fields. It then attaches each section to the preview and to the section container.
 * Sections live in pendingSections for one view lifetime: onDestroyView and onSaveInstanceState
 * write their state into a bundle, and the next onCreateView prefers the bundle kept by
 * onDestroyView. Applying goes through applyColorSelection, which sets a recommended wallpaper
 * first when there is one. Otherwise it calls applyIconStroke, which saves icon backs,
 * decorations, stroke, shape and colour choices with preview mode off.
 */
package app.imageselector.holder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.BuildCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.MultiClickListener;
import app.color.ContentUriBuilder;
import app.coroutine.WallpaperPrefs;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaggedCallback;
import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.ListViewModel;
import app.wallpaper.listener.PickerViewModel;
import app.wallpaper.listener.RecommendSection;
import app.wallpaper.listener.WallpaperInteractor;
import com.android.customization.model.color.ColorOptionsLoader;
import com.android.customization.model.color.PictureEffectSetting;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.CacheHelper;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.ThemeClickListener;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.module.WallpaperInjector;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperRecommendSimpleSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.request.NodeBean;
import com.lib.request.Request;

import config.RequestUrls;
import iconpicker.DecoratorConsumer;
import iconpicker.IconDecoratorSection;
import iconpicker.IconOptionsWriter;
import launcher.iconback.IconBackSaver;
import launcher.iconback.IconBackSection;
import provider.SaveResultLogger;
import provider.ShapeApplyCallback;
import section.SectionFunction;
import section.SectionHelper;
import provider.StrokeStore;
import shape.picker.ShapeHost;
import shape.picker.ShapeSection;
import stroke.IconStrokeTask;
import theme.ThemeTask;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import com.zenviren.launcher.Utilities;

public class IconStyleFragment extends AppbarFragment implements WallpaperInteractor {
    /**
     * Sections of the current view. They are released and rebuilt on each onCreateView, and
     * released and cleared in onDestroyView, so they never outlive the view they were attached to.
     */
    public final ArrayList<Object> pendingSections = new ArrayList<>();
    /**
     * Bundle filled by onDestroyView while the fragment instance survives. onCreateView uses it
     * once in place of savedInstanceState, then sets it back to null.
     */
    public Bundle savedState;
    public NestedScrollView scrollView;
    public PictureEffectSetting colorManager;
    /**
     * When true, onDestroyView leaves WallpaperColorWrap.savedColors as it is instead of copying
     * the controller's current colours into it.
     */
    public boolean returnedFromColor;
    public IconDecoratorSection stylePicker;
    public ShapeSection strokeManager;
    public IconBackSection iconStore;
    public WallpaperRecommendSectionView sectionView;
    public WallpaperRecommendSimpleSectionView simpleSectionView;
    public WallpaperSectionController sectionController;
    public WallpaperSectionView wallpaperSection = null;
    public RecommendSection presenter;

    /**
     * The position and callback are assigned after show() is requested; show() commits its
     * transaction asynchronously, so the sheet's view is created only after these fields hold
     * count and cb.
     */
    public static void showIconEditSheet(final FragmentManager fm, int count, EffectCallback cb) {
        final IconEditBottomSheet sheet = new IconEditBottomSheet();
        sheet.position = 0;
        sheet.show(fm, "IconEditBottomSheet");
        sheet.position = count;
        sheet.callback = cb;
    }

    @Override
    public final boolean onBackPressed() {
        // Back navigation is never consumed here (the method always returns false). For a settings
        // launch, each section is first passed to SectionBackConsumer.
        Intent i = getActivity().getIntent();
        if (i != null) {
            if(i.hasExtra(":settings:fragment_args_key")) {
                SectionBackConsumer consumer = new SectionBackConsumer();
                pendingSections.forEach(consumer);
            }
        }
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return getString(2132017489);
    }

    @Override
    public final int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public final int getLayoutResId() {
        return 2131427391;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preview container is emptied before the preview layout is inflated into it, so
        // recreating the view does not stack a second preview.
        View rootView = inflater.inflate(2131624104, container, false);
        ViewGroup previewContainer = rootView.findViewById(2131427686);
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
        LayoutInflater.from(rootView.getContext()).inflate(2131624191, previewContainer);

        Intent intent = getActivity().getIntent();
        // A settings launch gets the up-navigation toolbar without a menu; any other launch gets
        // the menu whose action view applies the choices (MultiClickListener kind 4).
        if ((intent != null && TextUtils.equals("app_launched_settings", intent.getStringExtra("com.android.wallpaper.LAUNCH_SOURCE")))
                || (intent != null && intent.hasExtra(":settings:fragment_args_key"))) {
            Context context = getActivity();
            if (BuildCompat.isAtLeastT()) {
                String whether = Settings.Global.getString(context.getContentResolver(),"settings_hide_second_layer_page_navigate_up_button_in_two_pane");
                if (!TextUtils.isEmpty(whether)) {
                    Boolean.parseBoolean(whether);
                }
            }
            // true selects the toolbar variant used for settings launches, without the apply menu
            // set up in the other branch.
            setUpToolbar(rootView, true);
        } else {
            setUpToolbar(rootView, false);
            setUpToolbarMenu(2131755013);
            MultiClickListener listener = new MultiClickListener(this, 4);
            MenuItem actionMenuItem = this.toolbar.getMenu().findItem(2131427389);
            View actionView = actionMenuItem.getActionView();
            actionView.setOnClickListener(listener);
        }

        ViewGroup container2 = rootView.findViewById(2131428729);
        container2.setOnApplyWindowInsetsListener(new WindowInsetsApplier(0));

        this.scrollView = rootView.findViewById(2131428678);

        // This resource flag switches on the section divider and the fixed card background colour
        // of the preview card.
        if (getActivity().getResources().getBoolean(2131034142)) {
            ((LinearLayout) container2).setDividerDrawable(ResourcesCompat.getDrawable(getResources(), 2131232638, null));
            ViewGroup container3 = rootView.findViewById(2131427686);
            if (container3 instanceof CardView) {
                ((CardView) container3).setCardBackgroundColor(0xFFF3F3FE);
            }
        }

        // The bundle kept by onDestroyView wins over the framework's savedInstanceState, because
        // the fragment survived and that bundle is newer; it is cleared so that a later view does
        // not reuse it.
        Bundle tempSavedState;
        if (this.savedState != null) {
            tempSavedState = this.savedState;
            this.savedState = null;
        } else {
            tempSavedState = savedInstanceState;
        }

        View previewView = rootView.findViewById(2131427686);
        if (previewView != null) {
            // The preview starts INVISIBLE rather than GONE, so it still takes part in layout and
            // keeps its size before it is shown.
            previewView.setVisibility(View.INVISIBLE);
        }

        // Any sections left from an earlier view are released before the list is refilled with the
        // new ones.
        ArrayList sections = this.pendingSections;
        sections.forEach(new ReleaseConsumer());
        sections.clear();

        PickerViewModel pickerViewModel = new ViewModelProvider(getActivity()).get(PickerViewModel.class);
        DataViewModel dataViewModel = new ViewModelProvider(getActivity()).get(DataViewModel.class);
        ListViewModel listViewModel = new ViewModelProvider(getActivity()).get(ListViewModel.class);
        // The activity is cast to SectionFunction and SectionHelper, so this fragment can only be
        // hosted by an activity that implements both; otherwise a ClassCastException is thrown
        // here.
        List wallpaperSectionList = FileCloser.getInjector().getSectionFactory().buildSections(getActivity(), getViewLifecycleOwner(), pickerViewModel, dataViewModel, listViewModel, (SectionFunction) getActivity(), (SectionHelper) getActivity(), this, tempSavedState);
        sections.addAll(filterSections(wallpaperSectionList));
        // The sections that apply and navigation reach directly are kept by their kind.
        for (Object section : sections) {
            // Each field is overwritten only when a section of its kind is present, and if several
            // sections share a kind, the last one in list order is kept.
            if (section instanceof WallpaperSectionController) {
                sectionController = (WallpaperSectionController) section;
            } else if (section instanceof RecommendSection) {
                presenter = (RecommendSection) section;
            } else if (section instanceof PictureEffectSetting) {
                colorManager = (PictureEffectSetting) section;
            } else if (section instanceof IconDecoratorSection) {
                stylePicker = (IconDecoratorSection) section;
            } else if (section instanceof ShapeSection) {
                strokeManager = (ShapeSection) section;
            } else if (section instanceof IconBackSection) {
                iconStore = (IconBackSection) section;
            }
        }

        // Nodes are NodeBeans holding IconMarkBeans, as the icon sections read them.
        TypeToken iconMarkTypeToken = TypeToken.getParameterized(NodeBean.class, IconMarkBean.class);
        // Themed icon data is fetched from RequestUrls.themedIconUrl, and the result is handed to
        // FlowerEffectSetting, which holds the same listViewModel the sections were built with.
        Request.Companion.newRetrofitReqData(getContext(), RequestUrls.themedIconUrl, "themed_icon", "themed_icon", new FlowerEffectSetting(listViewModel), iconMarkTypeToken.getType());

        // Sections are attached after the typed fields above are assigned, and each one receives
        // the preview view, the root and the section container.
        sections.forEach(new ViewAttachConsumer(this, previewView, rootView, container2));

        // Posting defers this work until the scroll view's message queue runs, after the views
        // just added have been laid out; it carries the same state bundle.
        this.scrollView.post(new DispatchRunnable(18, this, tempSavedState));

        // The expanded toolbar is sized to hold the preview card.
        Point windowMetrics = com.android.billingclient.api.e.s().u(requireActivity().getWindowManager().getDefaultDisplay());
        float scaleFactor = com.android.billingclient.api.e.s().t(getContext());
        // The width is truncated to a whole pixel before it is stored as a float. For example, a
        // 1080 px wide display with a 96.5 px margin dimension gives 983.
        float previewWidth = (int) (windowMetrics.x - this.getResources().getDimension(2131166662));

        // The height is the preview height plus 64 dp. For example, with previewRatio 2,
        // scaleFactor 1, width 983 and 64 dp equal to 176 px, the height is (int)(1966 + 176) =
        // 2142.
        int toolbarMaxHeight = (int) (WallpaperSectionView.previewRatio * previewWidth * scaleFactor + Utilities.pxFromDp(64.0f, this.getResources().getDisplayMetrics()));
        CollapsingToolbarLayout toolbarLayout = rootView.findViewById(2131427643);
        ViewGroup.LayoutParams toolbarParams = toolbarLayout.getLayoutParams();
        toolbarParams.height = toolbarMaxHeight;
        // The scrim appears once the visible toolbar height drops below half the preview width,
        // which is 491 px for a width of 983.
        toolbarLayout.setScrimVisibleHeightTrigger((int) (previewWidth * 0.5f));

        if (this.getContext().getResources().getBoolean(2131034143)) {
            // The 64 dp added above is taken back off here, because the toolbar view it made room
            // for is hidden just below.
            toolbarParams.height -= Utilities.pxFromDp(64.0f, this.getResources().getDisplayMetrics());
            View toolbarView = rootView.findViewById(2131427391);
            if (toolbarView != null) {
                toolbarView.setVisibility(View.GONE);
            }

            toolbarLayout.setOnApplyWindowInsetsListener(new ToolbarInsetsListener());

            View bottomSheetContainer = rootView.findViewById(2131428319);
            if (bottomSheetContainer != null) {
                bottomSheetContainer.setOnApplyWindowInsetsListener(new WindowInsetsApplier(1));
            }

            View infoButton = rootView.findViewById(2131427486);
            if (infoButton != null) {
                infoButton.setVisibility(View.VISIBLE);
                infoButton.setOnClickListener(new com.google.android.material.datepicker.FolderOrCloseClickListener(this, 4
                ));
            }
        }

        AppBarLayout appBarLayout = rootView.findViewById(2131427470);
        // The section controller is notified of every app bar offset change, and the bar starts
        // collapsed with no animation.
        appBarLayout.addOnOffsetChangedListener(sectionController);
        appBarLayout.setExpanded(false, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // A new bundle is created on every call, so state from an earlier view never carries over
        // into it.
        this.savedState = new Bundle();
        if (this.scrollView != null) {
            this.savedState.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }

        ArrayList array = this.pendingSections;
        // Section state is written while the sections are still live, before they are released and
        // the list is cleared below.
        DecoratorConsumer consumer = new DecoratorConsumer(this.savedState, 1);
        array.forEach(consumer);
        ReleaseConsumer releaseConsumer = new ReleaseConsumer();
        array.forEach(releaseConsumer);
        array.clear();
        // The controller's wallpaper colours are parked in the static
        // WallpaperColorWrap.savedColors so that they outlive this view, unless returnedFromColor
        // says otherwise.
        if (!this.returnedFromColor && this.sectionController != null) {
            WallpaperColorWrap wrap = this.sectionController.wallpaperColors;
            if (wrap != null) {
                WallpaperColorWrap.savedColors = wrap;
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The same key and the same DecoratorConsumer kind as in onDestroyView are used, so
        // onCreateView reads either bundle the same way. Unlike onDestroyView, the sections are
        // not released here.
        if (this.scrollView != null) {
            outState.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }
        ArrayList array = this.pendingSections;
        DecoratorConsumer consumer = new DecoratorConsumer(outState, 1);
        array.forEach(consumer);
        super.onSaveInstanceState(outState);
    }


    /**
     * Expects iconStore, stylePicker, strokeManager and colorManager to have been set by
     * onCreateView. Each store is switched out of preview mode before it saves, so the choices are
     * written as final values rather than previews.
     */
    public final void applyIconStroke() {
        if (getResources().getBoolean(2131034127)) {
            IconBackSaver saver = IconBackSaver.getInstance(getContext());
            saver.previewMode = false;
            saver.saveOptions(iconStore.selectedOptions, new SaveResultLogger("icon backs"));
            IconOptionsWriter writer = IconOptionsWriter.getInstance(getContext());
            writer.previewMode = false;
            writer.saveDecorators(stylePicker.selectedOptions, new SaveResultLogger("icon decorations"));

        }
        IconStrokeTask strokeTask = IconStrokeTask.getInstance(getContext());
        strokeTask.preview = false;
        IconStrokeOption option = strokeManager.strokeOption;
        // The stroke option is stored as Gson JSON in the "name" column of the row whose URI is
        // built from the key.
        String json = new Gson().toJson(option);
        // preview was cleared just above, so the key below is always "icon_stroke_name".
        boolean preview = strokeTask.preview;
        StrokeStore store = strokeTask.store;
        ContentValues values = new ContentValues();
        values.put("name", json);
        ContentResolver contentResolver = ((Context) store.context).getContentResolver();
        String key = preview ? "icon_stroke_name_preview" : "icon_stroke_name";
        // The update call passes no selection or selection arguments, so the row is chosen by the
        // URI alone.
        contentResolver.update(((ContentUriBuilder) store.uriBuilder).buildUri(key), values, null, null);
        ShapeHost shapeHost = ShapeHost.getInstance(getContext());
        shapeHost.previewMode =  false;
        shapeHost.saveOptions(strokeManager.selectedOptions, new ShapeApplyCallback());
        ColorOptionsLoader loader = ColorOptionsLoader.getInstance(getActivity());
        loader.setPreview(false);
        ArrayList options2 = colorManager.selectedOptions;
        TaggedCallback callback = new TaggedCallback(this, 19);
        // The colour options are applied on ColorOptionsLoader's executor, off the calling thread,
        // and the outcome is reported to this fragment through TaggedCallback kind 19.
        ThemeTask task = new ThemeTask(1, loader, options2, callback);
        ColorOptionsLoader.executor.submit(task);
    }

    public final void applyColorSelection() {
        // Nothing is applied when no colour section was built. With a recommended wallpaper, the
        // icon and colour saving happens after the wallpaper is set; without one, it happens
        // immediately.
        if (colorManager != null) {
            if (presenter != null && presenter.currentWallpaper != null) {
                WallpaperInjector component = FileCloser.getInjector();
                FragmentActivity destCtx = getActivity();
                WallpaperComponents componentImpl = (WallpaperComponents) component;
                CacheHelper cacheHelper = componentImpl.getCacheHelper(destCtx);
                WallpaperPrefs prefs = componentImpl.getPreferenceHelper(getActivity());
                // The recommended wallpaper is set on the home and lock screens, then the icon and
                // colour choices follow (StyleApplyCallback).
                WallpaperInfo wallpaper = presenter.currentWallpaper;
                // The chosen wallpaper is recorded in the cache helper before cropping starts; it
                // is then set at scale 1 on CacheHelper.DEST_BOTH.
                cacheHelper.selectedWallpaper = wallpaper;
                ThemeClickListener setter = new ThemeClickListener(cacheHelper, prefs, null, false);
                setter.cropAndSetWallpaper(requireActivity(), wallpaper, wallpaper.e(destCtx), CacheHelper.DEST_BOTH, 1f, null, new StyleApplyCallback(this));

            } else {
                applyIconStroke();
            }
        }
    }

    public List filterSections(List sections) {
        // Keeps, in their original order, only the sections that SectionFilter accepts, and
        // returns them as a new list.
        return (List)sections.stream().filter(new SectionFilter(this)).collect(Collectors.toList());
    }

    public final void showFragment(AppbarFragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The new fragment replaces the one in the content container and is put on the back stack,
        // so pressing back returns to this screen.
        transaction.replace(2131427941, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // Running the pending transaction synchronously means the new fragment is attached by the
        // time this method returns.
        fragmentManager.executePendingTransactions();
    }
}
