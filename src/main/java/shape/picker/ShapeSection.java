/*
 * Builds the icon shape section. createView reads limits and layout from resources, sets up the
 * optional icon stroke controls, fills the options list for the configured shape group, restores
 * the saved selection from preferences, and sets up a pager with one indicator image per page. The
 * options and selectedOptions lists, titleText, maxSelection and pageCallback are shared with
 * ShapeAdapter and ShapeCheckListener, which read and change them after createView has run. Stroke
 * settings live in strokeOption; saveStroke writes it as JSON through a content resolver, and the
 * auto-fit switch calls it on every toggle.
 */
package shape.picker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.callbacks.ActionRunnable;
import app.color.ContentUriBuilder;
import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.WallpaperSection;
import provider.StrokeStore;
import iconpicker.IndicatorPageListener;
import stroke.IconStrokeTask;

public final class ShapeSection implements WallpaperSection {
    public SwitchCompat autoFitSwitch;
    public final DataViewModel callbacks;
    /**
     * Fixed column count, used by the stroke color grid and for the cells-per-page count of
     * columns × pageRows.
     */
    public final int columns = 4;
    /**
     * Every option shown. Index 0 is the "Default" entry in each group branch of createView, which
     * the title count relies on.
     */
    public final ArrayList options = new ArrayList();
    public RecyclerView optionList;
    /**
     * Pager adapter; ShapeCheckListener refreshes it when a check replaces the whole selection.
     */
    public PagerCallback pageCallback;
    /**
     * Starts at 2, but createView replaces it from resources before any page is counted.
     */
    public int pageRows = 2;
    public ViewPager2 pager;
    public final ShapeHost host;
    /**
     * Replaced from resources in createView. A value of 1 turns on single selection and a fixed
     * title.
     */
    public int maxSelection = 4;

    public boolean strokeEnabled = false;
    public IconShapeSectionView sectionView;
    /**
     * Chosen options, holding the same instances as options, so identity comparison against
     * options.get(0) holds.
     */
    public final ArrayList selectedOptions = new ArrayList();
    public TextView titleText;
    public View strokeSection;
    public IconStrokeOption strokeOption = new IconStrokeOption();

    /**
     * Number of the stroke entry matching the saved strokeOption, set in createView. It stays 0
     * when no stroke shape is set or the saved JSON is empty.
     */
    public int strokeChoice = 0;

    public ShapeSection(ShapeHost shapeHost, DataViewModel dataViewModel) {
        this.host = shapeHost;
        this.callbacks = dataViewModel;
    }

    public static void saveStroke(ShapeSection shapeSection) {
        // Precondition: optionList must already be assigned, because its context is used to get
        // the task. createView assigns it before it installs the auto-fit switch listener, which
        // calls this method.
        IconStrokeTask iconStrokeTask = IconStrokeTask.getInstance(shapeSection.optionList.getContext());
        IconStrokeOption option = shapeSection.strokeOption;
        SuccessCallback callback = new SuccessCallback(shapeSection, 1);
        // The whole option is stored as one JSON string under the "name" column.
        String json = new Gson().toJson(option);
        boolean preview = iconStrokeTask.preview;
        StrokeStore holder = iconStrokeTask.store;
        ContentValues values = new ContentValues();
        values.put("name", json);
        ContentResolver contentResolver = ((Context) holder.context).getContentResolver();
        // The task's preview flag picks which of the two keys' URIs is updated.
        String key = preview ? "icon_stroke_name_preview" : "icon_stroke_name";
        // The success callback runs only when exactly one row is updated. Zero or several updated
        // rows leave it uncalled and raise no error.
        if (contentResolver.update(((ContentUriBuilder) holder.uriBuilder).buildUri(key), values, null, null) == 1) {
            callback.onSuccess();
        }
    }

