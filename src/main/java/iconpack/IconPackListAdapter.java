/*
 * Adapts the given list of IconPackItem entries to rows showing each pack's icon and label; the
 * list is kept by reference.
 */
package iconpack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviren.launcher.R;

import java.util.List;

/** Rows of the icon-pack chooser dialog: each pack's icon and name. */
public class IconPackListAdapter extends BaseAdapter {
    public final IconPackLoader loader;
    public final Context context;
    public final List list;

    public IconPackListAdapter(IconPackLoader loader, Context context, List list) {
        this.loader = loader;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The loader's inflater is preferred; the context is used only when the loader has none.
        LayoutInflater inflater = loader.inflater != null ? loader.inflater : LayoutInflater.from(context);
        // A recycled row is rebound in place. The row layout must contain both ids looked up
        // below.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_icon_pack, parent, false);
        IconPackItem item = (IconPackItem) list.get(position);
        ((ImageView) view.findViewById(R.id.icon_pack_icon)).setImageDrawable(item.icon);
        ((TextView) view.findViewById(R.id.icon_pack_label)).setText(item.label);
        return view;
    }
}
