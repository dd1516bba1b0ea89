/*
 * Shows a wallpaper preview on a SurfaceView, with a second workspace surface layered above it,
 * and derives wallpaper colors from whatever part of the image is in view. onCreate reads the
 * wallpaper, its asset decoder, a color future and the preferences. onCreateView sizes the
 * surfaces and registers their callbacks. When the wallpaper surface appears,
 * WallpaperSurfaceCallback inflates a full-res view and a low-res view, hosts them on the surface,
 * and decodes the asset; setUpFullResImage and applyLoadedWallpaper then fit the image. Each pan
 * runs recalculateColors, which crops the asset, extracts colors on a shared pool and posts them
 * to the main thread for the ViewModel's LiveData.
 */
package com.zenviren.launcher.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import asset.AssetDecoder;

import com.android.billingclient.api.e;
import com.android.wallpaper.model.ImageWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.BitmapCropCallback;
import com.android.wallpaper.module.SettingsStore;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.module.PickerInjector;
import com.android.wallpaper.module.y_2;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenviren.launcher.Utilities;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.wallpaper.listener.ColorResult;
import app.wallpaper.listener.DataViewModel;

import app.coroutine.WallpaperPrefs;

import app.imageselector.holder.CropBlurTransformation;
import app.imageselector.holder.PreviewSurfaceCallback2;
import app.imageselector.holder.SurfaceHostUtil;

import theme.ColorObserver;
import theme.ThemeFragmentTask;
import theme.TouchRouter;

import app.color.CardUtils;

public class ThemeWallpaperColorFragment extends Fragment {
    /**
     * Passed to TouchRouter as its only argument in setUpFullResImage.
     */
    public static final int ZERO_VALUE;

    /**
     * One cached pool shared by every instance of this fragment; color extraction from cropped
     * bitmaps runs here so it stays off the main thread.
     */
    private static final ExecutorService sExecutor;

    static {
        ZERO_VALUE = 0;
        sExecutor = Executors.newCachedThreadPool();
    }

    /**
     * A single instance per fragment is kept in a field, so its host and last-surface state carry
     * over when the surface is destroyed and recreated.
     */
    private final WallpaperSurfaceCallback mWallpaperSurfaceCallback =
            new WallpaperSurfaceCallback(this);

    protected WallpaperInfo mWallpaper;
    /**
     * Only polled with isDone() in surfaceCreated and never awaited, so an unfinished future
     * leaves the theme background in place.
     */
    private Future<ColorResult> mColorFuture;
    /**
     * Set when the full-size decode in surfaceCreated delivers a bitmap; while it is null,
     * setUpFullResImage returns early and nothing is decoded at raw size.
     */
    private Point mRawWallpaperSize;
    private AssetDecoder mWallpaperAsset;
    private SubsamplingScaleImageView mFullResImageView;
    private ImageView mLowResImageView;
    protected SurfaceView mWallpaperSurface;
    protected SurfaceView mWorkspaceSurface;
    protected PreviewSurfaceCallback2 mWorkspaceSurfaceCallback;
    private WallpaperPrefs mWallpaperPreferences;
    /**
     * Counts crops whose colors are still on their way; each crop increments it and each result
     * decrements it on the main thread, and only the result that brings it back to zero is
     * applied.
     */
    private final AtomicInteger mRecalculateColorCounter = new AtomicInteger(0);
    private Point mScreenSize;
    /**
     * Filled from the same call on the same default display as mScreenSize; surfaceCreated
     * rescales the width only when the two differ.
     */
    private Point mWallpaperScreenSize;
    private final PickerInjector mInjector = y_2.m();
    private ThemeWallpaperColorWrapModel mThemeWallpaperColorWrapModel;
    private DataViewModel mWorkspaceViewModel;
    /**
     * Null until applyLoadedWallpaper hands a decoded bitmap to the full-res view.
     */
    private Bitmap mWallpaperBitmap;

    protected CropBlurTransformation mPreviewBitmapTransformation;
    /**
     * False while surfaceCreated rebuilds the surface host, and true once the hierarchy has been
     * attached.
     */
    private boolean mIsSurfaceCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments to hold a parcelable under "wallpaper"; the next line
        // dereferences it without a check.
        mWallpaper = getArguments().getParcelable("wallpaper");
        mWallpaperAsset = mWallpaper.e(requireContext()
                .getApplicationContext());