    @Override // app.wallpaper.listener.WallpaperSection
    public final SectionView createView(Context context) {
        // Read first because the title text below depends on it.
        this.maxSelection = context.getResources().getInteger(R.integer.config_max_icon_shape_selection);
        this.sectionView = (IconShapeSectionView) LayoutInflater.from(context).inflate(R.layout.icon_shape_section, (ViewGroup) null);
        this.strokeSection = sectionView.findViewById(R.id.icon_stroke_color);
        autoFitSwitch = sectionView.findViewById(R.id.icon_stroke_option_auto_fit);
        strokeEnabled = context.getResources().getBoolean(R.bool.config_icon_stroke_enabled);
        TextView textView2 = (TextView) this.sectionView.findViewById(R.id.section_description);
        this.titleText = textView2;
        ArrayList arrayList = this.selectedOptions;
        if (textView2 != null) {
            // With maxSelection 1, a fixed title replaces the count.
            if (this.maxSelection == 1) {
                textView2.setText("Icon shape");
            } else {
                // The selection is still empty here, so the count shown is 0. It is set again once
                // the saved selection has been restored.
                textView2.setText(context.getResources().getString(R.string.icon_shape_title_multiple, Integer.valueOf(arrayList.size()), Integer.valueOf(this.maxSelection)));
            }
        }
        // Stroke controls are set up only when the stroke feature is enabled in resources.
        // Otherwise optionList and strokeOption are left as they were.
        if (this.strokeEnabled) {
            this.strokeSection.setVisibility(0);
            TextView textView3 = sectionView.findViewById(R.id.icon_stroke_color_option_description);
            if (context.getResources().getBoolean(R.bool.config_icon_stroke_auto_fit_enabled)) {
                // 8 and 0 are View.GONE and View.VISIBLE. With auto-fit enabled, the switch takes
                // the place of the description text.
                textView3.setVisibility(8);
                autoFitSwitch.setVisibility(0);

            } else {
                textView3.setVisibility(0);
                autoFitSwitch.setVisibility(8);
            }

            // Stroke settings are read as JSON from a private preferences file named after the
            // package. When the key is missing, a default string from resources is used.
            String preferenceString = context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE).getString("theme_icon_stroke", context.getString(R.string.config_default_icon_stroke));
            IconStrokeTask iconStrokeTask = IconStrokeTask.getInstance(context);
            // The flag is set before the runnable runs; saveStroke reads this same flag when
            // choosing its key.
            iconStrokeTask.preview = true;
            new ActionRunnable(iconStrokeTask, 21).run();

            if (!TextUtils.isEmpty(preferenceString)) {
                // If parsing throws, the exception is dropped and strokeChoice keeps its prior
                // value.
                try {
                    strokeOption = new Gson().fromJson(preferenceString, IconStrokeOption.class);
                    // The two branches number the same cases differently. No stroke shape gives 0
                    // in both, auto-fit gives 1 here and 3 in the other, strokeColor -1996488705
                    // gives 2 versus 1, -1 gives 3 versus 2, and any other color gives 4 in both.
                    // For example, strokeShape true, autoFitColor false and strokeColor -1 yield 3
                    // when the package name matches, else 2.
                    if (context.getPackageName().equals("com.example.launcher")) {
                        if (strokeOption.strokeShape) {
                            if (strokeOption.autoFitColor) {
                                strokeChoice = 1;
                            } else {
                                if (strokeOption.strokeColor == -1996488705) {
                                    strokeChoice = 2;
                                } else if (strokeOption.strokeColor == -1) {
                                    strokeChoice = 3;
                                } else {
                                    strokeChoice = 4;
                                }
                            }
                        } else {
                            strokeChoice = 0;
                        }
                    } else {
                        if (strokeOption.strokeShape) {
                            if (strokeOption.autoFitColor) {
                                strokeChoice = 3;
                            } else {
                                if (strokeOption.strokeColor == -1996488705) {
                                    strokeChoice = 1;
                                } else if (strokeOption.strokeColor == -1) {
                                    strokeChoice = 2;
                                } else {
                                    strokeChoice = 4;
                                }
                            }
                        } else {
                            strokeChoice = 0;
                        }
                    }
                } catch (Exception ignored) {

                }
            }


            optionList = (RecyclerView) this.sectionView.findViewById(R.id.icon_stroke_color_options);
            if (context.getResources().getBoolean(R.bool.config_icon_stroke_auto_fit_enabled)) {
                // In auto-fit mode the color grid is hidden, and the switch, starting from
                // strokeShape, controls the stroke.
                strokeOption.autoFitColorOption = true;
                optionList.setVisibility(8);
                autoFitSwitch.setChecked(strokeOption.strokeShape);
                // One toggle sets autoFitColor, strokeShape and autoFitColorOption together,
                // writes the option through saveStroke, then reruns the preview task with preview
                // set.
                autoFitSwitch.setOnCheckedChangeListener((compoundButton, z) -> {
                    strokeOption.autoFitColor = z;
                    strokeOption.strokeShape = z;
                    strokeOption.autoFitColorOption = z;
                    saveStroke(this);
                    iconStrokeTask.preview = true;
                    new ActionRunnable(iconStrokeTask, 21).run();
                });
            } else {
                strokeOption.autoFitColorOption = false;
                optionList = sectionView.findViewById(R.id.icon_stroke_color_options);
                RecyclerView recyclerView2 = optionList;
                recyclerView2.getContext();
                // A vertical four-column grid of stroke color choices, served by ShapeGridAdapter.
                recyclerView2.setLayoutManager(new GridLayoutManager(recyclerView2.getContext(), columns, 1, false));
                Context context2 = optionList.getContext();
                ShapeGridAdapter gridAdapter = new ShapeGridAdapter(this, context2);
                optionList.setAdapter(gridAdapter);
            }
        }
        // Rows per page and the shape group come from resources, and the group picks which shapes
        // are added below.
        pageRows = context.getResources().getInteger(R.integer.config_icon_shape_rows);
        int i = context.getResources().getInteger(R.integer.config_icon_shape_group);

