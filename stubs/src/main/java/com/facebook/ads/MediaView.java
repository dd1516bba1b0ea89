// Stand-in for com.facebook.ads.MediaView (Facebook Audience Network SDK, not served by any Maven
// registry). An empty FrameLayout with the fields and method app.callbacks.ActionRunnable uses to
// re-create its (here do-nothing) media view API.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public final ConstructorParams mConstructorParams;
    public MediaViewApi mMediaViewApi;
    public Object mAdComponentViewApi;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }

    public interface MediaViewApi {
        void initialize(ConstructorParams params, MediaView view);
    }

    public static final class ConstructorParams {
        private final Context context;

        public ConstructorParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
