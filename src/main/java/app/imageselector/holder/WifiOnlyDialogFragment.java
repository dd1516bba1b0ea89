/*
 * Shows a dialog with an explanatory message and, only on devices that have telephony, a wifi-only
 * checkbox. The checkbox state lives in wifiOnlyChecked: onCreate restores it, every click copies
 * it through ActionClickListener, and onSaveInstanceState saves it under the same key. The OK
 * button is handled by a DialogClickHandler that receives this fragment.
 */
package app.imageselector.holder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.WallpaperComponents;

import app.clicks.DialogClickHandler;

/** @noinspection ALL */
public class WifiOnlyDialogFragment extends DialogFragment {

    /**
     * True by default on a first creation; otherwise the value saved with the instance state.
     */
    public boolean wifiOnlyChecked;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.wifi_only_dialog, null);
        ((TextView) inflate.findViewById(R.id.wifi_only_message)).setText(Html.fromHtml(getResources().getString(R.string.wifi_only_explanation)));
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.wifi_checkbox);
        WallpaperComponents components = (WallpaperComponents) FileCloser.getInjector();
        com.android.billingclient.api.m_2 deviceHelper;
        // Lazily creates the shared helper under the components lock.
        synchronized (components) {
            if (components.deviceHelper == null) {
                components.deviceHelper = new com.android.billingclient.api.m_2(1);
            }
            deviceHelper = components.deviceHelper;
        }
        Context context = getContext();
        deviceHelper.getClass();
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
        if (hasSystemFeature) {
            checkBox.setChecked(this.wifiOnlyChecked);
            checkBox.setOnClickListener(new ActionClickListener(0, this, checkBox));
        } else {
            // 8 is View.GONE, so the checkbox is hidden and takes no space on devices that have no
            // telephony.
            checkBox.setVisibility(8);
        }
        return new AlertDialog.Builder(getActivity(), R.style.Theme_PixelWallpaper_Dialog_Alert).setView(inflate).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 2)).create();
    }

    // androidx.fragment.app.DialogFragment
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no saved bundle the flag starts true; a saved bundle without the key gives false.
        this.wifiOnlyChecked = bundle == null || bundle.getBoolean("key_is_wifi_only_checked");
    }

    // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ((OnWifiOnlyResultListener) getTargetFragment()).getClass();
    }

    // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Uses the same key that onCreate reads, so the choice survives recreation.
        bundle.putBoolean("key_is_wifi_only_checked", this.wifiOnlyChecked);
    }
}
