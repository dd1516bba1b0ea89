package kids;

/**
 * Action behind a kids'-zone unlock dialog: openSettings runs once the right pattern is drawn
 * (whatever the dialog guards: the settings, quitting, restarting), showToast tells of a wrong one.
 */
public interface DialogCallback {
    void openSettings();

    void showToast();
}
