/*
 * Pushes the boolean preview flag into a LiveData from run(), so a caller can hand it to View.post
 * and have LiveData.setValue, which must run on the main thread, happen there. kind picks the
 * cast: 0 reads callback as an OptionsLoadedListener, and any other value reads it as a
 * SuccessCallback.
 */
package iconpicker;

public final class CallbackRunnable implements Runnable {

    public final app.decorator.ResultCallback callback;
    public final boolean preview;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((OptionsLoadedListener) callback).host.sectionPresenter.getLiveData().setValue(preview);
                return;
            }
            case 1: {
                ((shape.picker.SuccessCallback) callback).section.callbacks.getLiveData().setValue(preview);
                return;
            }
            default: {
                ((shape.picker.SuccessCallback) callback).section.callbacks.getLiveData().setValue(preview);
                return;
            }
        }
    }
    public CallbackRunnable(app.decorator.ResultCallback resultCallback, boolean z,int kind) {
        this.kind = kind;
        callback = resultCallback;
        preview = z;
    }
}
