/*
 * Handler that applies font scan progress to the dialog shown by ThemePreFragment$10. Each message
 * carries a UserFonts.WorkerArgs in obj and a kind in arg1: 1 shows the package being scanned, 2
 * shows the running package count, and 3 closes the dialog when the result is marked for saving.
 * Other kinds are ignored. Built with the no-argument Handler constructor, it runs on the looper
 * of the thread that created it in the click listener.
 */
package com.zenviren.launcher.setting.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenviren.launcher.fontdata.UserFonts;

final class ThemePreFragment$17 extends Handler {
    final ThemePreFragment owner;
    final TextView pkgNameView;
    final TextView countView;
    final AlertDialog dialog;

    public ThemePreFragment$17(ThemePreFragment fragment, TextView pkgNameView, TextView countView, AlertDialog dialog) {
        this.owner = fragment;
        this.pkgNameView = pkgNameView;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        UserFonts.WorkerArgs args = (UserFonts.WorkerArgs)message.obj;
        switch(message.arg1) {
            case 1:
                this.pkgNameView.setText(args.PkgName);
                break;
            case 2:
                // The string is formatted only while the fragment is attached, because getString
                // on a detached fragment throws.
                if (this.owner.isAdded()) {
                    String countText = this.owner.getString(2132018397, args.PkgCount);
                    this.countView.setText(countText);
                }
                break;
            case 3:
                if (args.isSave) {
                    // The font list preference is reset before the dialog closes, and this step is
                    // skipped when the screen has no such preference.
                    if (this.owner.pref_select_font != null) {
                        this.owner.pref_select_font.resetArrayList();
                    }

                    this.dialog.dismiss();
                }
                break;
        }

    }
}
