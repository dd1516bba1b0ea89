/*
 * Orders ResolveInfo entries by their labels, loaded through the package manager. The labels are
 * compared with the default-locale Collator, so sorting follows that locale's rules rather than
 * raw character codes.
 */
package app.wallpaper.listener;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

public final class LabelComparator implements Comparator {
    public final PackageManager packageManager;
    public final Collator collator;

    public LabelComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object object, Object other) {
        ResolveInfo a = (ResolveInfo)object;
        ResolveInfo info = (ResolveInfo)other;
        PackageManager packageManager = this.packageManager;

        // Labels are reloaded on every comparison, so a sort loads each label many times. Both
        // arguments must be ResolveInfo, or the casts throw.
        return collator.compare(a.loadLabel(packageManager).toString(),
                info.loadLabel(packageManager).toString());
    }
}
