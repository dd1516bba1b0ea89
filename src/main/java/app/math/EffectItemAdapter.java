/*
 * Shows a list of AnimationConfig entries as rows with an icon, a title and a tick that is visible
 * only on the entry whose key equals selectedId. Each row's click panel stores its position as a
 * tag, and onClick reads it back. It then moves the selection, redraws every row and hands the
 * chosen entry to the LiveEffectSettingActivity held as the listener's target, which saves it. A
 * GalleryEffectItem is selected only once image permission is held; without it a permission
 * request is made instead.
 */
package app.math;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rgblight.listeners.BreathLightConfig;
import ripple.GalleryEffectItem;
import app.theme.util.AppUtils;
import app.threading.CallbackAdapter;
import com.lib.liveeffect.LiveEffectSettingActivity;

import java.util.ArrayList;

public final class EffectItemAdapter extends RecyclerView.Adapter<SimpleItemHolder>
        implements View.OnClickListener {
    public Context context;
    /**
     * Raw list whose elements are cast to AnimationConfig when bound or clicked, so an element of
     * any other type fails there.
     */
    public ArrayList items;
    public CallbackAdapter listener;
    /**
     * Key of the ticked entry; it is compared with TextUtils.equals, so null matches only a null
     * key.
     */
    public String selectedId;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(SimpleItemHolder simpleItemHolder, int i) {
        SimpleItemHolder simpleItemHolder2 = simpleItemHolder;
        simpleItemHolder2.iconView.setImageResource(((AnimationConfig) this.items.get(i)).iconRes);
        simpleItemHolder2.titleView.setText(((AnimationConfig) this.items.get(i)).titleRes);
        boolean z = TextUtils.equals(this.selectedId, ((AnimationConfig) this.items.get(i)).key);
        ImageView imageView = simpleItemHolder2.badgeView;
        // 8 is View.GONE and 0 is View.VISIBLE, so unselected rows give the tick no space at all.
        int i2 = 8;
        if (z) {
            i2 = 0;
        }
        imageView.setVisibility(i2);
        // Holds the adapter position at bind time, which onClick uses to find the entry, so it has
        // to be refreshed on every bind.
        simpleItemHolder2.clickView.setTag(Integer.valueOf(i));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() != R.id.pannel_click) {
            return;
        }
        AnimationConfig colorOptionItem = (AnimationConfig) this.items.get(((Integer) view.getTag()).intValue());
        if (!(colorOptionItem instanceof GalleryEffectItem) || AppUtils.hasImagePermission((Activity) this.context)) {
            // Tapping the entry that is already selected changes nothing and does not save again.
            if (!TextUtils.equals(colorOptionItem.key, this.selectedId)) {
                this.selectedId = colorOptionItem.key;
                // Rebinding all rows is what hides the tick on the previously selected row.
                notifyDataSetChanged();
                CallbackAdapter callbackAdapter = this.listener;
                if (callbackAdapter != null) {
                    // The listener's target must be a LiveEffectSettingActivity, or this cast
                    // throws ClassCastException.
                    LiveEffectSettingActivity activity = (LiveEffectSettingActivity) callbackAdapter.target;
                    activity.effect = colorOptionItem;
                    activity.effectName = this.selectedId;
                    activity.saveSelection();
                    // Only after saveSelection does a neon light item push its colours to the
                    // light and to the colour grid (a copy, so edits do not change the preset).
                    AnimationConfig selectedItem = activity.effect;
                    if (selectedItem instanceof BreathLightConfig) {
                        activity.colors = ((BreathLightConfig) selectedItem).colors.clone();
                        activity.surfaceView.findFirstLightEffect().buildGradient(activity.colors);
                        activity.populateColors(activity.colors);
                    }
                }
            }
        } else if (!AppUtils.hasImagePermission((Activity) this.context)) {
            Activity activity = (Activity) this.context;
            // Ask for whichever image permission applies on this device
            String[] storagePermission = {"android.permission.READ_EXTERNAL_STORAGE"};
            // Nothing is selected or saved on this path; the outcome reaches the activity with
            // request code 111.
            activity.requestPermissions(AppUtils.usesMediaPermissions(activity)
                    ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : storagePermission, 111);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final SimpleItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_item_2, viewGroup, false);
        SimpleItemHolder simpleItemHolder = new SimpleItemHolder(inflate);
        simpleItemHolder.iconView = (ImageView) inflate.findViewById(R.id.texture_view);
        simpleItemHolder.badgeView = (ImageView) inflate.findViewById(R.id.tick_view);
        simpleItemHolder.titleView = (TextView) inflate.findViewById(R.id.name_text_view);
        simpleItemHolder.clickView = inflate.findViewById(R.id.pannel_click);
        // One adapter instance listens for every row's panel, which is why onClick checks the view
        // id.
        simpleItemHolder.clickView.setOnClickListener(this);
        return simpleItemHolder;
    }
}
