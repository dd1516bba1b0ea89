package app.color;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;

import com.zenviren.launcher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the launcher's customization content provider (authority R.string.authority): builds
 * the URIs of its keys (list_options, preview, icon_stroke_name, ...) and asks it to render
 * previews.
 */
public final class ContentUriBuilder {
    /** Provider calls leave the main thread on this executor. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Provider method that renders a preview into the surface named in the request. */
    public static final String METHOD_GET_PREVIEW = "get_preview";

    public final Context context;
    public final String authority;
    private final ProviderInfo providerInfo;

    public ContentUriBuilder(Context context) {
        this.context = context.getApplicationContext();
        this.authority = context.getString(R.string.authority);
        this.providerInfo = context.getPackageManager().resolveContentProvider(authority, 0);
    }

    /** Whether the provider is installed. */
    public boolean isAvailable() {
        return providerInfo != null;
    }

    /** content://authority/key */
    public Uri buildUri(String key) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(key).build();
    }

    /** Asks the provider to render a preview as request describes; its answer, or null. */
    public Bundle renderPreview(Bundle request) {
        return context.getContentResolver().call(buildUri("preview"), METHOD_GET_PREVIEW, null, request);
    }
}