        Resources res = context.getResources();
        // The "Default" entry is added first in every group, so it always sits at index 0.
        options.add(new IconShapeOption("Default", R.drawable.ic_notused, "none"));

        options.add(new IconShapeOption(res.getString(R.string.square_title), R.drawable.ic_square, "square"));
        options.add(new IconShapeOption(res.getString(R.string.square_small_radius_title), R.drawable.ic_square_small_corner, "square_small_corner"));
        options.add(new IconShapeOption(res.getString(R.string.round_square_title), R.drawable.ic_round_square, "round_square"));
        options.add(new IconShapeOption(res.getString(R.string.squircle_title), R.drawable.ic_squircle, "squircle"));
        options.add(new IconShapeOption(res.getString(R.string.circle_title), R.drawable.ic_circle, "circle"));
        options.add(new IconShapeOption(res.getString(R.string.teardrop_title), R.drawable.ic_teardrop, "teardrop"));
        // Group 1 adds 25 shapes, for 32 options in all. Group 2 adds 21, for 28. Group 3 rebuilds
        // the list as Default plus 20, for 21. Any other value leaves only Default and the 6 base
        // shapes.
        if (1 == i) {
            options.add(new IconShapeOption(res.getString(R.string.hexagon_title), R.drawable.ic_hexagon, "hexagon"));
            options.add(new IconShapeOption(res.getString(R.string.shape4_title), R.drawable.ic_shape4, "shape4"));
            options.add(new IconShapeOption(res.getString(R.string.amber_title), R.drawable.ic_amber, "amber"));
            options.add(new IconShapeOption(res.getString(R.string.stamp_title), R.drawable.ic_stamp, "stamp"));
            options.add(new IconShapeOption(res.getString(R.string.octagon_title), R.drawable.ic_octagon, "octagon"));
            options.add(new IconShapeOption(res.getString(R.string.lemon_title), R.drawable.ic_lemon, "lemon"));
            options.add(new IconShapeOption(res.getString(R.string.hive_title), R.drawable.ic_hive, "hive"));
            options.add(new IconShapeOption(res.getString(R.string.round_pentagon_title), R.drawable.ic_round_pentagon, "round_pentagon"));
            options.add(new IconShapeOption(res.getString(R.string.round_rectangle_title), R.drawable.ic_round_rectangle, "round_rectangle"));
            options.add(new IconShapeOption(res.getString(R.string.heart_title), R.drawable.ic_heart, "heart"));
            options.add(new IconShapeOption(res.getString(R.string.star_title), R.drawable.ic_star, "star"));


            options.add(new IconShapeOption(res.getString(R.string.shape1_title), R.drawable.ic_shape1, "shape1"));
            options.add(new IconShapeOption(res.getString(R.string.shape2_title), R.drawable.ic_shape2, "shape2"));
            options.add(new IconShapeOption(res.getString(R.string.shape3_title), R.drawable.ic_shape3, "shape3"));
            options.add(new IconShapeOption(res.getString(R.string.shape5_title), R.drawable.ic_shape5, "shape5"));
            options.add(new IconShapeOption(res.getString(R.string.shape6_title), R.drawable.ic_shape6, "shape6"));
            options.add(new IconShapeOption(res.getString(R.string.shape7_title), R.drawable.ic_shape7, "shape7"));
            options.add(new IconShapeOption(res.getString(R.string.shape8_title), R.drawable.ic_shape8, "shape8"));
            options.add(new IconShapeOption(res.getString(R.string.shape9_title), R.drawable.ic_shape9, "shape9"));

            options.add(new IconShapeOption(res.getString(R.string.shape10_title), R.drawable.ic_shape10, "shape10"));
            options.add(new IconShapeOption(res.getString(R.string.shape11_title), R.drawable.ic_shape11, "shape11"));
            options.add(new IconShapeOption(res.getString(R.string.shape12_title), R.drawable.ic_shape12, "shape12"));
            options.add(new IconShapeOption(res.getString(R.string.shape13_title), R.drawable.ic_shape13, "shape13"));
            options.add(new IconShapeOption(res.getString(R.string.shape14_title), R.drawable.ic_shape14, "shape14"));
            options.add(new IconShapeOption(res.getString(R.string.shape15_title), R.drawable.ic_shape15, "shape15"));

        } else if (2 == i) {

            options.add(new IconShapeOption(res.getString(R.string.butterfly_title), R.drawable.ic_butterfly, "butterfly"));
            options.add(new IconShapeOption(res.getString(R.string.cloud_title), R.drawable.ic_cloud, "cloud"));
            options.add(new IconShapeOption(res.getString(R.string.fire_title), R.drawable.ic_fire, "fire"));
            options.add(new IconShapeOption(res.getString(R.string.fried_egg_title), R.drawable.ic_fried_egg, "fried_egg"));
            options.add(new IconShapeOption(res.getString(R.string.milk_title), R.drawable.ic_milk, "milk"));
            options.add(new IconShapeOption(res.getString(R.string.mango_title), R.drawable.ic_mango, "mango"));
            options.add(new IconShapeOption(res.getString(R.string.sugar_title), R.drawable.ic_sugar, "sugar"));
            options.add(new IconShapeOption(res.getString(R.string.toast_title), R.drawable.ic_toast, "toast"));

            options.add(new IconShapeOption(res.getString(R.string.octagon_title), R.drawable.ic_octagon, "octagon"));
            options.add(new IconShapeOption(res.getString(R.string.lemon_title), R.drawable.ic_lemon, "lemon"));
            options.add(new IconShapeOption(res.getString(R.string.hive_title), R.drawable.ic_hive, "hive"));
            options.add(new IconShapeOption(res.getString(R.string.round_rectangle_title), R.drawable.ic_round_rectangle, "round_rectangle"));
            options.add(new IconShapeOption(res.getString(R.string.round_pentagon_title), R.drawable.ic_round_pentagon, "round_pentagon"));

            options.add(new IconShapeOption(res.getString(R.string.shape2_title), R.drawable.ic_shape2, "shape2"));
            options.add(new IconShapeOption(res.getString(R.string.heart_title), R.drawable.ic_heart, "heart"));
            options.add(new IconShapeOption(res.getString(R.string.shape3_title), R.drawable.ic_shape3, "shape3"));
            options.add(new IconShapeOption(res.getString(R.string.shape6_title), R.drawable.ic_shape6, "shape6"));

            options.add(new IconShapeOption(res.getString(R.string.shape5_title), R.drawable.ic_shape5, "shape5"));
            options.add(new IconShapeOption(res.getString(R.string.shape8_title), R.drawable.ic_shape8, "shape8"));
            options.add(new IconShapeOption(res.getString(R.string.shape9_title), R.drawable.ic_shape9, "shape9"));

            options.add(new IconShapeOption(res.getString(R.string.shape7_title), R.drawable.ic_shape7, "shape7"));
        } else if (3 == i) {
            // Cleared because group 3 uses its own order, including the base shapes, instead of
            // appending to the list built above.
            options.clear();

            options.add(new IconShapeOption("Default", R.drawable.ic_notused, "none"));

            options.add(new IconShapeOption(res.getString(R.string.squircle_title), R.drawable.ic_squircle, "squircle"));
            options.add(new IconShapeOption(res.getString(R.string.round_square_title), R.drawable.ic_round_square, "round_square"));
            options.add(new IconShapeOption(res.getString(R.string.square_small_radius_title), R.drawable.ic_square_small_corner, "square_small_corner"));
            options.add(new IconShapeOption(res.getString(R.string.circle_title), R.drawable.ic_circle, "circle"));
            options.add(new IconShapeOption(res.getString(R.string.square_title), R.drawable.ic_square, "square"));
            options.add(new IconShapeOption(res.getString(R.string.teardrop_title), R.drawable.ic_teardrop, "teardrop"));
            options.add(new IconShapeOption(res.getString(R.string.hexagon_title), R.drawable.ic_hexagon, "hexagon"));
            options.add(new IconShapeOption(res.getString(R.string.shape4_title), R.drawable.ic_shape4, "shape4"));
            options.add(new IconShapeOption(res.getString(R.string.stamp_title), R.drawable.ic_stamp, "stamp"));

            options.add(new IconShapeOption(res.getString(R.string.lemon_title), R.drawable.ic_lemon, "lemon"));
            options.add(new IconShapeOption(res.getString(R.string.hive_title), R.drawable.ic_hive, "hive"));
            options.add(new IconShapeOption(res.getString(R.string.round_rectangle_title), R.drawable.ic_round_rectangle, "round_rectangle"));

            options.add(new IconShapeOption(res.getString(R.string.heart_title), R.drawable.ic_heart, "heart"));
            options.add(new IconShapeOption(res.getString(R.string.star_title), R.drawable.ic_star, "star"));
            options.add(new IconShapeOption(res.getString(R.string.shape3_title), R.drawable.ic_shape3, "shape3"));

            options.add(new IconShapeOption(res.getString(R.string.shape5_title), R.drawable.ic_shape5, "shape5"));
            options.add(new IconShapeOption(res.getString(R.string.shape7_title), R.drawable.ic_shape7, "shape7"));
            options.add(new IconShapeOption(res.getString(R.string.shape8_title), R.drawable.ic_shape8, "shape8"));

            options.add(new IconShapeOption(res.getString(R.string.shape12_title), R.drawable.ic_shape12, "shape12"));

            options.add(new IconShapeOption(res.getString(R.string.shape15_title), R.drawable.ic_shape15, "shape15"));
        }
        this.pager = (ViewPager2) this.sectionView.findViewById(R.id.icon_shape_pager);

