package app.imageselector.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.customization.model.color.StateChangeObserver;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.CacheHelper;
import com.android.wallpaper.picker.BasePreviewActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenviren.launcher.R;

import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.asset.AssetLoadCallback;
import app.callbacks.ViewAnimatorEndListener;
import app.color.CardUtils;
import app.wallpaper.listener.LoadState;
import app.wallpaper.listener.LoadStateViewModel;
import asset.AssetDecoder;

/**
 * Full-screen preview of one wallpaper: the image (pan and zoom it to choose the part that is
 * set), with the home screen's workspace or a lock-screen clock drawn over it. Unless it is a
 * view-only preview, "Set wallpaper" crops the visible part and sets it (CropResultCallback); the
 * set's progress goes through loadState, which StateChangeObserver turns into closing the screen
 * or an error dialog.
 */
public class PreviewFragment extends Fragment implements DialogDismissListener {
    public static final String ARG_WALLPAPER_INFO = "com.android.wallpaper.picker.wallpaper_info";
    public static final String ARG_VIEW_AS_HOME = "com.android.wallpaper.picker.view_as_home";
    /** Set for a preview that only shows the wallpaper and cannot set it. */
    public static final String ARG_VIEW_ONLY = "com.android.wallpaper.picker.view_only";

    /** Easing of the preview's fades. */
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /** Cropped bitmaps are set one after another on this executor. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Forwards the touches on the preview to the full-size image, which is not in this window. */
    public static final class TouchLayer extends FrameLayout {
        public View targetView;

