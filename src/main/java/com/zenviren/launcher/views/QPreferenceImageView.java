/*
 * Image view that tints its drawable with the theme colour on the Aries flavor. SRC_IN keeps the
 * drawable's alpha and replaces its colours.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import app.analytics.LauncherUtils;

import android.widget.ImageView;
import com.zenviren.launcher.Utilities;

public class QPreferenceImageView extends ImageView {
    public QPreferenceImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Utilities.IS_ARIES_LAUNCHER) {
            setColorFilter(LauncherUtils.getThemeColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    public QPreferenceImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
