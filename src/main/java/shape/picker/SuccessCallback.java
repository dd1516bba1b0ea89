package shape.picker;

import iconpicker.CallbackRunnable;
import stroke.IconStrokeTask;

import app.decorator.ResultCallback;

/**
 * Told that a choice of the shape section was stored (kind 0: the shapes, 1: the icon stroke);
 * the section's preview data is then updated on the UI thread so the workspace preview is
 * redrawn.
 */
public final class SuccessCallback implements ResultCallback {
    public final ShapeSection section;
    public final int kind;

    public SuccessCallback(ShapeSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        if (section.sectionView == null) {
            return;
        }
        boolean preview = kind == 0 ? section.host.previewMode
                : IconStrokeTask.getInstance(section.sectionView.getContext()).preview;
        // CallbackRunnable's kind 0 is the decorator listener's; any other is this callback's.
        section.sectionView.post(new CallbackRunnable(this, preview, 1));
    }

    @Override
    public void onError() {
        // Nothing was stored, so the preview stays as it is.
    }
}
