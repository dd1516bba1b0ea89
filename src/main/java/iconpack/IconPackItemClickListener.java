package iconpack;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

/**
 * A pack chosen in the icon-pack dialog: the dialog closes and the pack's own icon picker opens
 * (the icon packs' common pick action) for requestCode; the picked icon comes back to the host.
 */
public class IconPackItemClickListener implements AdapterView.OnItemClickListener {
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";
    public static final int REQUEST_PICK_ICON = 17;

    public final Dialog dialog;
    public final Activity host;
    public final List list;

    public IconPackItemClickListener(Dialog dialog, Activity host, List list) {
        this.dialog = dialog;
        this.host = host;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        IconPackItem item = (IconPackItem) list.get(position);
        Intent intent = new Intent(ACTION_PICK_ICON).setPackage(item.packageName);
        try {
            host.startActivityForResult(intent, REQUEST_PICK_ICON);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(host, item.label, Toast.LENGTH_SHORT).show();
        }
    }
}
