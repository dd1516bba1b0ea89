/*
 * Handles a choice in an icon-pack dialog for MineIconPackView: which 0 applies the pack at index,
 * and which 1 asks to uninstall the package called name.
 */
package app.clicks;

import android.content.DialogInterface;
import android.text.TextUtils;

import device.DeviceCheck;

import com.welrovan.theme.store.MineIconPackView;

public final class IconPackClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final String name;
    public final MineIconPackView view;

    public IconPackClickListener(MineIconPackView view, int index, String name) {
        super();
        this.view = view;
        this.index = index;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MineIconPackView view = this.view;
        if (which == 0) {
            view.applyTheme(this.index);
        } else if(which == 1){
            String appliedPackage = view.appliedPackage;
            String name = this.name;
            // If that package is the applied one, index 0 is applied before the uninstall request.
            // TextUtils.equals also counts two nulls as equal. Other which values do nothing.
            if (TextUtils.equals(appliedPackage, name)) {
                view.applyTheme(0);
            }

            DeviceCheck.requestUninstall(view.context, name);
        }
    }
}
