package app.imageselector.holder;

/**
 * The fragment that shows WifiOnlyDialogFragment (as its target fragment) and reads the choice
 * once the dialog is dismissed.
 */
public interface OnWifiOnlyResultListener {
}
