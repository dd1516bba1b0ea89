/*
 * Wraps one resolved activity as a picker option. Its key is the activity's label and its icon is
 * the activity's icon. Launching it sends a SET_WALLPAPER intent aimed at exactly that activity.
 * It offers no preview asset.
 */
package app.wallpaper.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import app.asset.PreviewAsset;
import app.color.CardUtils;

public final class AppOption extends PickerOption {
    public final ResolveInfo resolveInfo;

    public AppOption(Context context, ResolveInfo resolveInfo, String id) {
        // The label is loaded through the package manager when the option is built, and 400 is the
        // order passed to the base.
        super(resolveInfo.loadLabel(context.getPackageManager()).toString(), id, 400);
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final boolean matchesPackage(String packageName) {
        // Matching uses only the package that owns the activity, so several options from one
        // package all match it.
        return resolveInfo.activityInfo.packageName.equals(packageName);
    }

    @Override
    public final Drawable getIcon(Context context) {
        return resolveInfo.loadIcon(context.getPackageManager());
    }

    @Override
    public final int getIconSize() {
        // Apps use 48, larger than the base default of 40.
        return 48;
    }

    @Override
    public final PreviewAsset getPreview(Context context) {
        return null;
    }

    @Override
    public final void launch(FragmentActivity activity) {
        ActivityInfo activityInfo = this.resolveInfo.activityInfo;
        // The explicit component pins the intent to this one activity, so the system does not
        // choose among other SET_WALLPAPER handlers.
        ComponentName component = new ComponentName(activityInfo.packageName, activityInfo.name);
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        intent.setComponent(component);
        CardUtils.startActivitySafely(activity, intent, 0);
    }
}
