package app.imageselector.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.ResultCallback;
import com.android.wallpaper.module.ThemeClickListener;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.zenviren.launcher.R;

import app.clicklisteners.ClickHandler;
import app.color.ColorSectionController;
import app.dispatch.CallbackAdapter;
import asset.AssetDecoder;
import wallpapercolor.WallpaperColorLoader;

/**
 * Page of one wallpaper (PreviewFragment.ARG_WALLPAPER_INFO): the wallpaper with the colour
 * section over it, whose texts follow the wallpaper's colours (WallpaperColorLoader hands them
 * in through CallbackAdapter kind 5), and an apply button (ClickHandler type 10) that asks where
 * to set it (WallpaperApplyDialog) and sets it there through mInfoStepsView. While a set runs
 * the page waits: the progress shows and the apply button is off.
 */
public class WallpaperFragment extends AppbarFragment implements WallpaperApplyDialog.Listener {
    public WallpaperInfo mWallpaperInfo;
    /** Asks for the destination and sets the wallpaper. */
    public ThemeClickListener mInfoStepsView;
    /** A service that the confirm dialog (DialogOkListener mode 2) starts; null when there is none. */
    public Intent serviceIntent;
    /** The wallpaper's colours; null until known. */
    public WallpaperColorWrap wallpaperColors;
    public ColorSectionController colorController;
    /** Records the page's launches of other screens (ActionHolder). */
    public final ActionManager actionManager = new ActionManager();
    public boolean waiting;
    public View progressView;
    public View applyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mWallpaperInfo = args.getParcelable(PreviewFragment.ARG_WALLPAPER_INFO);
        }
        WallpaperComponents components = (WallpaperComponents) FileCloser.getInjector();
        FragmentActivity activity = requireActivity();
        mInfoStepsView = new ThemeClickListener(components.getCacheHelper(activity),
                components.getPreferenceHelper(activity), null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        setUpToolbar(view, true);
        colorController = new ColorSectionController(view.findViewById(R.id.color_section_view));
        if (mWallpaperInfo != null) {
            AssetDecoder asset = mWallpaperInfo.e(requireContext());
            asset.loadDrawable(requireContext(), (ImageView) view.findViewById(R.id.wallpaper_preview_image), 0);
            // The colours come back through CallbackAdapter kind 5 into wallpaperColors and the
            // colour section.
            WallpaperColorLoader.load(requireActivity(), asset, new CallbackAdapter(this, 5));
        }
        progressView = view.findViewById(R.id.loading_indicator);
        applyButton = view.findViewById(R.id.apply_wallpaper_button);
        applyButton.setOnClickListener(new ClickHandler(this, 10));
        setWaiting(waiting);
        return view;
    }

    /** Shows the progress and turns the apply button off while waiting, and back when done. */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        if (progressView != null) {
            progressView.setVisibility(waiting ? View.VISIBLE : View.GONE);
        }
        if (applyButton != null) {
            applyButton.setEnabled(!waiting);
        }
    }

    /** Sets the wallpaper on destination, one of CacheHelper's destinations. */
    @Override
    public void onApplied(int destination) {
        FragmentActivity activity = requireActivity();
        setWaiting(true);
        mInfoStepsView.cropAndSetWallpaper(activity, mWallpaperInfo, mWallpaperInfo.e(activity), destination, 1f,
                null, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        setWaiting(false);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setWaiting(false);
                        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
