package config;

/**
 * Base addresses of the server lists the app requests through com.lib.request.Request; each ends
 * in "/" as Retrofit requires.
 */
public final class RequestUrls {
    /** The themed-icon list (IconMarkBean nodes) for the style picker's icon sections. */
    public static String themedIconUrl = "https://res.assets.example/zenviren/";

    private RequestUrls() {
    }
}
