package stroke;

import android.content.Context;

import app.color.ContentUriBuilder;
import provider.StrokeStore;

/**
 * The process-wide access to the icon stroke setting. While preview is set, what the picker
 * writes goes to the preview key (icon_stroke_name_preview) that only the picker's preview
 * reads; applying clears it and writes icon_stroke_name.
 */
public final class IconStrokeTask {
    private static IconStrokeTask instance;

    public boolean preview;
    public final StrokeStore store;

    private IconStrokeTask(StrokeStore store) {
        this.store = store;
    }

    public static synchronized IconStrokeTask getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new IconStrokeTask(new StrokeStore(appContext, new ContentUriBuilder(appContext)));
        }
        return instance;
    }
}
