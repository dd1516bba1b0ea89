/*
 * Shows a themed alert saying custom photos could not be loaded, with a single OK button. When it
 * is dismissed, it notifies its target fragment. The target must be set and must implement
 * DialogDismissListener.
 */
package app.imageselector.holder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dispatch.DialogClickListener;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * DialogFragment needs a public no-argument constructor so the system can recreate it.
     */
    public ErrorDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ErrorDialogTheme).setMessage(R.string.loading_custom_photos_error).setPositiveButton(android.R.string.ok, new DialogClickListener(this, 4)).create();
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // With no target fragment, or one that does not implement DialogDismissListener, the next
        // line throws.
        super.onDismiss(dialogInterface);
        ((DialogDismissListener) getTargetFragment()).onDialogDismissed();
    }
}
