package app.imageselector.holder;

import android.widget.Toast;

import com.android.wallpaper.module.ResultCallback;
import com.zenviren.launcher.R;

/**
 * Told whether the recommended wallpaper chosen on the style page was set; either way the page's
 * icon and colour choices are applied next, and a failure is shown as a toast.
 */
public final class StyleApplyCallback implements ResultCallback {
    public final IconStyleFragment fragment;

    public StyleApplyCallback(IconStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.isAdded()) {
            fragment.applyIconStroke();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.requireContext(), R.string.failed_to_set_wallpaper, Toast.LENGTH_SHORT).show();
        fragment.applyIconStroke();
    }
}