        public TouchLayer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (targetView == null) {
                return false;
            }
            targetView.dispatchTouchEvent(event);
            return true;
        }
    }

    /** Where a set wallpaper goes: one of CacheHelper's destinations. */
    public static final class Params {
        public int destination = CacheHelper.DEST_BOTH;
    }

    public final Params params = new Params();
    /** The state of setting the wallpaper: PENDING while it is set, then SUCCESS or ERROR. */
    public LoadStateViewModel loadState;
    /** An error dialog kept until the activity may show dialogs again. */
    public ErrorDialogFragment pendingErrorDialog;
    public WallpaperInfo wallpaperInfo;
    public AssetDecoder wallpaperAsset;
    /** The wallpaper's colours, computed in the background. */
    public Future colorFuture;
    public boolean previewMode;
    /** The screen shown: 0 the home screen, 1 the lock screen; empty means home. */
    public Optional tabPosition = Optional.empty();
    /** Crops queued for setting and not set yet. */
    public final AtomicInteger cropCount = new AtomicInteger();

    public SurfaceView wallpaperSurface;
    public SurfaceView workspaceSurface;
    public PreviewSurfaceCallback2 workspaceCallback;
    public View lockPreview;
    public TouchLayer touchLayer;
    public ContentLoadingProgressBar progressBar;
    /** The full-size image, shown through wallpaperSurface. */
    public SubsamplingScaleImageView fullImageView;
    /** The image under the full-size one while it loads. */
    public ImageView previewImageView;
    /** The thumbnail shown until the full-size image is ready; faded out then. */
    public ImageView imageView;
    /** The window size and the display's full size. */
    public Point displaySize;
    public Point screenSize;
    /** Set once wallpaperSurface shows the image. */
    public boolean surfaceReady;
    /** While set, the drawing thread below Android 11 keeps painting backgroundDrawable. */
    public volatile boolean running;
    public volatile Drawable backgroundDrawable;
    private PreviewSurfaceCallback surfaceCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        wallpaperInfo = args.getParcelable(ARG_WALLPAPER_INFO);
        Context context = requireContext();
        wallpaperAsset = wallpaperInfo.e(context);
        colorFuture = wallpaperInfo.a(context);
        previewMode = args.getBoolean(ARG_VIEW_ONLY);
        if (args.containsKey(ARG_VIEW_AS_HOME)) {
            tabPosition = Optional.of(args.getBoolean(ARG_VIEW_AS_HOME) ? 0 : 1);
        }
        loadState = new ViewModelProvider(requireActivity()).get(LoadStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_preview, container, false);
        wallpaperSurface = root.findViewById(R.id.preview_wallpaper_surface);
        workspaceSurface = root.findViewById(R.id.preview_workspace_surface);
        lockPreview = root.findViewById(R.id.preview_lock_clock);
        touchLayer = root.findViewById(R.id.preview_touch_layer);
        progressBar = root.findViewById(R.id.progress_bar);
        imageView = root.findViewById(R.id.preview_low_res_image);

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        displaySize = com.android.billingclient.api.e.s().u(display);
        screenSize = new Point();
        display.getRealSize(screenSize);

        wallpaperInfo.j(requireContext()).loadDrawable(requireActivity(), imageView,
                CardUtils.getColorAttr(android.R.attr.colorBackground, requireActivity()));
        surfaceCallback = new PreviewSurfaceCallback(this);
        wallpaperSurface.getHolder().addCallback(surfaceCallback);
        workspaceCallback = new PreviewSurfaceCallback2(workspaceSurface, requireContext());
        workspaceSurface.getHolder().addCallback(workspaceCallback);

        View setButton = root.findViewById(R.id.preview_set_wallpaper);
        setButton.setVisibility(previewMode ? View.GONE : View.VISIBLE);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        running = true;
        loadState.state.observe(getViewLifecycleOwner(), new StateChangeObserver(this, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingErrorDialog != null && ((BasePreviewActivity) requireActivity()).canShowDialog) {
            pendingErrorDialog.show(getParentFragmentManager(), "set_wallpaper_error_dialog");
            pendingErrorDialog = null;
        }
    }

    /** The error was seen: the wallpaper may be set again. */
    @Override
    public void onDialogDismissed() {
        loadState.state.setValue(LoadState.UNKNOWN);
    }

    @Override
    public void onDestroyView() {
        running = false;
        if (surfaceCallback != null && surfaceCallback.surfaceHost != null) {
            surfaceCallback.surfaceHost.release();
            surfaceCallback.surfaceHost = null;
        }
        if (workspaceCallback != null) {
            workspaceCallback.replyPending();
            try {
                requireContext().unregisterReceiver(workspaceCallback.receiver);
            } catch (IllegalArgumentException ignored) {
                // Registering may have failed; then there is nothing to unregister.
            }
        }
        if (fullImageView != null) {
            fullImageView.recycle();
        }
        super.onDestroyView();
    }

    /**
     * Decodes the wallpaper at the display's size into the full-size image and, once it shows,
     * fades out the thumbnail.
     */
    public void loadFullImage() {
        wallpaperAsset.decodeBitmap(screenSize.x, screenSize.y, new AssetLoadCallback() {
            @Override
            public void onBitmapDecoded(Bitmap bitmap) {
                if (bitmap == null || !isAdded()) {
                    return;
                }
                backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
                if (fullImageView != null) {
                    fullImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    fullImageView.setImage(ImageSource.cachedBitmap(bitmap));
                }
                ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).setDuration(200L);
                fade.setInterpolator(INTERPOLATOR);
                fade.addListener(new ViewAnimatorEndListener(PreviewFragment.this, 2));
                fade.start();
            }
        });
    }

    /** Shows the home screen's workspace (isHome) or the lock-screen clock over the wallpaper. */
    public void updateScreenPreview(boolean isHome) {
        tabPosition = Optional.of(isHome ? 0 : 1);
        workspaceSurface.setVisibility(isHome ? View.VISIBLE : View.INVISIBLE);
        lockPreview.setVisibility(isHome ? View.INVISIBLE : View.VISIBLE);
    }

    /** Paints surfaceView's surface in color, if it exists yet. */
    public static void applyBackgroundColor(SurfaceView surfaceView, int color) {
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(color);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Crops the part of the image on screen, at the display's size, and sets it. */
    public void setWallpaper() {
        if (fullImageView == null || !fullImageView.isReady()) {
            return;
        }
        Rect visible = new Rect();
        fullImageView.visibleFileRect(visible);
        progressBar.show();
        loadState.state.setValue(LoadState.PENDING);
        final CropResultCallback callback = new CropResultCallback(this, true, requireContext());
        wallpaperAsset.decodeBitmap(visible, screenSize.x, screenSize.y, false, new AssetLoadCallback() {
            @Override
            public void onBitmapDecoded(Bitmap bitmap) {
                progressBar.hide();
                if (bitmap == null) {
                    callback.onError(null);
                    loadState.state.setValue(LoadState.ERROR);
                } else {
                    callback.onBitmapCropped(bitmap);
                }
            }
        });
    }
}
