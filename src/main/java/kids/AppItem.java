package kids;

import android.graphics.drawable.Drawable;

/** One app of the kids' zone grid. */
public class AppItem {
    public String label;
    public String packageName;
    public Drawable icon;
    public boolean selected;
}
