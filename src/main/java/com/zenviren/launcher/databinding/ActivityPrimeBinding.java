/*
 * Holds typed references to seven views of its screen: two text views and a button used as
 * actions, a close image, a RecyclerView, and a message container together with its FrameLayout
 * parent. A subclass finds these views, and the constructor stores each one in a final field.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPrimeBinding extends ViewDataBinding {

    @NonNull
    public final TextView buyBt;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button noAdBt;

    @NonNull
    public final RecyclerView primeFeatureRv;

    @NonNull
    public final LinearLayout primeMsgContainer;

    @NonNull
    public final FrameLayout primeMsgParent;

    @NonNull
    public final TextView watchBt;

    /**
     * Parameters are in name order, and a subclass must pass views in that order; swapping buyBt
     * and watchBt, both TextViews, would still compile.
     */
    public ActivityPrimeBinding(Object _bindingComponent, View _root,
        TextView buyBt, ImageView close, Button noAdBt, RecyclerView primeFeatureRv,
        LinearLayout primeMsgContainer, FrameLayout primeMsgParent, TextView watchBt) {
        // 0 observable local fields: nothing in this layout notifies the binding of changes.
        super(_bindingComponent, _root, 0);
        this.buyBt = buyBt;
        this.close = close;
        this.noAdBt = noAdBt;
        this.primeFeatureRv = primeFeatureRv;
        this.primeMsgContainer = primeMsgContainer;
        this.primeMsgParent = primeMsgParent;
        this.watchBt = watchBt;
    }
}
