/*
 * Handles a tap on one page-transition entry. It stores that entry's effect name on the shared
 * OverviewEffectView and under the pref_transition_effect key, has the workspace reset its effect,
 * then refreshes the adapter so the list redraws against the new selection.
 */
package com.zenviren.launcher.views;

import android.view.View;

import com.zenviren.launcher.util.Themes;

import app.threading.BitmapUtils;
import app.theme.util.ToastUtils;

public final class EffectClickListener implements View.OnClickListener {
    public final OverviewEffectView.EffectAdapter adapter;
    public final OverviewEffectView.PageEffectBean effectBean;

    public EffectClickListener(OverviewEffectView.EffectAdapter effectAdapter, OverviewEffectView.PageEffectBean pageEffectBean) {
        this.adapter = effectAdapter;
        this.effectBean = pageEffectBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OverviewEffectView.PageEffectBean effectBean = this.effectBean;
        OverviewEffectView.EffectAdapter effectAdapter = this.adapter;
        String str = effectBean.effectName;
        OverviewEffectView obj = effectAdapter.effectView;
        // putString on the next line reads obj.effectName, so this assignment must come first.
        obj.effectName = str;
        BitmapUtils.putString(obj.launcher, "pref_transition_effect", obj.effectName);
        obj.launcher.getWorkspace().resetEffect(true);
        effectAdapter.notifyDataSetChanged();
        // Users for whom isPrimeUser is false still get the new effect; the only extra step for
        // them is raising ToastUtils.showUpgradeHint.
        if (Themes.isPrimeUser(obj.launcher)) {
            return;
        }
        ToastUtils.showUpgradeHint = true;
    }
}
