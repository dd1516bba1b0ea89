/*
 * Meant as a one-shot listener on the card itself: CardUtils computes the radius from the holder's
 * activity and the card's measured width.
 */
package ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.color.CardUtils;
import shape.picker.ActivityHolder;

// Rounds the card from its measured width once it is laid out, then stops listening.
public final class CardRadiusListener implements View.OnLayoutChangeListener {
    public final ActivityHolder holder;
    public final CardView card;

    public CardRadiusListener(ActivityHolder holder, CardView card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ActivityHolder h = this.holder;
        CardView c = this.card;
        c.setRadius(CardUtils.cornerRadius(h.activity, c.getMeasuredWidth()));
        // Only this.card is detached, so registering the listener on any other view leaves it
        // firing on each layout.
        this.card.removeOnLayoutChangeListener(this);
    }
}
