/*
 * Adapts a list of strings to a list or grid widget, one text cell per entry, reusing the convert
 * view when one is given. The list is stored by reference, so changes the caller makes to it
 * appear once the widget refreshes.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.theme.R;

import java.util.ArrayList;
import java.util.List;

public final class TextListAdapter extends BaseAdapter {
   public final List items;

   public final Context context;

   public TextListAdapter(Context context, ArrayList items) {
      this.items = items;
      this.context = context;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         // Inflating with a null parent means the layout root's own layout params are not applied;
         // the widget supplies defaults when it adds the view.
         convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_text_grid, null);
      }

      // Entries must be Strings; any other type makes this cast throw ClassCastException.
      String text = (String) this.items.get(position);
      ((TextView)convertView.findViewById(R.id.item_text)).setText(text);
      // The text is kept as the view's tag for code that later receives only the view.
      convertView.setTag(text);
      return convertView;
   }
}
