// Stand-in for com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory (Facebook Audience
// Network SDK, not served by any Maven registry). Hands out a loader whose media view API does
// nothing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import com.facebook.ads.MediaView;

public class DynamicLoaderFactory {
    public interface DynamicLoader {
        MediaView.MediaViewApi createMediaViewApi();
    }

    public static DynamicLoader makeLoader(Context context) {
        return () -> (params, view) -> { };
    }
}
