package com.midelor.photoframe;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import java.util.ArrayList;

import app.dispatch.TaggedCallback;
import v4.SavedItem;

/**
 * The photo-frame widget. Each widget keeps its frame and photo as a SavedItem under its id
 * (TaggedCallback's "rahmen_share_pre" store); a new widget gets the first frame. It shows the
 * saved framed photo (the item's first preview path) or, before one is saved, the frame itself;
 * a tap picks a photo for it (SelectPhotoHideActivity, then CropPhotoActivity), its corner button chooses another
 * frame (SelectRahmenActivity, then a photo for it in NewCropPhotoActivity). The widgets are
 * redrawn when a framed photo is saved (ACTION_SHOW_RAHMEN_UPDATE_EVENT).
 */
public class PhotoFrameWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_UPDATE = "com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UPDATE.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, PhotoFrameWidgetProvider.class)));
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        TaggedCallback store = new TaggedCallback(context);
        for (int widgetId : widgetIds) {
            SavedItem item = store.loadItem(widgetId);
            if (item == null) {
                item = new SavedItem();
                item.id = widgetId;
                item.name = context.getResources().getStringArray(2130903076)[0];
                item.paths = new ArrayList<String>();
                store.saveItem(item);
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_photo_frame);
            Bitmap preview = null;
            if (item.paths != null && !item.paths.isEmpty()) {
                // The saved framed photo is a file of the app's own (ToastUtils.saveBitmap gives its name).
                preview = BitmapFactory.decodeFile(context.getFileStreamPath((String) item.paths.get(0)).getPath());
            }
            int frameResId = CropPhotoActivity.resolveFrameResources(context, item.name)[0];
            if (preview != null) {
                views.setImageViewBitmap(R.id.photo_frame_image, preview);
            } else if (frameResId != 0) {
                views.setImageViewResource(R.id.photo_frame_image, frameResId);
            }
            Intent pick = new Intent(context, SelectPhotoHideActivity.class);
            pick.putExtra("widget_id", widgetId);
            pick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.photo_frame_image, PendingIntent.getActivity(context, widgetId, pick,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent frames = new Intent(context, SelectRahmenActivity.class);
            frames.putExtra("widget_id", widgetId);
            frames.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.photo_frame_change, PendingIntent.getActivity(context, -1 - widgetId, frames,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.updateAppWidget(widgetId, views);
        }
    }
}
