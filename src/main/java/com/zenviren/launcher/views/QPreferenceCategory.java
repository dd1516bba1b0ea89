/*
 * Preference category whose title text takes the theme colour from LauncherUtils on the Aries and
 * 13 flavors. Other flavors keep the default title colour.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.analytics.LauncherUtils;

import com.zenviren.launcher.Utilities;

public class QPreferenceCategory extends PreferenceCategory {
    private TextView sectionText;

    public QPreferenceCategory(Context context) {
        super(context);
    }

    @Override // android.preference.Preference
    public final void onBindView(View view) {
        super.onBindView(view);
        this.sectionText = (TextView) view.findViewById(android.R.id.title);
        if (Utilities.IS_ARIES_LAUNCHER || Utilities.IS_13_LAUNCHER) {
            int themeColor = LauncherUtils.getThemeColor();
            TextView textView = this.sectionText;
            if (textView != null) {
                textView.setTextColor(themeColor);
            }
        }
    }

    public QPreferenceCategory(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QPreferenceCategory(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
