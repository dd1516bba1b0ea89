/*
 * Shows a progress dialog with an indeterminate drawable taken from a resource, a white window
 * background with 16 dp rounded corners, and message text in a resource colour.
 */
package app.gl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class RoundedProgressDialog extends ProgressDialog {
    public RoundedProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default indeterminate drawable with one loaded by resource id.
        Drawable indeterminate = getContext().getResources().getDrawable(2131232578);
        setIndeterminateDrawable(indeterminate);

        // Material rounded corners for the dialog background
        float radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics());

        MaterialShapeDrawable bgDrawable = new MaterialShapeDrawable();
        bgDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        // The SRC filter paints every covered pixel in the filter colour, so the shape comes out
        // white whatever its fill.
        bgDrawable.setColorFilter(new PorterDuffColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC));
        // The cast drops any fraction, so 40.5 px becomes 40.
        bgDrawable.setCornerSize((int) radiusPx);
        getWindow().setBackgroundDrawable(bgDrawable);
    }

    // Color the message text
    @Override
    public final void setView(View view) {
        super.setView(view);
        // Recolours only when the given view contains a view with the standard message id;
        // otherwise the view is left as it is.
        TextView message = view.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(getContext().getResources().getColor(2131100754));
        }
    }
}
