/*
 * Holds typed references to the views of a screen with a back image, a ViewPager2 of info pages
 * with its indicator, three PrimePriceView options, a continue label and the top-level
 * ConstraintLayout. A subclass locates these views, and the constructor stores each one in a final
 * field; the binding carries no data of its own.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenviren.launcher.prime.PrimeInfoIndicator;
import com.zenviren.launcher.prime.PrimePriceView;

public abstract class ActivityPrimeProBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    @NonNull
    public final PrimePriceView ppvForever;

    @NonNull
    public final PrimePriceView ppvMonth;

    @NonNull
    public final PrimePriceView ppvYear;

    @NonNull
    public final PrimeInfoIndicator primeInfoIndicator;

    /**
     * The layout's top-level ConstraintLayout, kept as a field under the name root.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final ViewPager2 vpInfo;

    /**
     * ppvForever, ppvMonth and ppvYear arrive in name order, not display order; passing them in
     * any other order would attach the wrong price view to each field.
     */
    public ActivityPrimeProBinding(Object _bindingComponent, View _root,
        ImageView back, PrimePriceView ppvForever, PrimePriceView ppvMonth, PrimePriceView ppvYear,
        PrimeInfoIndicator primeInfoIndicator, ConstraintLayout root, TextView tvContinue,
        ViewPager2 vpInfo) {
        super(_bindingComponent, _root, 0);
        this.back = back;
        this.ppvForever = ppvForever;
        this.ppvMonth = ppvMonth;
        this.ppvYear = ppvYear;
        this.primeInfoIndicator = primeInfoIndicator;
        this.root = root;
        this.tvContinue = tvContinue;
        this.vpInfo = vpInfo;
    }
}
