/*
 * Forwards progress reports to a MaskingProgressView. The owner must be that type, or the cast
 * throws.
 */
package app.dispatch;

import android.view.View;

import app.progress.ProgressCallback;

import com.renmeria.ui.MaskingProgressView;

public final class ProgressViewBinder implements ProgressCallback {
    public final View owner;

    public ProgressViewBinder(View view) {
        this.owner = view;
    }

    /**
     * Zero, negative values and values above 100 are dropped, so the view keeps drawing the last
     * accepted value.
     */
    @Override
    public final void setProgress(int i) {
        MaskingProgressView view = (MaskingProgressView) this.owner;
        // only values in 1..100 are applied
        if (i > 0 && i <= 100) {
            view.progress = i;
            view.invalidate();
        }
    }
}
