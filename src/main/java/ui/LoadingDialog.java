package ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A spinner dialog whose content is a layout of the caller's choice instead of ProgressDialog's
 * own message row. The ProgressDialog settings (progress style, cancelable, window gravity)
 * still apply.
 */
public final class LoadingDialog extends ProgressDialog {

    private final int layoutId;

    /**
     * @param theme    dialog style resource
     * @param layoutId layout shown as the dialog's whole content
     */
    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    /**
     * ProgressDialog builds its own views first; the given layout then replaces them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
