package shape.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;

import databinding.IconStrokeEditItemBinding;
import stroke.IconStrokeTask;

import app.callbacks.ActionRunnable;

/**
 * The icon stroke choices of the shape section: no stroke, translucent white, white, or a colour
 * fitted to each icon. A tap stores the choice and redraws the preview. The choice numbers are
 * those ShapeSection restores strokeChoice with.
 */
public final class ShapeGridAdapter extends RecyclerView.Adapter<ShapeGridAdapter.Holder> {
    /** Stroke colour of the translucent white choice. */
    public static final int TRANSLUCENT_WHITE = 0x88FFFFFF;
    private static final int[] TITLES = {R.string.icon_stroke_none, R.string.icon_stroke_translucent,
            R.string.icon_stroke_white, R.string.icon_stroke_auto};

    public final ShapeSection section;
    public final Context context;
    /** The "com.example.launcher" build numbers its choices none, auto, translucent, white. */
    private final boolean autoSecond;

    public ShapeGridAdapter(ShapeSection section, Context context) {
        this.section = section;
        this.context = context;
        this.autoSecond = context.getPackageName().equals("com.example.launcher");
    }

    /** The choice number of the cell at position. */
    private int choiceAt(int position) {
        if (!autoSecond || position == 0) {
            return position;
        }
        return position == 3 ? 1 : position + 1;
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconStrokeEditItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131624250, parent, false, null);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final int choice = choiceAt(position);
        holder.binding.strokeTitle.setText(TITLES[position]);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setStroke(6, Color.GRAY);
        if (position == 1) {
            swatch.setColor(TRANSLUCENT_WHITE);
        } else if (position == 2) {
            swatch.setColor(Color.WHITE);
        } else if (position == 3) {
            swatch.setColors(new int[]{Color.RED, Color.GREEN, Color.BLUE});
        } else {
            swatch.setColor(Color.TRANSPARENT);
        }
        holder.binding.strokeColor.setImageDrawable(swatch);
        holder.binding.strokeSelected.setVisibility(section.strokeChoice == choice ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder.getBindingAdapterPosition());
            }
        });
    }

    /** Stores the choice at position as the section's stroke and shows it in the preview. */
    public void select(int position) {
        if (position < 0) {
            return;
        }
        section.strokeChoice = choiceAt(position);
        section.strokeOption.strokeShape = position != 0;
        section.strokeOption.autoFitColor = position == 3;
        if (position == 1) {
            section.strokeOption.strokeColor = TRANSLUCENT_WHITE;
        } else if (position == 2) {
            section.strokeOption.strokeColor = Color.WHITE;
        }
        ShapeSection.saveStroke(section);
        IconStrokeTask task = IconStrokeTask.getInstance(context);
        task.preview = true;
        new ActionRunnable(task, 21).run();
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final IconStrokeEditItemBinding binding;

        public Holder(IconStrokeEditItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
