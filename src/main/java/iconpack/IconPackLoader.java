package iconpack;

import android.view.LayoutInflater;

import java.util.List;

/**
 * State of the icon-pack chooser: type 1 lists the installed packs (gathered by the caller from
 * the launchers' theme intents), with the context and inflater the list rows are made with.
 */
public class IconPackLoader {
    public int type;
    public Object context;
    public LayoutInflater inflater;

    public IconPackLoader(int type, byte unused) {
        this.type = type;
    }

    /** True when the list already holds a pack of the same package. */
    public static boolean contains(List list, IconPackItem item) {
        for (Object o : list) {
            if (o instanceof IconPackItem && ((IconPackItem) o).packageName.equals(item.packageName)) {
                return true;
            }
        }
        return false;
    }
}
