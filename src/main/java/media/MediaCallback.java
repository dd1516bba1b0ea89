package media;

/** Told by a web game's page client that the game page has loaded; it hands the event to the game activity. */
public interface MediaCallback {
    void onGameEvent();
}
