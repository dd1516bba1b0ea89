package diy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Progress dialog of the DIY editor while a work is saved. mode is a string resource shown as the
 * message, or -1 for the spinner alone.
 */
public class ProgressDialog2 extends ProgressDialog {
    public int mode = -1;

    public ProgressDialog2(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mode != -1) {
            setMessage(getContext().getText(mode));
        }
    }
}
