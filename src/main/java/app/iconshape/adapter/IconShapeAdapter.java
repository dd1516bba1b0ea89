/*
 * Shows a list whose first entry is a title and whose later entries each offer one or two icon
 * choices, and turns touches on those icons into callbacks. onCreateViewHolder picks a header or
 * an item layout by getItemViewType, sizes the icons and registers the adapter as touch listener
 * on every icon and label. onBindViewHolder fills them from items and tags each one with its
 * adapter position. onTouch reads that tag back, tints the pressed icon grey while the finger is
 * down and, on release, passes the slot and position to clickListener.
 */
package app.iconshape.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppCallbacks;

import com.bumptech.glide.Glide;
import com.extra.iconshape.R;

import java.util.List;

public final class IconShapeAdapter extends RecyclerView.Adapter implements View.OnTouchListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Passed to Glide.with when icons are loaded during binding.
     */
    public Context context;
    /**
     * imageHeight and imageWidth are copied into the icon LayoutParams once for each created row,
     * not on each bind.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Set as the container width on every item bind, so a changed value reaches recycled rows on
     * their next bind.
     */
    public int itemWidth;
    /**
     * Entry 0 is read as the title String and each later entry as an int[] of drawable resource
     * ids: four entries give two icons, and any other length with at least one entry gives one
     * icon.
     */
    public List items;
    /**
     * May be null; touches then still tint and clear the icons but report nothing.
     */
    public AppCallbacks clickListener;
    public LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Position 0 is the header and every positive position is an item, so a list of size n shows
     * one title and n - 1 rows.
     */
    @Override
    public final int getItemViewType(final int position) {
        if (position == 0) {
            return 0;
        }
        if (position > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // A header row only gets text when entry 0 really is a String; otherwise its title is left
        // unchanged.
        if (viewHolder instanceof HeaderHolder) {
            final HeaderHolder titleHolder = (HeaderHolder) viewHolder;
            if (this.items.get(0) instanceof String) {
                titleHolder.titleView.setText((String) this.items.get(0));
            }
        } else if (viewHolder instanceof IconShapeHolder) {
            if (viewHolder instanceof IconShapeHolder) {
                final IconShapeHolder iconShapeHolder = (IconShapeHolder) viewHolder;
                final ViewGroup.LayoutParams layoutParams = iconShapeHolder.container.getLayoutParams();
                layoutParams.width = this.itemWidth;
                iconShapeHolder.container.setLayoutParams(layoutParams);
            }
            final IconShapeHolder holder = (IconShapeHolder) viewHolder;
            // Entries that are not int[] bind nothing beyond the container width.
            if (this.items.get(n) instanceof int[]) {
                // four entries hold two icons, otherwise only the first one is shown
                final int[] array = (int[]) this.items.get(n);
                final int length = array.length;
                final Context context = this.context;
                // Only array[0] and array[2] are loaded, and array[1] and array[3] are not read
                // here. The second slot is made fully visible again in case a recycled holder had
                // hidden it.
                if (length == 4) {
                    Glide.with(context).load(Integer.valueOf(array[0])).into(holder.icon1);
                    holder.label1.setText(R.string.classic);
                    holder.label1.setTag(n);
                    holder.icon1.setTag(n);
                    Glide.with(context).load(Integer.valueOf(array[2])).into(holder.icon2);
                    holder.label2.setText(R.string.classic);
                    holder.label2.setTag(n);
                    holder.icon2.setTag(n);
                    holder.icon2.setAlpha(1.0f);
                    holder.label2.setAlpha(1.0f);
                } else {
                    Glide.with(context).load(Integer.valueOf(array[0])).into(holder.icon1);
                    holder.label1.setText(R.string.classic);
                    holder.label1.setTag(n);
                    holder.icon1.setTag(n);
                    // The second slot is only hidden with alpha 0, so it keeps its space and its
                    // touch listener.
                    holder.icon2.setAlpha(0.0f);
                    holder.label2.setAlpha(0.0f);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater2 = this.inflater;
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater2.inflate(R.layout.theme_header_layout, parent, false));
        }
        // Any view type other than TYPE_ITEM also falls back to a header row.
        if (viewType != TYPE_ITEM) {
            return new HeaderHolder(inflater2.inflate(R.layout.theme_header_layout, parent, false));
        }
        final View view = inflater2.inflate(R.layout.icon_shape_list_item, parent, false);
        final IconShapeHolder holder = new IconShapeHolder(view);
        holder.container = view.findViewById(R.id.container);
        holder.icon1 = view.findViewById(R.id.icon1);
        holder.label1 = view.findViewById(R.id.label1);
        // All four touch targets share this adapter as their listener, so onTouch tells them apart
        // by view id.
        holder.icon1.setOnTouchListener(this);
        holder.label1.setOnTouchListener(this);
        holder.icon2 = view.findViewById(R.id.icon2);
        holder.label2 = view.findViewById(R.id.label2);
        holder.icon2.setOnTouchListener(this);
        holder.label2.setOnTouchListener(this);
        final ImageView icon1 = holder.icon1;
        // A single LayoutParams object, sized from imageHeight and imageWidth, is given to both
        // icons, so they always share one size.
        final ViewGroup.LayoutParams layoutParams = icon1.getLayoutParams();
        layoutParams.height = this.imageHeight;
        layoutParams.width = this.imageWidth;
        icon1.setLayoutParams(layoutParams);
        holder.icon2.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Relies on the Integer tag set during binding, and an untagged view consumes the event.
        if (view.getTag() == null) {
            return true;
        }
        // This is the adapter position stored at bind time, and it is passed unchanged to
        // applyLabel.
        final int position = (int) view.getTag();
        final int id = view.getId();
        motionEvent.getAction();
        final int action = motionEvent.getAction();
        // Actions are compared as raw MotionEvent codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL. Any other action, such as a move, changes nothing.
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    // A cancel clears the grey tint without reporting a choice. An icon finds
                    // itself through its own id, while a label clears the icon found in its parent
                    // FrameLayout.
                    if (id == R.id.icon1 || id == R.id.icon2) {
                        ((ImageView) view.findViewById(id)).setColorFilter(null);
                    } else if (id == R.id.label1) {
                        ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon1)).setColorFilter(null);
                    } else {
                        if (id != R.id.label2) {
                            return true;
                        }
                        ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon2)).setColorFilter(null);
                    }
                }
            } else {
                if (id == R.id.icon1 || id == R.id.icon2) {
                    ((ImageView) view.findViewById(id)).setColorFilter(null);
                } else if (id == R.id.label1) {
                    ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon1)).setColorFilter(null);
                } else if (id == R.id.label2) {
                    ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon2)).setColorFilter(null);
                }
                // Icon 1 and label 1 report slot 0, and icon 2 and label 2 report slot 1, each
                // with the tagged position; tapping label2 in the row at position 3 calls
                // applyLabel(1, 3).
                final AppCallbacks clickListener = this.clickListener;
                if (clickListener != null) {
                    if (id != R.id.label1) {
                        if (id != R.id.label2) {
                            if (id == R.id.icon1) {
                                clickListener.applyLabel(0, position);
                            } else if (id == R.id.icon2) {
                                clickListener.applyLabel(1, position);
                            }
                        } else {
                            clickListener.applyLabel(1, position);
                        }
                    } else {
                        clickListener.applyLabel(0, position);
                    }
                }
                // Runs after the callback, so a click listener on the view and accessibility click
                // handling also see the tap.
                view.performClick();
            }
        } else {
            // On press the matching icon is multiplied with grey, which darkens it until release
            // or cancel removes the filter.
            if (id == R.id.icon1 || id == R.id.icon2) {
                ((ImageView) view.findViewById(id)).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else if (id == R.id.label1) {
                ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon1)).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                if (id != R.id.label2) {
                    return true;
                }
                ((ImageView) ((FrameLayout) view.getParent()).findViewById(R.id.icon2)).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
        // Every path returns true, so the touched view consumes the gesture and goes on to receive
        // its later move, up and cancel events.
        return true;
    }
}
