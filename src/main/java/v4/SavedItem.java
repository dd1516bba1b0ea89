package v4;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo of one photo-frame widget, as TaggedCallback.loadItem/saveItem keep it in the
 * "rahmen_share_pre" preferences under the widget id: the picked photo (uri, and sourceFile, its
 * path), the saved previews shown by the widget (paths) and the frame's name.
 */
public class SavedItem {
    public int id;
    public Uri uri;
    public String sourceFile;
    /** Empty for a widget with no saved photo yet (stored as "|name", which loadItem reads without paths). */
    public List paths = new ArrayList();
    public String name;
}
