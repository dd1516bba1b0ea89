/*
 * Handles both buttons of the settings screen. The view matching the OK text view saves the shape
 * name setting and returns a result carrying the screen id under "gp_screenId", while any other
 * clicked view closes without saving or setting a result.
 */
package com.zenviren.launcher.galaxy;

import android.content.Intent;
import android.view.View;

final class GalaxyPageSettingActivity$2 implements View.OnClickListener {

    final GalaxyPageSettingActivity activity;

    public GalaxyPageSettingActivity$2(GalaxyPageSettingActivity galaxypagesettingactivity){
        activity = galaxypagesettingactivity;
    }

    @Override
    public final void onClick(View view){
        int i = view.getId();
        GalaxyPageSettingActivity galaxypagesettingactivity = activity;
        if(i == 2131428400){
            GalaxyPageSettingActivity.saveShapeNameShow(galaxypagesettingactivity);
            Intent intent = new Intent();
            intent.putExtra("gp_screenId", GalaxyPageSettingActivity.getScreenId(galaxypagesettingactivity));
            // -1 is Activity.RESULT_OK.
            galaxypagesettingactivity.setResult(-1, intent);
        }
        galaxypagesettingactivity.finish();
    }
}
