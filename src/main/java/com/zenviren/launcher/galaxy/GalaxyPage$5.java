/*
 * Confirms shape removal from the remove-shape dialog: on OK it resets the page's path to the
 * "none" shape, the same call used when no dialog is shown, then dismisses the dialog.
 */
package com.zenviren.launcher.galaxy;

import com.zenviren.launcher.dialog.RemoveShapeDialog;

final class GalaxyPage$5 implements RemoveShapeDialog.OnOkClickListener {
    final GalaxyPage page;
    final RemoveShapeDialog dialog;

    public GalaxyPage$5(GalaxyPage galaxyPage, RemoveShapeDialog removeShapeDialog){
        page = galaxyPage;
        dialog = removeShapeDialog;
    }

    @Override
    public final void onOkClick(){
        page.updateLovePath(0, "none", false);
        dialog.dismiss();
    }
}
