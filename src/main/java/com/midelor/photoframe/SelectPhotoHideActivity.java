/*
 * Acts as an invisible step that opens the system document picker for one or more images and
 * passes the choice to CropPhotoActivity. onCreate reads the widget id and starts the
 * OPEN_DOCUMENT request at once. onActivityResult either forwards the picked URIs or, on a
 * cancelled, foreign or empty result, does nothing further, and it finishes in each of these
 * cases.
 */
package com.midelor.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import frames.WidgetConstants;

public class SelectPhotoHideActivity extends Activity {
    /**
     * Fixed at 1 by the constructor and matched against the result in onActivityResult.
     */
    public final int requestCode;
    public int widgetId;

    public SelectPhotoHideActivity() {
        this.requestCode = 1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        int widgetIdFlag = WidgetConstants.widgetIdFlag;
        this.widgetId = intent.getIntExtra("widget_id", 0);
        // OPENABLE limits the picker to documents that can be opened as streams, and
        // ALLOW_MULTIPLE lets it return several images through the clip data.
        Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        pickIntent.addCategory("android.intent.category.OPENABLE");
        pickIntent.setType("image/*");
        pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        startActivityForResult(pickIntent, this.requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; other request or result codes go to the superclass and then
        // fall through to finish.
        if (requestCode != this.requestCode || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (intent == null || (intent.getData() == null
                && (intent.getClipData() == null || intent.getClipData().getItemCount() == 0))) {
            finish();
            return;
        } else {
            // The selected URIs (from the clip data, or else the single data URI) are forwarded
            // as the "is_select_images_uri" list CropPhotoActivity reads, with the first as the
            // data, together with the widget id, which is 0 if none was given.
            Intent cropIntent = new Intent(this, CropPhotoActivity.class);
            java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
            if (intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
                for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                    uris.add(intent.getClipData().getItemAt(i).getUri());
                }
            } else {
                uris.add(intent.getData());
            }
            cropIntent.setData(uris.get(0));
            cropIntent.putParcelableArrayListExtra("is_select_images_uri", uris);
            int widgetIdFlag = WidgetConstants.widgetIdFlag;
            cropIntent.putExtra("widget_id", this.widgetId);
            startActivity(cropIntent);
        }
        // Reached after forwarding and after non-matching results, so the picker step never stays
        // behind the crop screen.
        finish();
    }
}
