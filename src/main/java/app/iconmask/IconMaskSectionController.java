/*
 * Builds the icon-mask picker section. createView inflates the section view, fills options with
 * four masks whose labels and drawables depend on a white-background resource flag, attaches a
 * paging adapter and adds one indicator dot per page. Both MaskPagerAdapter and MaskGridAdapter
 * read options, selected, rows, columns and sectionView directly from this controller, so
 * createView must run before any page binds or postSelectionUpdate is called. Selection updates
 * are debounced through postSelectionUpdate, which keeps at most one delayed update queued on the
 * section view.
 */
package app.iconmask;

import app.dispatch.DispatchRunnable2;
import app.dispatch.TaggedCallback;

import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.WallpaperSection;

import launcher.iconback.IconBackSaver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.wallpaper.picker.SectionView;

import java.util.ArrayList;

/**
 * ViewPager-based icon mask selection controller.
 */
public final class IconMaskSectionController implements WallpaperSection {
        public final AppCompatActivity activity;
        public final IconBackSaver callbacks;
        public final BillingClientHolder billingHolder;
        public final DataViewModel gateway;

        /**
         * Together with rows this gives 8 options per page. Both adapters and the dot count divide
         * by rows*columns, so changing it changes the paging everywhere.
         */
        public final int columns = 2;
        public final int rows = 4;
        public ViewPager2 pager;
        /**
         * Filled by createView in display order; a cell's option index is its position plus
         * page*8.
         */
        public final ArrayList<IconMaskOption> options = new ArrayList<>();
        /**
         * Grid cells check membership with contains to show selection, and a non-empty list is
         * what lets postSelectionUpdate schedule work.
         */
        public final ArrayList<IconMaskOption> selected = new ArrayList<>();
        public ImageView imageView;
        /**
         * Holds the last posted delayed update so it can be removed before the next one is posted.
         */
        public DispatchRunnable2 scheduledUpdate;
        public final TaggedCallback updateRunnable;
        public IconMaskSectionView sectionView;

        public IconMaskSectionController(FragmentActivity activity, IconBackSaver callbacks, BillingClientHolder billingHolder, DataViewModel gateway) {
            this.activity = (AppCompatActivity) activity;
            this.callbacks = callbacks;
            this.billingHolder = billingHolder;
            this.gateway = gateway;
            this.updateRunnable = new TaggedCallback(this, 22);
        }

        /**
         * Drops a pending selection update and, while something is selected, posts a new one after 100 ms.
         */
        public static void postSelectionUpdate(IconMaskSectionController controller) {
            // Removing the earlier callback first means rapid selection changes collapse into one
            // update, run 100 ms after the last change.
            DispatchRunnable2 pending = controller.scheduledUpdate;
            if (pending != null) {
                controller.sectionView.removeCallbacks(pending);
            }
            // With nothing selected, the pending update is only cancelled and nothing replaces it.
            if (controller.selected.size() > 0) {
                DispatchRunnable2 update = controller.scheduledUpdate = new DispatchRunnable2(controller, 15);
                controller.sectionView.postDelayed(update, 100L);
            }
        }

        /**
         * The section is offered in every context.
         */
        @Override
        public final boolean isAvailable(Context context) {
            return true;
        }

        /**
         * There is no state to reset, release or save, so these hooks do nothing.
         */
        @Override
        public final void reset() {
        }

        @Override
        public final void release() {
        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public final SectionView createView(Context context) {
            sectionView = (IconMaskSectionView) LayoutInflater.from(context).inflate(R.layout.icon_mask_settings_activity, null);
            Resources resources = context.getResources();
            options.add(new IconMaskOption("Default Shape", R.drawable.icon_mask_general, "none"));
            // The flag picks both the label source and the drawables, and the third option uses a
            // different mask name in each branch.
            if (context.getResources().getBoolean(R.bool.icon_mask_preview_white_bg)) {
                // "Big", "Medium", "Small"
                options.add(new IconMaskOption("Big", R.drawable.colorful_big, "icon_back_colorful_mask"));
                options.add(new IconMaskOption("Medium", R.drawable.spirograph_medium, "icon_back_spirograph_mask"));
                options.add(new IconMaskOption("Small", R.drawable.bird_small, "iconback_bird_mask"));
            } else {
                options.add(
                        new IconMaskOption(resources.getString(R.string.icon_mask_choice_item_1), R.drawable.icon_mask_colorful, "icon_back_colorful_mask"));
                options.add(
                        new IconMaskOption(resources.getString(R.string.icon_mask_choice_item_2), R.drawable.icon_mask_white_bird, "iconback_bird_mask"));
                options.add(
                        new IconMaskOption(resources.getString(R.string.icon_mask_choice_item_3), R.drawable.icon_mask_monochromatic, "iconback_purecolor_mask"));
            }

            // 绑定 ViewPager 和 Adapter
            pager = sectionView.findViewById(R.id.icon_mask_pager);
            MaskPagerAdapter maskPagerAdapter = new MaskPagerAdapter(this, context);
            pager.setAdapter(maskPagerAdapter);

            // 创建指示器点
            int pageCount = options.size() / (rows * columns);
            if (options.size() % (rows * columns) > 0) {
                pageCount += 1;
            }

            LinearLayout layout = sectionView.findViewById(R.id.dissolve_control_dots);
            // The width and height of each dot come from dimension resources.
            int width = (int) context.getResources().getDimension(2131166469);
            int height = (int) context.getResources().getDimension(2131166468);
            for (int i = 0; i < pageCount; i++) {
                ImageView view = new ImageView(context);
                layout.addView(view, new ViewGroup.LayoutParams(width, height));
                view.setImageResource(R.drawable.dissolve_control_dot);
                view.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            }
            // The listener highlights the dot whose index matches the page selected in the pager.
            pager.registerOnPageChangeCallback(new IndicatorPageListener(layout));

            return sectionView;
        }
    }