        ShapeHost shapeHost = this.host;
        shapeHost.syncPreview();

        // Restores the selection. "theme_icon_shape" wins, and "internal_icon_shape_group" is read
        // only when it is empty. Every option whose shapeString is one of the saved comma-separated
        // names is selected, in options order.
        String shapeValue = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_icon_shape", "");
        if (!TextUtils.isEmpty(shapeValue)) {
            Iterator it = options.iterator();
            while (it.hasNext()) {
                IconShapeOption iconShapeOption = (IconShapeOption) it.next();
                // Names are matched exactly after splitting on commas. "circle,heart" selects both
                // shapes, but "circle, heart" selects only circle.
                if (Arrays.asList(shapeValue.split(",")).contains(iconShapeOption.shapeString)) {
                    arrayList.add(iconShapeOption);
                }
            }
        } else {
            String shapeValueGroup = PreferenceManager.getDefaultSharedPreferences(context).getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(shapeValueGroup)) {
                Iterator it2 = options.iterator();
                while (it2.hasNext()) {
                    IconShapeOption iconShapeOption = (IconShapeOption) it2.next();
                    if (Arrays.asList(shapeValueGroup.split(",")).contains(iconShapeOption.shapeString)) {
                        arrayList.add(iconShapeOption);
                    }
                }
            }
        }
        // The title is set again now that the selection is known, using the same rule as
        // ShapeCheckListener.
        if (this.titleText != null) {
            if (this.maxSelection == 1) {
                this.titleText.setText("Icon shape");
            } else {
                int size = arrayList.size();
                // A lone "Default" selection shows as 0 chosen shapes.
                if (size == 1 && arrayList.get(0) == this.options.get(0)) {
                    size = 0;
                }
                TextView textView4 = this.titleText;
                textView4.setText(textView4.getContext().getString(R.string.icon_shape_title_multiple, Integer.valueOf(size), Integer.valueOf(this.maxSelection)));
            }
        }

        // The pager adapter is created only after options and the restored selection are in place.
        this.pageCallback = new PagerCallback(this, context);
        this.pager.setAdapter(this.pageCallback);
        // Page count is the number of options divided by cells per page, rounded up. With 2 rows
        // there are 8 cells per page, so 28 options give 3 full pages plus 4 left over, which
        // makes 4 pages.
        int size2 = this.options.size() / (this.columns * this.pageRows);
        if (this.options.size() % (this.columns * this.pageRows) > 0) {
            size2++;
        }
        LinearLayout linearLayout = (LinearLayout) this.sectionView.findViewById(R.id.icon_shape_page_indicator);
        int dimension = (int) context.getResources().getDimension(R.dimen.page_indicator_width);
        int dimension2 = (int) context.getResources().getDimension(R.dimen.page_indicator_height);
        // One indicator image is added per page, sized from dimension resources and tinted.
        // IndicatorPageListener receives the layout that holds them.
        for (int i2 = 0; i2 < size2; i2++) {
            ImageView imageView = new ImageView(context);
            linearLayout.addView(imageView, new ViewGroup.LayoutParams(dimension, dimension2));
            imageView.setImageResource(R.drawable.page_indicator_background);
            imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_indicator_tint)));
        }
        this.pager.registerOnPageChangeCallback(new IndicatorPageListener(linearLayout));
        return this.sectionView;
    }

    @Override // app.wallpaper.listener.WallpaperSection
    public final boolean isAvailable(Context context) {
        // Offered for every context; the argument is not read.
        return true;
    }

    @Override // app.wallpaper.listener.WallpaperSection
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override // app.wallpaper.listener.WallpaperSection
    public final void release() {
    }

    @Override // app.wallpaper.listener.WallpaperSection
    public final void reset() {
    }
}
