/*
 * Turns an inflated view into its generated data-binding object for nine layouts, and lists the
 * adapters library's mapper as its one dependency. A call to getDataBinder first converts the raw
 * layout id into a case number through a static lookup table. It then checks that the root view
 * carries the matching layout tag before mapping child views and building the binding. Each
 * successful case attaches the binding to the root view and invalidates it before returning. Ids
 * outside the table return null, while a missing or mismatched tag throws.
 */
package com.android.wallpaper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ColorSchemeDialogTestLayoutBinding;
import databinding.ColorSchemeDialogTestLayoutItemBinding;
import databinding.IconBackLayoutItemBinding;
import databinding.IconDecLayoutItemBinding;
import databinding.IconDecLocationBottomLayoutBinding;
import databinding.IconMaskLayoutItemBinding;
import databinding.IconShadowEditBottomLayoutBinding;
import databinding.IconShapeEditItemBinding;
import databinding.IconStrokeEditItemBinding;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPanelView;
import com.zenviren.launcher.locker.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the layout ids passed in as layoutId, and values are the case numbers 1 to 9 used by
   * both getDataBinder methods. SparseIntArray.get returns 0 for an absent key, which both callers
   * treat as an id this mapper does not handle. The initial capacity of 9 matches the nine entries
   * put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Example: a layoutId of 2131624110 reads back 1, so getDataBinder takes case 1 and then
    // accepts only the tag layout/color_scheme_dialog_test_layout_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624110, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624111, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624234, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624237, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624238, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624242, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624244, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624247, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624250, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The adapters library's mapper covers layouts that are not in this table. The icon-shape
    // module brings no bound layouts into this build, so it has no mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any id missing from the table yields 0, so it skips the whole switch and falls through to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag must equal the single accepted variant for the layout, the string ending in
      // _0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout id whose root has no tag fails here, before any case runs.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the constant means a tag of another type simply fails the match and
          // reaches the throw below, instead of causing a cast or null error.
          if ("layout/color_scheme_dialog_test_layout_0".equals(tag)) {
            // The count 7 sizes the array for indexes 0 to 6. Since bindings[6] is the highest
            // index read, a smaller count would throw ArrayIndexOutOfBoundsException.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, ColorSchemeDialogTestLayoutBinding.sIncludes);
            // The casts check the types of the bound views.
            RadioButton radioButton5 = (RadioButton) bindings[5];
            RadioButton radioButton4 = (RadioButton) bindings[4];
            RecyclerView recyclerView6 = (RecyclerView) bindings[6];
            RadioGroup radioGroup3 = (RadioGroup) bindings[3];
            ImageView imageView1 = (ImageView) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            ColorSchemeDialogTestLayoutBinding binding = new ColorSchemeDialogTestLayoutBinding(bindingComponent, view, 0);
            // -1L has all 64 bits set, so every flag is marked before the first bind.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // setRootTag stores the binding on the root view so the library can find it again from
            // that view.
            binding.setRootTag(view);
            // Runs last so the binding is fully built and attached before a rebind of its
            // expressions is requested.
            binding.invalidateAll();
            return binding;
          }
          // The message is built from the tag actually received, so a wrong tag shows up in the
          // exception.
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for color_scheme_dialog_test_layout is invalid. Received: "));
        }
        case  2: {
          if ("layout/color_scheme_dialog_test_layout_item_0".equals(tag)) {
            // The count of 3 covers indexes 0 to 2: the root, the TextView at 1 and the
            // RecyclerView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, ColorSchemeDialogTestLayoutItemBinding.sIncludes);
            RecyclerView recyclerView2 = (RecyclerView) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            ColorSchemeDialogTestLayoutItemBinding binding = new ColorSchemeDialogTestLayoutItemBinding(bindingComponent, view, 0);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for color_scheme_dialog_test_layout_item is invalid. Received: "));
        }
        case  3: {
          if ("layout/icon_back_layout_item_0".equals(tag)) {
            // There are 16 slots, 0 to 15. The three ConstraintLayouts at 1, 6 and 11 go to the
            // constructor, while the twelve ImageViews are only cast.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 16, IconBackLayoutItemBinding.sIncludes);
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            ImageView imageView7 = (ImageView) bindings[7];
            ImageView imageView8 = (ImageView) bindings[8];
            ImageView imageView9 = (ImageView) bindings[9];
            ImageView imageView10 = (ImageView) bindings[10];
            ImageView imageView12 = (ImageView) bindings[12];
            ImageView imageView13 = (ImageView) bindings[13];
            ImageView imageView14 = (ImageView) bindings[14];
            ImageView imageView15 = (ImageView) bindings[15];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
            ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
            IconBackLayoutItemBinding binding = new IconBackLayoutItemBinding(bindingComponent, view, layout1, layout6, layout11);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_back_layout_item is invalid. Received: "));
        }
        case  4: {
          if ("layout/icon_dec_layout_item_0".equals(tag)) {
            // There are 11 slots. The ConstraintLayouts at 1 and 6 are passed on, and the eight
            // ImageViews at 2 to 5 and 7 to 10 are only cast.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, IconDecLayoutItemBinding.sIncludes);
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            ImageView imageView7 = (ImageView) bindings[7];
            ImageView imageView8 = (ImageView) bindings[8];
            ImageView imageView9 = (ImageView) bindings[9];
            ImageView imageView10 = (ImageView) bindings[10];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
            IconDecLayoutItemBinding binding = new IconDecLayoutItemBinding(bindingComponent, view, layout1, layout6);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_dec_layout_item is invalid. Received: "));
        }
        case  5: {
          if ("layout/icon_dec_location_bottom_layout_0".equals(tag)) {
            // All eight children at indexes 1 to 8 go to the constructor in the order 4, 5, 3, 2,
            // 1, 7, 8, 6. Several of them share a type, so a swapped argument would still compile
            // but bind the wrong view.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, IconDecLocationBottomLayoutBinding.sIncludes);
            TextView textView4 = (TextView) bindings[4];
            AppCompatSeekBar seekBar5 = (AppCompatSeekBar) bindings[5];
            TextView textView3 = (TextView) bindings[3];
            AppCompatSeekBar seekBar2 = (AppCompatSeekBar) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            TextView textView7 = (TextView) bindings[7];
            AppCompatSeekBar seekBar8 = (AppCompatSeekBar) bindings[8];
            TextView textView6 = (TextView) bindings[6];
            IconDecLocationBottomLayoutBinding binding = new IconDecLocationBottomLayoutBinding(bindingComponent, view, textView4, seekBar5, textView3, seekBar2, textView1, textView7, seekBar8, textView6);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_dec_location_bottom_layout is invalid. Received: "));
        }
        case  6: {
          if ("layout/icon_mask_layout_item_0".equals(tag)) {
            // With a count of 1 and no includes, only slot 0 exists, so the root view itself must
            // be an ImageView.
            ImageView imageView0 = (ImageView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null)[0];
            IconMaskLayoutItemBinding binding = new IconMaskLayoutItemBinding(bindingComponent, view, imageView0);
            binding.mDirtyFlags = -1L;
            // The single bound view has its tag cleared, like the root in the other cases.
            binding.mboundView0.setTag(null);
            // Instead of setRootTag, the binding is stored directly on the view under this keyed
            // tag, so any later lookup must use the same key.
            view.setTag(2131427726, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_mask_layout_item is invalid. Received: "));
        }
        case  7: {
          if ("layout/icon_shadow_edit_bottom_layout_0".equals(tag)) {
            // There are 23 slots, 0 to 22. Each of the 22 children is cast, but none is passed to
            // the constructor, which gets 0 as in cases 1 and 2.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 23, IconShadowEditBottomLayoutBinding.sIncludes);
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            AppCompatSeekBar seekBar18 = (AppCompatSeekBar) bindings[18];
            TextView textView17 = (TextView) bindings[17];
            TextView textView16 = (TextView) bindings[16];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            AppCompatSeekBar seekBar10 = (AppCompatSeekBar) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            TextView textView8 = (TextView) bindings[8];
            LinearLayout linearLayout19 = (LinearLayout) bindings[19];
            AppCompatSeekBar seekBar22 = (AppCompatSeekBar) bindings[22];
            TextView textView21 = (TextView) bindings[21];
            TextView textView20 = (TextView) bindings[20];
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            TextView textView5 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            // The view at index 2 must be the colorpicker library's panel, or this cast throws
            // ClassCastException.
            ColorPickerPanelView colorPanel2 = (ColorPickerPanelView) bindings[2];
            AppCompatSeekBar seekBar6 = (AppCompatSeekBar) bindings[6];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            AppCompatSeekBar seekBar14 = (AppCompatSeekBar) bindings[14];
            TextView textView13 = (TextView) bindings[13];
            TextView textView12 = (TextView) bindings[12];
            IconShadowEditBottomLayoutBinding binding = new IconShadowEditBottomLayoutBinding(bindingComponent, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_shadow_edit_bottom_layout is invalid. Received: "));
        }
        case  8: {
          if ("layout/icon_shape_edit_item_0".equals(tag)) {
            // This follows the same single-slot pattern as case 6, except that the root must be an
            // AppCompatCheckBox.
            AppCompatCheckBox checkBox0 = (AppCompatCheckBox) ViewDataBinding.mapBindings(bindingComponent, view, 1, null)[0];
            IconShapeEditItemBinding binding = new IconShapeEditItemBinding(bindingComponent, view, checkBox0);
            binding.mDirtyFlags = -1L;
            binding.mboundView0.setTag(null);
            view.setTag(2131427726, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_shape_edit_item is invalid. Received: "));
        }
        case  9: {
          if ("layout/icon_stroke_edit_item_0".equals(tag)) {
            // There are 4 slots. The views at 1 to 3 are passed to the constructor in the order 2,
            // 1, 3, not in index order.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, IconStrokeEditItemBinding.sIncludes);
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            IconStrokeEditItemBinding binding = new IconStrokeEditItemBinding(bindingComponent, view, imageView2, imageView1, textView3);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_stroke_edit_item is invalid. Received: "));
        }
      }
    }
    // Only ids outside the table get here, because every case numbered 1 to 9 either returns or
    // throws before this point.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array has no first view whose tag could be checked, so the method returns null at
    // once.
    if(views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method. For the nine known ids, only the first
    // view's tag is checked for null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whether or not the id is known, every call to this overload that does not throw returns
    // null.
    return null;
  }
}
