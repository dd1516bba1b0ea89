/*
 * Callback the error dialog calls on its target fragment when dismissed.
 */
package app.imageselector.holder;

public interface DialogDismissListener {
    void onDialogDismissed();
}
