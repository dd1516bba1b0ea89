/*
 * Handles a click in one of several dialogs: optionType picks what the click does, and optionData
 * carries that branch's input. Type 0 stores the chosen sort from an int array and reloads the
 * host's latest-theme list. Type 1 tries to make the app the default launcher and shows
 * brand-specific notice dialogs. Any other type saves the corner selections as a string and
 * refreshes the host's corner manager. The host activity is cast to a different class in each
 * branch, so the caller must pair the type with a matching host and data.
 */
package app.clicks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.DismissOnClickListener;
import app.theme.util.BitmapLoader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.zenviren.kidzone.KidZoneGuide;
import com.zenviren.launcher.setting.SettingsActivity;

import com.zenviren.launcher.icon.CornerConfig;
import app.kidzone.NoOpDialogListener;
import rounded.corners.roundcorner.MainActivity;

public final class DialogOptionListener implements DialogInterface.OnClickListener{
    public final int optionType;

    public final AppCompatActivity hostActivity;

    /**
     * Its runtime type must fit optionType: an int[] for 0, a Context for 1 and a CornerConfig
     * otherwise. A mismatch throws ClassCastException when the click arrives.
     */
    public final Object optionData;

    public DialogOptionListener(AppCompatActivity host, Object optionData, int optionType){
        this.optionType= optionType;
        this.hostActivity=host;
        this.optionData=optionData;
    }
    @Override
    public final void onClick(DialogInterface dx, int which) {
                final AppCompatActivity host=hostActivity;
                final Object data=optionData;
                switch (optionType){
                    case 0:
                        // which is the index of the tapped item and indexes the array directly, so
                        // the array must list sort values in the dialog's item order; e.g. which 1
                        // with {3,5} stores 5.
                        int sort = ((int[]) data)[which];
                        int sortBefore = ThemeLatestView.sortType;
                        SharedPreferences pref = ((ThemeTabActivity)host).getSharedPreferences("store_pref_file",Context.MODE_PRIVATE);
                        Editor editor = pref.edit();
                        // commit writes synchronously, so the stored value is already in place
                        // before reload runs below.
                        editor.putInt("theme_latest_sort", sort).commit();
                        ThemeLatestView latestView = ((ThemeTabActivity)host).latestView;
                        if (latestView != null) {
                            latestView.reload();
                        }
                        dx.dismiss();
                        break;
                    case 1:
                        // Dismissed before branching, so this dialog is gone whichever path
                        // follows.
                        dx.dismiss();
                        // When the device matches the first brand string and the lowercased string
                        // from y_2.i equals "cn", a notice dialog is shown instead of attempting
                        // the default-launcher change.
                        if (android.os.Build.BRAND.equalsIgnoreCase("oppo") &&
                                com.android.wallpaper.module.y_2.i((Context)data).toLowerCase().equals("cn")){
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder((Context)data,BitmapLoader.getDialogTheme((Context)data));
                            builder.setTitle(2132018216);
                            builder.setMessage(2132018215);
                            builder.setPositiveButton(2132017716,new NoOpDialogListener(0));
                            builder.show();
                            return;
                        }else {
                            try {
                                SettingsActivity.makeDefaultLauncherPre((KidZoneGuide)host);
                                return;
                            }catch (Exception e){
                                if (android.os.Build.BRAND.equalsIgnoreCase("vivo")) {
                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder((Context)data,BitmapLoader.getDialogTheme((Context)data));
                                    builder.setTitle(2132018778);
                                    builder.setMessage(2132018774);
                                    DismissOnClickListener dismisslistener=new DismissOnClickListener(1);
                                    builder.setPositiveButton(2132018772,dismisslistener);
                                    builder.show();
                                    return;
                                }
                            }
                            // The returns in this case keep control from falling through into the
                            // default branch.
                            return;
                        }

                    default:
                        StringBuffer sb = new StringBuffer();
                        CornerConfig cornerConfig=(CornerConfig)data;
                        Boolean selected[]=cornerConfig.selected;
                        for (Boolean b:
                                selected) {
                            // Each value is followed by a comma, so {true,false} becomes
                            // "true,false," with a trailing comma. A null element is appended as
                            // "null".
                            sb.append(b);
                            sb.append(",");
                        }
                        String selectedString = sb.toString();
                        // The string is written with a synchronous commit before update
                        // runs.
                        PreferenceManager.getDefaultSharedPreferences( cornerConfig.context).edit().putString("pref_corner_selected",
                                selectedString).commit();
                        ((MainActivity)host).cornerManager.update(true,false,false);
                        // This branch alone tolerates a null dialog, so it can also be run
                        // directly without one.
                        if (dx != null) {
                            dx.dismiss();
                        }
                }

    }
}