        // Obtained early and only checked later, so a finished result can colour the surface
        // background when it is created.
        mColorFuture = mWallpaper.a(requireContext());

        mWallpaperPreferences = mInjector.c(getContext());
        // The RTL flag is taken once, from the layout direction at creation time.
        mPreviewBitmapTransformation = new CropBlurTransformation(
                getContext().getApplicationContext(),
                getResources().getConfiguration().getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131624560,
                container, false);
        Activity activity = requireActivity();
        e helper = com.android.billingclient.api.e.s();
        mScreenSize = helper.u(
                activity.getWindowManager().getDefaultDisplay());
        mWallpaperScreenSize = helper.u(
                activity.getWindowManager().getDefaultDisplay());

        mWorkspaceSurface = rootView.findViewById(2131429274);
        // This callback owns the workspace preview; reattachWorkspaceSurface later clears its
        // surface and asks it for a new preview.
        mWorkspaceSurfaceCallback = new PreviewSurfaceCallback2(mWorkspaceSurface, getContext());

        // SURFACE VIEW
        mWallpaperSurface = rootView.findViewById(2131429230);
        CardView cardView = rootView.findViewById(2131428025);
        float radius = getResources().getDimension(2131166655);
        cardView.setRadius(radius);

        // Set correct background color for wallpaper surface and wallpaper view
        int backgroundColor = CardUtils.getColorAttr(android.R.attr.colorBackground, getContext());
        // Goes through reflection; on platforms without the method the call quietly does nothing.
        invokeSetResizeBackgroundColor(mWallpaperSurface, backgroundColor);
        mWallpaperSurface.getHolder().addCallback(mWallpaperSurfaceCallback);

        // Media-overlay Z order places the workspace surface above the wallpaper SurfaceView while
        // it still stays behind the window.
        if (Utilities.ATLEAST_OREO) {
            mWorkspaceSurface.setZOrderMediaOverlay(true);
        }
        mWorkspaceSurface.getHolder().addCallback(mWorkspaceSurfaceCallback);
        // Lowers Glide's memory use while this preview is on screen; nothing in this class
        // restores the category.
        Glide.get(this.getActivity()).setMemoryCategory(MemoryCategory.LOW);

        // The observer is only registered if setViewModel ran before the view was created;
        // otherwise LiveData changes are not followed here.
        if (mWorkspaceViewModel != null) {
            mWorkspaceViewModel.getLiveData().observe(getViewLifecycleOwner(),
                    new ColorObserver(this, 0));
        }

