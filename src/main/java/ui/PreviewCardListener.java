/*
 * Runs once on the first layout of cardView; the previewer's image must sit directly in a
 * CardView, or the cast below fails.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.e;
import com.android.customization.picker.WallpaperPreviewer;

import app.color.CardUtils;

// Sets the parent card's width from its height and a ratio, rounds its corners, then stops listening.
public final class PreviewCardListener implements View.OnLayoutChangeListener {
    public final WallpaperPreviewer previewer;
    public final View cardView;

    public PreviewCardListener(WallpaperPreviewer previewer, View cardView) {
        this.previewer = previewer;
        this.cardView = cardView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        WallpaperPreviewer previewer = this.previewer;
        e helper = e.s();
        Activity activity = previewer.activity;
        float ratio = helper.t(activity);
        CardView parent = (CardView) previewer.imageView.getParent();

        // Width is the measured height divided by the float from the helper, truncated: height 600
        // and 2.0 give 300.
        int w = (int) (parent.getMeasuredHeight() / ratio);
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.width = w;
        // Setting the params back makes the card lay out again at the new width, and the radius
        // then follows that width.
        parent.setLayoutParams(params);
        parent.setRadius(CardUtils.cornerRadius(activity, w));
        // Detaches only from cardView, so it must be registered on that view to run just once.
        this.cardView.removeOnLayoutChangeListener(this);
    }
}
