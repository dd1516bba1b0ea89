/*
 * Receives the section's saved selection. onOptionsLoaded replaces selectedOptions, makes the
 * first entry selectedOption, and refreshes the adapter and count text. onSuccess posts a
 * CallbackRunnable of kind 0, which passes the writer's previewMode to the section's presenter.
 */
package iconpicker;

import android.util.Log;

import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.R;

import app.analytics.LauncherUtils;

import java.util.List;


public final class OptionsLoadedListener implements app.decorator.ResultCallback, options.OptionsCallback {

    public final IconDecoratorSection host;

    @Override
    public final void onError() {
    }

    @Override
    public final void onOptionsLoaded(List list) {
        this.host.selectedOptions.clear();
        this.host.selectedOptions.addAll(list);
        // An empty list leaves selectedOption as it was.
        if (this.host.selectedOptions.size() > 0) {
            this.host.selectedOption = (IconDecOption) this.host.selectedOptions.get(0);
        }
        if (this.host.adapter != null) {
            this.host.adapter.notifyDataSetChanged();
        }
        if (LauncherUtils.getRowCount(this.host.context) > 1) {
            this.host.countText.setText(this.host.context.getResources().getString(R.string.icon_limit_tips, this.host.selectedOptions.size(), LauncherUtils.getRowCount(this.host.context)));
        }
    }
    public OptionsLoadedListener(IconDecoratorSection decorSection) {
        host = decorSection;
    }

    @Override
    public final void onSuccess() {
        if (host.sectionPresenter != null) {
            boolean preview = host.optionsWriter.previewMode;
            // Posting to the view moves the LiveData write onto the main thread.
            host.sectionView.post(new CallbackRunnable(this,preview,0));
        }
    }

    @Override
    public final void onError(Throwable th) {
        // A null throwable is ignored without logging.
        if (th != null) {
            Log.e("OptionsFecthedListener", "Error loading options", th);
        }
    }
}
