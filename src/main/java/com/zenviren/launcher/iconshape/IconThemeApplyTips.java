package com.zenviren.launcher.iconshape;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.clicklisteners.ClickHandler;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.databinding.IconThemeApplyTipsBinding;

/**
 * The tip laid over the home screen while an applied theme reloads the icons: a progress circle
 * and a message. A tap, or the end of the reload, takes it away.
 */
public class IconThemeApplyTips {
    private final Launcher mLauncher;
    private final IconThemeApplyTipsBinding mBinding;

    public IconThemeApplyTips(Launcher launcher) {
        mLauncher = launcher;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(launcher), R.layout.icon_theme_apply_tips, null, false);
        mBinding.getRoot().setOnClickListener(new ClickHandler(this, 15));
    }

    /** Shows the tip with message over the home screen. */
    public void showTips(String message) {
        mBinding.iconThemeApplyTipsTv.setText(message);
        mBinding.iconThemeApplyTipsProgress.setVisibility(View.VISIBLE);
        View root = mBinding.getRoot();
        if (root.getParent() == null) {
            mLauncher.mLauncherRootView.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Takes the tip off the screen. */
    public void hideTips() {
        View root = mBinding.getRoot();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** A tap on the tip closes it. */
    public static void onButtonClick(IconThemeApplyTips tips) {
        tips.hideTips();
    }
}
