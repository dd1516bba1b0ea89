package usage;

/**
 * Hears changes of the app usage records that the app drawer shows.
 */
public interface AllAppsCallbacks {
    /** An app was installed or removed. */
    void onAppInstallChange();

    /** An app was started from the launcher. */
    void onRecentChange();
}
