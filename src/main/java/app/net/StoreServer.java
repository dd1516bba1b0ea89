package app.net;

import android.os.Bundle;

import app.theme.util.AppUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The store's config endpoint: one GET of the app config (themes, layer themes, 3D wallpapers),
 * with the Bundle's entries as query parameters.
 */
public final class StoreServer {

    private StoreServer() {
    }

    /** Returns the config JSON text, or null when the server gave no body. */
    public static String requestConfig(Bundle params) throws IOException {
        byte[] bytes = AppUtils.fetchConfigBytes(params);
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
