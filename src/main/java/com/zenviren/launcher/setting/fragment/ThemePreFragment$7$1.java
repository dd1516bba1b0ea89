/*
 * Accent dialog item listener: a pick at index which becomes the fragment's current value, and the
 * display name at that index becomes the summary. The value is saved through LauncherUtils, and
 * the colour at that same index is applied as the theme colour, so the arrays must share indexes.
 */
package com.zenviren.launcher.setting.fragment;

import app.analytics.LauncherUtils;

import com.zenviren.launcher.setting.dialog.AccentColorDialog;

final class ThemePreFragment$7$1 implements AccentColorDialog.OnItemClickListener {
    final ThemePreFragment$7 owner;

    public ThemePreFragment$7$1(ThemePreFragment$7 listener) {
        this.owner = listener;
    }

    @Override
    public final void onItemClick(int which, String value) {
        ThemePreFragment.setValue(this.owner.owner, value);
        this.owner.owner.pref_accent_color.setSummary(ThemePreFragment.getDisplayNames(this.owner.owner)[which]);
        LauncherUtils.setPrefAccentColor(this.owner.owner.getContext(), ThemePreFragment.getValue(this.owner.owner));
        LauncherUtils.setThemeColor(ThemePreFragment.getColors(this.owner.owner)[which], this.owner.owner.getContext());
    }
}
