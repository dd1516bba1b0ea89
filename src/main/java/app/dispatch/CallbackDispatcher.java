package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.renmeria.RenmeRiaEdit;

import diy.DiyPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import v4.SavedItem;

/**
 * Result of a photo pick (PickVisualMedia: the picked Uri, null when nothing was picked), by kind:
 * <ul>
 * <li>0: the DIY editor (RenmeRiaEdit): the photo is copied into DiyPaths.diyCropPath and taken
 * from there as the new background (the editor's request 0x12d).</li>
 * <li>13: the frame screen (NewCropPhotoActivity): the photo goes into the frame.</li>
 * <li>14: the frame chooser (SelectRahmenActivity): the frame screen opens for the chosen frame
 * with the photo (for a widget, the frame is stored as the widget's first); the chooser closes
 * once it returns.</li>
 * </ul>
 */
public final class CallbackDispatcher implements ActivityResultCallback<Uri> {
    public static final int REQUEST_DIY_PICK = 0x12d;
    public static final int REQUEST_FRAME = 24906;

    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        switch (kind) {
            case 0: {
                RenmeRiaEdit edit = (RenmeRiaEdit) target;
                File dir = new File(DiyPaths.diyCropPath);
                dir.mkdirs();
                File out = new File(dir, System.currentTimeMillis() + ".png");
                if (copy(edit, uri, out)) {
                    edit.dirty = Boolean.TRUE;
                    edit.onActivityResult(REQUEST_DIY_PICK, Activity.RESULT_OK, null);
                }
                return;
            }
            case 13: {
                NewCropPhotoActivity activity = (NewCropPhotoActivity) target;
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(uri);
                activity.applySelectedPhoto(null, uris);
                return;
            }
            case 14: {
                SelectRahmenActivity activity = (SelectRahmenActivity) target;
                if (activity.selectedFrame == null) {
                    return;
                }
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(uri);
                Intent intent = new Intent(activity, NewCropPhotoActivity.class);
                intent.putExtra("type_frame", activity.selectedFrame.name);
                if (activity.widgetId != 0) {
                    // A widget's frame is the one stored for it, so the new choice is stored first.
                    TaggedCallback store = new TaggedCallback(activity);
                    SavedItem item = store.loadItem(activity.widgetId);
                    if (item == null) {
                        item = new SavedItem();
                        item.id = activity.widgetId;
                        item.paths = new ArrayList<String>();
                    }
                    item.name = activity.selectedFrame.name;
                    store.saveItem(item);
                    intent.putExtra("widget_id", activity.widgetId);
                }
                intent.putParcelableArrayListExtra("is_select_images_uri", uris);
                activity.startActivityForResult(intent, REQUEST_FRAME);
                return;
            }
            default:
        }
    }

    /** Copies the content at uri into file; false when it cannot be read or written. */
    public static boolean copy(Activity activity, Uri uri, File file) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
