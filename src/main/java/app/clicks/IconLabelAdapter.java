/*
 * Supplies a list or grid widget with cells that each show an icon resource and a text label,
 * taken from two parallel arrays at the same position. The fields are public and set from outside.
 * inflater must be set before views are requested. labels must be at least as long as iconIds,
 * since the count follows iconIds alone.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;

public final class IconLabelAdapter extends BaseAdapter {
   public Context context;

   public int[] iconIds;

   public LayoutInflater inflater;

   public String[] labels;

   @Override
   public final int getCount() {
      // A null iconIds makes the adapter report zero items instead of failing.
      return this.iconIds != null ? this.iconIds.length : 0;
   }

   @Override
   public final Object getItem(int position) {
      // The item is the boxed icon resource id, not the label.
      return this.iconIds[position];
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      if (view == null) {
         view = this.inflater.inflate(R.layout.layout_icon_grid, parent, false);
      }

      ImageView iconView = (ImageView) view.findViewById(R.id.icon_img);
      TextView labelView = (TextView) view.findViewById(R.id.icon_label);
      iconView.setImageResource(this.iconIds[position]);
      String[] labels = this.labels;
      labelView.setText(labels[position]);
      // The label doubles as the cell's tag, so code holding only the view can read which entry it
      // shows.
      view.setTag(labels[position]);
      return view;
   }
}
