package app.math;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.widget.SelectionHost;
import com.lib.liveeffect.PictureEffectSettingActivity;

import app.dispatch.ActionClickListener;

/**
 * The frame colour row of the photo effect settings: one round swatch per GradientSpec of the
 * activity's gradientList. Tapping a plain colour (shape 0) or a gradient (shape 1) applies it;
 * shape 3 opens the colour picker and shape 4 the gradient picker, which apply their choice the
 * same way.
 */
public final class EffectHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final PictureEffectSettingActivity activity;
    public final Context context;

    public EffectHolder(PictureEffectSettingActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return activity.getGradientList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView swatch = new ImageView(parent.getContext());
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        swatch.setOnClickListener(this);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientSpec spec = activity.getGradientList().get(position);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (spec.colors.length > 1) {
            drawable.setColors(spec.colors);
        } else {
            drawable.setColor(spec.colors[0]);
        }
        if (spec.shapeType == 3 || spec.shapeType == 4) {
            // The picker entries show a ring instead of a filled swatch.
            drawable.setColor(0);
            drawable.setStroke((int) (3 * context.getResources().getDisplayMetrics().density), spec.colors[0]);
        }
        ImageView swatch = (ImageView) holder.itemView;
        swatch.setImageDrawable(drawable);
        swatch.setTag(position);
    }

    @Override
    public void onClick(View view) {
        GradientSpec spec = activity.getGradientList().get((Integer) view.getTag());
        switch (spec.shapeType) {
            case 3:
                new ActionClickListener(this, 12).onClick(view);
                return;
            case 4:
                new SelectionHost(this, 9).onClick(view);
                return;
            default:
                activity.gradientSpec = spec;
                activity.showLoadingDialog();
        }
    }
}
