/*
 * Holds direct, typed references to the views of the icon-shape screen: a back button, a preview
 * row, an icon-pack section, an apply row, a text view used as the shape picker, and a grid of
 * shape radio buttons. A subclass locates each view in the inflated hierarchy and passes them all
 * to the single constructor. The constructor stores each view in a final field, so every field is
 * set once and never reassigned. The class binds no data and watches no observable values; callers
 * read the fields and attach their own listeners.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract: instances come from a subclass that knows how to find the views, while other code can
 * type against this class and read its public fields.
 */
public abstract class ActivityIconshapeLayoutBinding extends ViewDataBinding {

    /**
     * Each field is final and marked non-null; it is assigned once in the constructor from the
     * view the subclass passes for that slot.
     */
    @NonNull
    public final ImageView back;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final LinearLayout iconShapeApplyContainer;

    @NonNull
    public final TextView iconShapeApplyTitle;

    /**
     * Declared as a TextView, so only text and click behaviour is reachable through this field.
     */
    @NonNull
    public final TextView iconShapeSpinner;

    @NonNull
    public final LinearLayout iconThemePackContainer;

    @NonNull
    public final TextView iconThemePackSection;

    @NonNull
    public final TextView iconThemePackSummary;

    @NonNull
    public final LinearLayout previewIcons;

    @NonNull
    public final RadioButton shape1;

    @NonNull
    public final RadioButton shape10;

    @NonNull
    public final RadioButton shape11;

    @NonNull
    public final RadioButton shape12;

    @NonNull
    public final RadioButton shape13;

    @NonNull
    public final RadioButton shape14;

    @NonNull
    public final RadioButton shape15;

    @NonNull
    public final RadioButton shape2;

    @NonNull
    public final RadioButton shape3;

    @NonNull
    public final RadioButton shape4;

    @NonNull
    public final RadioButton shape5;

    @NonNull
    public final RadioButton shape6;

    @NonNull
    public final RadioButton shape7;

    @NonNull
    public final RadioButton shape8;

    @NonNull
    public final RadioButton shape9;

    @NonNull
    public final RadioButton shapeAmber;

    @NonNull
    public final RadioButton shapeCircle;

    /**
     * Container of the shape buttons; it is a GridLayout, not a RadioGroup, so it does not by
     * itself keep just one of its RadioButton children checked.
     */
    @NonNull
    public final GridLayout shapeGroup;

    @NonNull
    public final RadioButton shapeHeart;

    @NonNull
    public final RadioButton shapeHexagon;

    @NonNull
    public final RadioButton shapeHive;

    @NonNull
    public final RadioButton shapeLemon;

    @NonNull
    public final RadioButton shapeNone;

    @NonNull
    public final RadioButton shapeOctagon;

    @NonNull
    public final RadioButton shapeRoundPentagon;

    @NonNull
    public final RadioButton shapeRoundRectangle;

    @NonNull
    public final RadioButton shapeRoundedSquare;

    @NonNull
    public final RadioButton shapeSquare;

    @NonNull
    public final RadioButton shapeSquircle;

    @NonNull
    public final RadioButton shapeStamp;

    @NonNull
    public final RadioButton shapeStar;

    @NonNull
    public final RadioButton shapeTeardrop;

    /**
     * Parameters come in name order compared as strings, so shape1 is followed by shape10 to
     * shape15 and only then by shape2. A subclass must pass views in exactly this order, because
     * swapping two RadioButton arguments still compiles but stores the wrong view in each field.
     */
    public ActivityIconshapeLayoutBinding(Object _bindingComponent, View _root,
        ImageView back, FrameLayout content, LinearLayout iconShapeApplyContainer,
        TextView iconShapeApplyTitle, TextView iconShapeSpinner, LinearLayout iconThemePackContainer,
        TextView iconThemePackSection, TextView iconThemePackSummary, LinearLayout previewIcons,
        RadioButton shape1, RadioButton shape10, RadioButton shape11, RadioButton shape12,
        RadioButton shape13, RadioButton shape14, RadioButton shape15, RadioButton shape2,
        RadioButton shape3, RadioButton shape4, RadioButton shape5, RadioButton shape6,
        RadioButton shape7, RadioButton shape8, RadioButton shape9, RadioButton shapeAmber,
        RadioButton shapeCircle, GridLayout shapeGroup, RadioButton shapeHeart,
        RadioButton shapeHexagon, RadioButton shapeHive, RadioButton shapeLemon,
        RadioButton shapeNone, RadioButton shapeOctagon, RadioButton shapeRoundPentagon,
        RadioButton shapeRoundRectangle, RadioButton shapeRoundedSquare, RadioButton shapeSquare,
        RadioButton shapeSquircle, RadioButton shapeStamp, RadioButton shapeStar,
        RadioButton shapeTeardrop) {
        // The 0 is the number of observable local fields the base class tracks for change
        // notifications; this layout tracks none.
        super(_bindingComponent, _root, 0);
        // Plain assignment of each argument to its field, with no copy or check, so whether a
        // field is really non-null depends on what the caller passed.
        this.back = back;
        this.content = content;
        this.iconShapeApplyContainer = iconShapeApplyContainer;
        this.iconShapeApplyTitle = iconShapeApplyTitle;
        this.iconShapeSpinner = iconShapeSpinner;
        this.iconThemePackContainer = iconThemePackContainer;
        this.iconThemePackSection = iconThemePackSection;
        this.iconThemePackSummary = iconThemePackSummary;
        this.previewIcons = previewIcons;
        this.shape1 = shape1;
        this.shape10 = shape10;
        this.shape11 = shape11;
        this.shape12 = shape12;
        this.shape13 = shape13;
        this.shape14 = shape14;
        this.shape15 = shape15;
        this.shape2 = shape2;
        this.shape3 = shape3;
        this.shape4 = shape4;
        this.shape5 = shape5;
        this.shape6 = shape6;
        this.shape7 = shape7;
        this.shape8 = shape8;
        this.shape9 = shape9;
        this.shapeAmber = shapeAmber;
        this.shapeCircle = shapeCircle;
        this.shapeGroup = shapeGroup;
        this.shapeHeart = shapeHeart;
        this.shapeHexagon = shapeHexagon;
        this.shapeHive = shapeHive;
        this.shapeLemon = shapeLemon;
        this.shapeNone = shapeNone;
        this.shapeOctagon = shapeOctagon;
        this.shapeRoundPentagon = shapeRoundPentagon;
        this.shapeRoundRectangle = shapeRoundRectangle;
        this.shapeRoundedSquare = shapeRoundedSquare;
        this.shapeSquare = shapeSquare;
        this.shapeSquircle = shapeSquircle;
        this.shapeStamp = shapeStamp;
        this.shapeStar = shapeStar;
        this.shapeTeardrop = shapeTeardrop;
    }
}
