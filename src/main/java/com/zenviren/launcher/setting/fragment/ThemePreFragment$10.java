/*
 * Click listener for two ThemePreFragment preferences, where action 0 opens the dock background
 * screen and any other action runs a font scan behind a dialog. The scan path inflates the dialog
 * layout, shows it, and then starts UserFonts.ScanAvailablePkg with a ThemePreFragment$17 handler.
 * That handler holds the dialog's package name view, its count view and the dialog itself, so scan
 * progress lands in this dialog. Dismissal goes to a FontDialogDismissListener built over the same
 * UserFonts singleton used for the scan.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.R;
import com.zenviren.launcher.fontdata.UserFonts;
import com.zenviren.launcher.setting.dock.DockBgSettingActivity;

import app.dialog.FontDialogDismissListener;
import app.theme.util.BitmapLoader;

final class ThemePreFragment$10 implements Preference.OnPreferenceClickListener {
    public final int action;
    final ThemePreFragment owner;

    public ThemePreFragment$10(ThemePreFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ThemePreFragment fragment = this.owner;
        switch(this.action) {
            case 0:
                try {
                    Context context = fragment.getActivity();
                    context.startActivity(new Intent(context, DockBgSettingActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            default:
                Activity activity = fragment.getActivity();
                // Without an attached activity there is no inflater or window to host a dialog, so
                // the click is ignored.
                if (activity == null) {
                    return false;
                }
                LayoutInflater inflater = activity.getLayoutInflater();
                final View dialog_view = inflater.inflate(R.layout.dialog_font, null);
                final TextView tvPackageName = dialog_view.findViewById(R.id.package_name);
                final TextView tvFontCount = dialog_view.findViewById(R.id.tv_saved_font_count);
                // The count label starts at zero until the handler receives its first count
                // message.
                tvFontCount.setText(fragment.getString(R.string.fontscan_dialog_found, 0));
                final UserFonts userFont = UserFonts.GetInstance();

                tvPackageName.setTextColor(fragment.getResources().getColor(R.color.white));
                tvFontCount.setTextColor(fragment.getResources().getColor(R.color.white));
                MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(fragment.getContext(),BitmapLoader.getDialogTheme(fragment.getContext()));
                b.setTitle(R.string.pref_select_fonts_title)
                        .setView(dialog_view)
                        .setOnDismissListener(
                                new FontDialogDismissListener(
                                        userFont));
                // The dialog is shown before the scan starts, so the handler's first message
                // already finds it on screen.
                final AlertDialog dialog = b.show();
                userFont.ScanAvailablePkg(fragment.getActivity(),
                        new ThemePreFragment$17(this.owner, tvPackageName, tvFontCount, dialog));
                return false;
        }
    }
}