        return rootView;
    }

    /**
     * Must be called before onCreateView for the observer to attach, and before
     * reattachWorkspaceSurface, which dereferences the model.
     */
    public void setViewModel(ThemeWallpaperColorWrapModel model, DataViewModel viewModel) {
        mThemeWallpaperColorWrapModel = model;
        mWorkspaceViewModel = viewModel;
    }

    public Bitmap getWallpaperBitmap() {
        return mWallpaperBitmap;
    }

    /**
     * Null colors are passed on as they are; with no model set, the call does nothing.
     */
    public void onWallpaperColorsChanged(@Nullable WallpaperColorWrap colors) {
        if (mThemeWallpaperColorWrapModel != null) {
            mThemeWallpaperColorWrapModel.previewWallpaperColor.setValue(colors);
        }
    }

    /**
     * Any exception from the lookup or the call is swallowed, so a failure simply leaves the
     * resize background unset.
     */
    private static void invokeSetResizeBackgroundColor(SurfaceView view, int viewValue) {
        try {
            // Hidden API, so it is called through reflection
            Method method = view.getClass()
                    .getMethod("setResizeBackgroundColor", int.class);
            method.setAccessible(true);
            method.invoke(view, viewValue);
        } catch (Exception ignored) {
        }
    }

    /**
     * A static class holding an explicit fragment reference, so it reaches the fragment's state
     * through the static accessors.
     */
    static class WallpaperSurfaceCallback implements SurfaceHolder.Callback {

        private final ThemeWallpaperColorFragment fragment;
        /**
         * Used only on R and later, where the hierarchy is embedded through a
         * SurfaceControlViewHost.
         */
        private SurfaceControlViewHost mHost;
        /**
         * Surfaces are compared by reference, so the same Surface is not rebuilt twice;
         * surfaceDestroyed clears this so the next creation always rebuilds.
         */
        private Surface mLastSurface;
        /**
         * Used only before R, where the hierarchy is drawn straight onto the surface canvas.
         */
        Thread renderThread;

        public WallpaperSurfaceCallback(
                ThemeWallpaperColorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Nothing to do if this surface was already set up
            if (mLastSurface == surfaceHolder.getSurface()) {
                return;
            } else {
                mLastSurface = surfaceHolder.getSurface();
            }

            // Recycles the previous full-res view's image before a fresh hierarchy replaces it.
            if (getFullResImageView(fragment) != null) {
                getFullResImageView(fragment).recycle();
            }

            Context context = fragment.getContext();
            View wallpaperHierarchy = LayoutInflater.from(context).inflate(
                    2131624204, null);

            SubsamplingScaleImageView fullResImageView = wallpaperHierarchy.findViewById(
                    2131427946);
            setFullResImageView(fragment, fullResImageView);
            ImageView lowResImageView = wallpaperHierarchy.findViewById(2131428273);
            setLowResImageView(fragment, lowResImageView);

            // Load Wallpaper Asset content
            // The full image is decoded once to learn its size; the full-res view is set up then.
            getWallpaperAsset(fragment).decodeBitmap(Integer.MAX_VALUE, Integer.MAX_VALUE, bitmap -> {
                // A null bitmap leaves mRawWallpaperSize unset, so the full-res image is never set
                // up for this surface.
                if (bitmap != null) {
                    setRawWallpaperSize(fragment, new Point(bitmap.getWidth(), bitmap.getHeight()));
                    setUpFullResImage(fragment);
                }
            });

            float scaleFactor = CardUtils.getPreviewScale(context);
            int width = fragment.mWallpaperSurface.getWidth();
            int height = fragment.mWallpaperSurface.getHeight();
            // Example: surface width 1000, screen width 1080 and wallpaper-screen width 1440 give
            // scaleWidth 0.9259 and width (int)(1440*0.9259) = 1333.
            if (!getScreenSize(fragment).equals(getWallpaperScreenSize(fragment))) {
                float scaleWidth = (float) width / getScreenSize(fragment).x;
                width = (int) (getWallpaperScreenSize(fragment).x * scaleWidth);
            }
            // Continuing with scale 0.5 and height 2000: host is 666x1000, hostX = (1333-666)/2 =
            // 333, hostY = 500, so the host sits centred.
            int hostWidth = (int) (width * scaleFactor);
            int hostHeight = (int) (height * scaleFactor);
            int hostX = (width - hostWidth) / 2;
            int hostY = (height - hostHeight) / 2;
            // Under RTL the horizontal offset is negated, giving -333 in the example.
            hostX = CardUtils.isRtl(context) ? hostX * (-1) : hostX;
            ViewGroup.LayoutParams params = fragment.mWallpaperSurface.getLayoutParams();
            params.width = hostWidth;
            params.height = hostHeight;
            fragment.mWallpaperSurface.setX(hostX);
            fragment.mWallpaperSurface.setY(hostY);
            fragment.mWallpaperSurface.setLayoutParams(params);
            fragment.mWallpaperSurface.requestLayout();

            Activity activity = fragment.requireActivity();

            int colorBackground = CardUtils.getColorAttr(
                    android.R.attr.colorBackground, activity);
            // Use the extracted color once it is ready
            if (getColorFuture(fragment).isDone()) {
                try {
                    int extractedColor = ((ColorResult) getColorFuture(fragment).get()).color;
                    // else use the the theme color
                    colorBackground =
                            (extractedColor != 0) ?
                                    extractedColor : colorBackground;
                } catch (InterruptedException | ExecutionException ignored) {
                }
            }

            // The same colour fills the resize background, the surface and the low-res view, so no
            // gap shows while the image loads.
            applyResizeBackgroundColor(fragment, fragment.mWallpaperSurface,
                    colorBackground);
            fragment.mWallpaperSurface.setBackgroundColor(colorBackground);
            getLowResImageView(fragment).setBackgroundColor(colorBackground);

            // Load the low-res preview into its image view
            getWallpaperAsset(fragment)
                    .loadDrawable(activity,
                            getLowResImageView(fragment), colorBackground);

            // The hierarchy is attached to no window, so it is measured and laid out by hand;
            // setView below reads getWidth/getHeight, which are zero before layout.
            wallpaperHierarchy.measure(
                    View.MeasureSpec.makeMeasureSpec(hostWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(hostHeight, View.MeasureSpec.EXACTLY));
            wallpaperHierarchy.layout(0, 0, hostWidth, hostHeight);

            if (Utilities.ATLEAST_R) {
                // Releases the previous host before a new one is created for the new surface.
                if (mHost != null) {
                    mHost.release();
                    mHost = null;
                }
            }

            // Marks the surface as not ready while the host is rebuilt.
            setSurfaceCreated(fragment, false);
            if (Utilities.ATLEAST_R) {
                SurfaceHostUtil.ensureSurfaceSupport();
                mHost = SurfaceHostUtil.createSurfaceViewHost(context, context.getDisplay(),
                        fragment.mWallpaperSurface.getHostToken());
                mHost.setView(wallpaperHierarchy, wallpaperHierarchy.getWidth(),
                        wallpaperHierarchy.getHeight());
                // Embeds the host's content into the wallpaper SurfaceView.
                fragment.mWallpaperSurface.setChildSurfacePackage(mHost.getSurfacePackage());
            }
            setSurfaceCreated(fragment, true);

            if (!Utilities.ATLEAST_R) {
                // Interrupts any earlier draw thread before a new one is started.
                if (renderThread != null) {
                    try {
                        renderThread.interrupt();
                    } catch (Exception ignored) {
                    }
                }
                // This thread draws the hierarchy only once; later changes, such as the decoded
                // image, are not redrawn by it.
                renderThread = new Thread(() -> {
                    // Draws the hierarchy onto the surface once, as there is no view host.
                    android.graphics.Canvas canvas = fragment.mWallpaperSurface.getHolder().lockCanvas();
                    // lockCanvas can return null when the surface is not ready, and then nothing
                    // is drawn.
                    if (canvas != null) {
                        try {
                            wallpaperHierarchy.draw(canvas);
                        } finally {
                            fragment.mWallpaperSurface.getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                });
                renderThread.start();
            }
        }

        /**
         * Size changes do nothing here; the host is rebuilt only in surfaceCreated.
         */
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Releasing the host and forgetting the surface lets the next surfaceCreated rebuild
            // everything.
            if (Utilities.ATLEAST_R && mHost != null) {
                mHost.release();
                mHost = null;
            }
            mLastSurface = null;
        }
    }

    /**
     * Passes the colour on to the reflective setResizeBackgroundColor call.
     */
    public static void applyResizeBackgroundColor(ThemeWallpaperColorFragment fragment,
            SurfaceView viewValue, int color) {
        invokeSetResizeBackgroundColor(viewValue, color);
    }

    /**
     * Recomputes the colours of the current crop without storing them for the wallpaper.
     */
    public static void recalculateColorsWithoutCache(ThemeWallpaperColorFragment fragment) {
        fragment.recalculateColors(false);
    }

    public static ExecutorService getExecutor() {
        return sExecutor;
    }

    /**
     * Does nothing once the fragment is detached, because the animation needs resources and views.
     */
    private void crossFadeInMosaicView() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Example: if config_shortAnimTime is 200, the full-res view fades from alpha 0 to 1 over
        // 200 ms.
        long duration = (long) getResources().getInteger(android.R.integer.config_shortAnimTime);
        mFullResImageView.setAlpha(0f);
        mFullResImageView.animate().alpha(1f).setInterpolator(new android.view.animation.PathInterpolator(0.4f, 0f, 0.2f, 1f))
                .setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the fade the low-res bitmap is dropped, since the full-res view
                        // now covers it.
                        if (mLowResImageView != null) {
                            mLowResImageView.setImageBitmap(null);
                        }
                    }
                });
    }

    /**
     * Pushes the colors cached under mWallpaper.getStoredWallpaperId(...). These may be null when nothing is cached.
     */
    public static void refreshWallpaperColors(ThemeWallpaperColorFragment content) {
        WallpaperColorWrap cachedColor;
        // Null when no colours are stored under the key, and the null is passed on too.
        cachedColor = content.mWallpaperPreferences.getColors(
                content.mWallpaper.getStoredWallpaperId(content.getContext()));

        content.onWallpaperColorsChanged(cachedColor);
    }

    /**
     * Recomputes the colours and also stores them under the wallpaper's id.
     */
    public static void recalculateColorsWithCache(ThemeWallpaperColorFragment fragment) {
        fragment.recalculateColors(true);
    }

    /**
     * Requires the model to be set and the workspace surface to have a parent; removing and
     * re-adding the view at its old index recreates its surface and keeps sibling order.
     */
    public static void reattachWorkspaceSurface(ThemeWallpaperColorFragment fragment) {
        // Remove the workspace surface and add it back at the same index
        View surface = fragment.mWorkspaceSurface;
        PreviewSurfaceCallback2 callback = fragment.mWorkspaceSurfaceCallback;
        Object value = fragment.mThemeWallpaperColorWrapModel.previewWallpaperColor.getValue();
        // getValue() gives null while the LiveData is unset.
        WallpaperColorWrap previewColors =
                (WallpaperColorWrap) value;
        ViewGroup parent = (ViewGroup) surface.getParent();
        int index = parent.indexOfChild(surface);
        parent.removeView(surface);

        if (callback != null) {
            // Clears the old surface so the callback uses the one created when the view is added
            // back.
            callback.surface = null;
            if (callback.enabled) {
                // Preview colours are copied only when the LiveData holds a value; otherwise the
                // callback keeps its earlier colours.
                if (previewColors != null) {
                    callback.wallpaperColors = previewColors.a_5;
                }
                callback.visible = true;
                callback.requestPreview();
            }
        }

        parent.addView(surface, index);
    }

    public static void applyLoadedWallpaper(ThemeWallpaperColorFragment fragment, boolean animated,
            Bitmap bitmap) {
        // A detached fragment or a failed decode leaves the preview as it is.
        if (fragment.getActivity() == null || bitmap == null) {
            return;
        }
        // Clears the surface's solid background so the decoded image shows through.
        fragment.mWallpaperSurface.setBackgroundColor(0);

        // Without a full-res view the bitmap is not kept and no scaling is set up.
        if (fragment.mFullResImageView == null) {
            return;
        }
        fragment.mFullResImageView.setImage(ImageSource.bitmap(bitmap));

        fragment.mWallpaperBitmap = bitmap;

        // animated is true only when setUpFullResImage found cached colours; otherwise the view
        // stays at alpha 0 until ThemeFragmentTask runs.
        if (animated) {
            fragment.crossFadeInMosaicView();
        } else {
            fragment.mFullResImageView.setAlpha(0f);
        }

        // Images from android.resource URIs get their crop pinned to the start edge rather than
        // centred.
        boolean zoom = fragment.mWallpaper instanceof ImageWallpaperInfo
                && ((ImageWallpaperInfo) fragment.mWallpaper).uri != null
                && "android.resource".equals(((ImageWallpaperInfo) fragment.mWallpaper).uri.getScheme());
        int width = fragment.mWallpaperSurface.getMeasuredWidth();
        int height = fragment.mWallpaperSurface.getMeasuredHeight();

        Point measurements = new Point(width, height);
        Rect crop = CardUtils.calculateVisibleRect(fragment.mRawWallpaperSize, measurements);
        if (zoom) {
            if (CardUtils.isRtl(fragment.requireContext())) {
                // Example for RTL: raw width 3000 and crop width 1200 move the crop's left edge to
                // 1800, flush with the right side.
                crop.offsetTo(fragment.mRawWallpaperSize.x - crop.width(),
                        crop.top);
            } else {
                crop.offsetTo(0, crop.top);
            }
        }

        PointF cropCenter = new PointF(crop.centerX(), crop.centerY());
        Point cropSize = new Point(crop.width(), crop.height());
        // Minimum scale is the fitting scale; maximum is at least 8, or the fitting scale if that
        // is larger.
        float scale = CardUtils.calculateScale(cropSize, measurements);

        fragment.mFullResImageView.setMaxScale(Math.max(8f, scale));
        fragment.mFullResImageView.setMinScale(scale);
        fragment.mFullResImageView.setScaleAndCenter(scale, cropCenter);
        fragment.mFullResImageView.setOnStateChangedListener(
                new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
                    @Override
                    public void onCenterChanged(PointF newCenter, int origin) {
                        super.onCenterChanged(newCenter, origin);
                        // Every center change recalculates the colors of the new crop after 100
                        // ms; a panned crop is not cached as the wallpaper's colors.
                        fragment.mFullResImageView.postDelayed(
                                () -> recalculateColorsWithoutCache(fragment), 100);
                    }
                });

        if (!animated) {
            // With no cached colours, this is posted after the scale and center have been set.
            new Handler(Looper.getMainLooper()).post(
                    new ThemeFragmentTask(fragment, 1));
        }

    }

    /**
     * With cacheColor the extracted colors are also stored for the wallpaper. This assumes mFullResImageView has already been
     * set.
     */
    private void recalculateColors(final boolean cacheColor) {
        // The context becomes null once the fragment is detached.
        final Context context = getContext();
        if (context == null) {
            Log.e("ThemeWCFragment", "Got null context, skip recalculating colors");
            return;
        }

        // The settings store comes from a static injector and performs the actual crop.
        SettingsStore settingsStore = ((WallpaperComponents) com.android.wallpaper.module.FileCloser.injector).getSettingsStore();
        AssetDecoder wallpaperAssetCopy = mWallpaperAsset;
        // wallpaperZoom and wpm both take the current scale of the full-res view; it must already
        // be set, or this throws.
        float wallpaperZoom = mFullResImageView.getScale();
        float wpm = mFullResImageView.getScale();
        boolean hasEffectNotBaked = false;

        final Context appContext = context.getApplicationContext();
        final BitmapCropCallback callback = new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(final Bitmap croppedBitmap) {
                // Incremented before the work is queued, so a newer crop in flight keeps the count
                // above zero when an older result arrives.
                getRecalculateColorCounter(ThemeWallpaperColorFragment.this).incrementAndGet();
                getExecutor().execute(() -> {
                    WallpaperColorWrap colors = WallpaperColorWrap.fromBitmap(croppedBitmap);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Only the newest crop's colors are shown.
                        if (getRecalculateColorCounter(ThemeWallpaperColorFragment.this).decrementAndGet() != 0) {
                            return;
                        }
                        // Colours are stored only when the wallpaper has an id.
                        if (cacheColor) {
                            String key = mWallpaper.getStoredWallpaperId(context);
                            if (key != null) {
                                mWallpaperPreferences.storeColors(key, colors);
                            }
                        }
                        onWallpaperColorsChanged(colors);
                    });
                });
            }

            // Errors are ignored; the counter is untouched because it is only incremented on
            // success.
            @Override
            public void onError(@Nullable OutOfMemoryError error) {

            }
        };

        Rect visibleRect = new Rect();
        // Fills the rect with the visible region in the image file's coordinates.
        mFullResImageView.visibleFileRect(visibleRect);

        int surfaceWidth = mWallpaperSurface.getMeasuredWidth();
        int surfaceHeight = mWallpaperSurface.getMeasuredHeight();
        // Example: an 800x1200 surface gives a long side of 1200; at 720dp or more the target is
        // 1200x1200, on smaller screens 800x1200.
        int displayLongSide = Math.max(surfaceWidth, surfaceHeight);
        int displayShortSide = Math.min(surfaceWidth, surfaceHeight);
        Point surfaceSize = new Point(surfaceWidth, surfaceHeight);
        // Large screens (smallest width 720dp) crop a square of the long side; phones the surface.
        Point targetSize = appContext.getResources().getConfiguration().smallestScreenWidthDp >= 720
                ? new Point(displayLongSide, displayLongSide) : new Point(surfaceWidth, surfaceHeight);

        // The visible offsets are scaled by the zoom, so left 500 at scale 0.4 becomes 200.
        Rect cropRect = CardUtils
                .calculateCropRect(appContext, wpm, mRawWallpaperSize, targetSize, surfaceSize,
                        (int) (visibleRect.left * wpm), (int) (visibleRect.top * wpm));
        settingsStore.cropBitmap(wallpaperAssetCopy,
                wallpaperZoom, cropRect,
                hasEffectNotBaked, callback);
    }

    public static WallpaperPrefs getWallpaperPreferences(ThemeWallpaperColorFragment fragment) {
        return fragment.mWallpaperPreferences;
    }

    public static Future getColorFuture(ThemeWallpaperColorFragment fragment) {
        return fragment.mColorFuture;
    }

    public static SubsamplingScaleImageView getFullResImageView(ThemeWallpaperColorFragment fragment) {
        return fragment.mFullResImageView;
    }

    /**
     * Reports whether surfaceCreated has finished attaching the hierarchy.
     */
    public static boolean isSurfaceCreated(ThemeWallpaperColorFragment fragment) {
        return fragment.mIsSurfaceCreated;
    }

    public static ImageView getLowResImageView(ThemeWallpaperColorFragment fragment) {
        return fragment.mLowResImageView;
    }

    public static AtomicInteger getRecalculateColorCounter(ThemeWallpaperColorFragment fragment) {
        return fragment.mRecalculateColorCounter;
    }

    public static Point getScreenSize(ThemeWallpaperColorFragment fragment) {
        return fragment.mScreenSize;
    }

    public static AssetDecoder getWallpaperAsset(ThemeWallpaperColorFragment fragment) {
        return fragment.mWallpaperAsset;
    }

    public static Point getWallpaperScreenSize(ThemeWallpaperColorFragment fragment) {
        return fragment.mWallpaperScreenSize;
    }

    public static void setFullResImageView(ThemeWallpaperColorFragment fragment,
            SubsamplingScaleImageView mFullResImageView) {
        fragment.mFullResImageView = mFullResImageView;
    }

    public static void setSurfaceCreated(ThemeWallpaperColorFragment fragment,
            boolean mIsSurfaceCreated) {
        fragment.mIsSurfaceCreated = mIsSurfaceCreated;
    }

    public static void setLowResImageView(ThemeWallpaperColorFragment fragment,
            ImageView mLowResImageView) {
        fragment.mLowResImageView = mLowResImageView;
    }

    public static void setRawWallpaperSize(ThemeWallpaperColorFragment fragment,
            Point mRawWallpaperSize) {
        fragment.mRawWallpaperSize = mRawWallpaperSize;
    }

    public static void crossFadeIn(ThemeWallpaperColorFragment fragment) {
        fragment.crossFadeInMosaicView();
    }

    /**
     * Synchronized on the fragment; it returns early until the raw size and view exist, and also
     * once an image is loaded, so repeated calls do not decode again.
     */
    public static void setUpFullResImage(ThemeWallpaperColorFragment fragment) {
        synchronized (fragment) {
            if (fragment.mRawWallpaperSize == null || fragment.mFullResImageView == null
                    || fragment.mFullResImageView.isImageLoaded()) {
                return;
            }

            // A cached color for this wallpaper lets the preview be applied right away
            String key = fragment.mWallpaper.getStoredWallpaperId(fragment.getContext());
            // Stored colours let the image fade in straight away; otherwise it stays hidden until
            // ThemeFragmentTask runs.
            final boolean hasCachedColor = key != null &&
                    fragment.mWallpaperPreferences.getColors(key) != null;
            if (hasCachedColor) {
                new Handler(Looper.getMainLooper()).post(new ThemeFragmentTask(fragment, 0));
            }
            fragment.mFullResImageView.setMinimumScaleType(3);
            fragment.mFullResImageView.setPanLimit(1);

            // Decodes at the full raw size measured by the first decode in surfaceCreated.
            Point decodeWallpaperAssetSize = new Point(fragment.mRawWallpaperSize);

            fragment.mWallpaperAsset.decodeBitmap(decodeWallpaperAssetSize.x,
                    decodeWallpaperAssetSize.y,
                    bitmap -> applyLoadedWallpaper(fragment, hasCachedColor, bitmap));
            fragment.mFullResImageView.setOnTouchListener(new TouchRouter(ZERO_VALUE));
        }
    }
}
