package favorite;

/**
 * One app of the favourites in the app drawer, by package.
 */
public class FavoriteApp {
    public final String packageName;

    public FavoriteApp(String packageName) {
        this.packageName = packageName;
    }
}
