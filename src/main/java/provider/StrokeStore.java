package provider;

import android.content.Context;

import app.color.ContentUriBuilder;

/**
 * Where the icon stroke setting is kept: the launcher's customization provider, reached through
 * the application context and the provider's URI builder.
 */
public final class StrokeStore {
    public final Context context;
    public final ContentUriBuilder uriBuilder;

    public StrokeStore(Context context, ContentUriBuilder uriBuilder) {
        this.context = context;
        this.uriBuilder = uriBuilder;
    }
}
