/*
 * Runs the launcher's one-tap wallpaper change. The fragment inflates a sliding-panel layout and
 * attaches a dialog of cancel, save, next and more buttons to the result page's top layout. Button
 * clicks are routed to the hosting Launcher. Pressing next starts a spinner, asks the Launcher to
 * begin loading and arms a ten-second timeout. The response, a JSON array of image URLs, goes
 * through loadAndApplyWallpaper. It picks a URL that differs from the previous pick, loads it with
 * Glide, hands the bitmap to a background runnable with the WallpaperManager, and broadcasts
 * success or failure. The isAnimate flag is shared by the click handler, the spinner's listener,
 * the timer and the load callbacks.
 */
package com.zenviren.launcher.wallpaperchange.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.TargetModeRunnable;
import androidx.annotation.Nullable;

import anim.NextImageUpdateListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.wallpaperchange.SlidingUpPanelLayout;
import com.zenviren.launcher.wallpaperchange.views.WallpaperAdResultPage;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import tasks.TaskExecutor;
import task.WorkItem;

import app.theme.util.ToastUtils;

import wallpaper.WallpaperUtil;

/**
 * Listens to panel slides to flip the arrow, and handles clicks for every view registered in
 * onActivityCreated.
 */
public final class WallpaperChangeFragment extends Fragment implements SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener {

    public FrameLayout sliding;

    public FrameLayout WallpaperMainLayout;
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    public ImageView mChangeArrow;
    private AnimatorSet mAnimatorSet;
    public ImageView mNextImage;
    /**
     * True from a press of next until stopAnimating runs. It blocks a second press, tells the
     * repeating spinner to wind down, and tells the timeout whether the load still needs
     * cancelling.
     */
    private boolean isAnimate = false;
    /**
     * Tracks which way the arrow points, so a collapse or expand rotates it only when its state
     * actually changes.
     */
    private boolean mArrowUp = true;

    /**
     * Static, so it is shared by every instance of the fragment and outlives each one. It holds
     * the last URL chosen, so that saveWallpaperUrl can skip it next time.
     */
    private static String LastWallpaperUri = null;

    public ViewGroup mWallpaperDialog;
    public ViewGroup mWallpaperMainView;

    public View mCancel;
    public View mSave;
    public View mNext;
    public View mMore;
    private Context mContext;
    public FrameLayout mParent;
    private Bitmap mNewWallpaperBitmap;

    public WallpaperAdResultPage mWallpaperResultView;
    /**
     * Set by cancelAsyncTask and read only when Glide delivers a resource, so a cancel takes
     * effect at delivery time rather than stopping the request.
     */
    private boolean cancelDownload = false;

    /**
     * Always true, so the hiding block in onActivityCreated always runs.
     */
    private final boolean hideSlidingUpPanel = true;

    /**
     * Runs a 150 ms ease-in-out rotation of the arrow. Expanding uses 0 to 180 and collapsing uses
     * 180 to 360, so a full cycle ends at the same visual angle it started from.
     */
    private void rotateArrow(final int start, final int end) {
        final ObjectAnimator sr = ObjectAnimator.ofFloat(mChangeArrow, "rotation", start, end);
        sr.setInterpolator(new AccelerateDecelerateInterpolator());
        sr.setDuration(150);
        sr.start();
    }

    /**
     * Treats the longer display side as height and the shorter as width, then doubles the width.
     * Math.max(2w, w) is always 2w for a non-negative w. For a 1080x2340 display this gives the
     * point (2160, 2340).
     */
    public static void getWallpaperSuggest(WindowManager wm) {
        Point displaySize = new Point();
        wm.getDefaultDisplay().getRealSize(displaySize);
        int screenHeight = Math.max(displaySize.x, displaySize.y);
        int screenWidth = Math.min(displaySize.x, displaySize.y);
        int width = (int) Math.max(screenWidth * 2f, screenWidth);
        PointF point = new PointF(width, screenHeight);
    }

    /**
     * Returns the first entry not equal to LastWallpaperUri and records it. With a last value of
     * "b" and the array ["b","c"], it returns "c". If every entry matches, the loop ends on the
     * final entry and LastWallpaperUri is left as it was. An empty array returns null. A
     * non-string entry makes the cast throw.
     */
    public static String saveWallpaperUrl(String data) throws JSONException {
        String url = null;
        JSONArray dataarray = new JSONArray(data);
        int count = dataarray.length();
        for (int i = 0; i < count; ++i) {
            url = (String) dataarray.opt(i);
            if (!url.equals(LastWallpaperUri)) {
                LastWallpaperUri = url;
                break;
            }
        }
        return url;
    }

    public WallpaperChangeFragment() {
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        mContext = getActivity().getApplicationContext();
        mWallpaperResultView = mParent.findViewById(R.id.mWallpaperResultView);
        mSlidingUpPanelLayout = mParent.findViewById(R.id.sliding_layout);
        sliding = mParent.findViewById(R.id.sliding);
        WallpaperMainLayout = mParent.findViewById(R.id.wallpaper_main);
        mSlidingUpPanelLayout.setPanelSlideListener(this);
        mSlidingUpPanelLayout.setPanelHeight(mContext.getResources().getDimensionPixelSize(R.dimen.sliding_panel_layout_height));


        if (hideSlidingUpPanel) {
            mSlidingUpPanelLayout.setTouchEnabled();
            // Hides the panel and makes it transparent while leaving it in the layout, so its
            // height still counts.
            sliding.setVisibility(View.INVISIBLE);
            sliding.setBackgroundColor(Color.TRANSPARENT);
        }

        mChangeArrow = mParent.findViewById(R.id.change_arrow);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog is inflated with no parent. If the result page has no top layout, the dialog
        // is never shown, but its buttons still get listeners below.
        mWallpaperDialog = (ViewGroup) inflater.inflate(
                R.layout.wallpaper_dialog, null);
        ViewGroup mTopLayout = mWallpaperResultView.mTopLayout;
        if (null != mTopLayout) {
            mTopLayout.addView(mWallpaperDialog);
        }
        mWallpaperMainView = mParent.findViewById(R.id.wallpaper_main_view);

        mCancel = mWallpaperDialog.findViewById(R.id.wallpaper_cancel);
        mSave = mWallpaperDialog.findViewById(R.id.wallpaper_save);
        mNext = mWallpaperDialog.findViewById(R.id.wallpaper_next);
        mNextImage = mWallpaperDialog.findViewById(R.id.wallpaper_next_image);
        mMore = mWallpaperDialog.findViewById(R.id.wallpaper_more);

        WallpaperMainLayout.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final Activity activity = getActivity();
        if (id == R.id.wallpaper_save) {
            if (activity == null) {
                return;
            }
        } else if (id == R.id.wallpaper_more) {
            if (activity == null) {
                return;
            } else {
                //launch with tab: THEME
                KKStoreTabHostActivity.launchTab(mContext, "THEME", -1);
            }
        } else if (id == R.id.wallpaper_cancel) {
            if (activity != null) {
                ((Launcher) activity).hideWallpaperChangeFragment();
            }
            // This thread starts even when no activity is attached.
            new Thread(new TargetModeRunnable(this, 10)).start();
            return;
        } else if (id == R.id.wallpaper_next) {
            // The isAnimate guard ignores presses made while a change is already spinning.
            if (activity == null || isAnimate)
                return;
            mAnimatorSet = new AnimatorSet();
            // A 300 ms linear 0-to-360 loop that repeats until isAnimate is cleared. Each frame
            // goes to NextImageUpdateListener.
            final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new NextImageUpdateListener(this));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Once loading has finished, the repeat count is set to zero so this pass is
                    // the last. A 520 ms spin then carries the image from its current angle to
                    // 360, completing the turn.
                    if (!isAnimate) {
                        animator.setRepeatCount(0);
                        animator.setRepeatMode(ValueAnimator.RESTART);
                        ObjectAnimator o2 = ObjectAnimator.ofFloat(mNextImage,
                                "rotation",
                                mNextImage.getRotation(), 360);
                        o2.setDuration(520);
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.play(o2);
                        animatorSet2.setInterpolator(new LinearInterpolator());
                        animatorSet2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }
                        });
                        animatorSet2.start();
                    }
                }
            });
            // A 720 ms accelerating lead-in turn that plays before the endless loop.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mNextImage,
                    "rotation", 0, 360);
            animator2.setDuration(720);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(animator2);
            animatorSet1.setInterpolator(new AccelerateInterpolator());
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mNextImage.setRotation(-180);
                }
            });
            // The lead-in plays first, then the loop. The Launcher is asked to start loading as
            // soon as the whole set starts.
            mAnimatorSet.playSequentially(animatorSet1, animator);
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ((Launcher) activity).startLoadAndChangeWallpaperByShowingFragment();
                }
            });
            // Set before the animation starts, so a rapid second click is already rejected.
            isAnimate = true;
            // Give up on the wallpaper change if it is still running after 10 seconds
            final Timer timer = new Timer();
            // Fires once, on the Timer's own thread, after 10000 ms. It cancels the timer and this
            // task. The load is cancelled only when the spinner still runs and the Launcher
            // reports no wallpaper change yet.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        timer.cancel();
                    } catch (Exception e) {
                    }
                    try {
                        cancel();
                    } catch (Exception e) {
                    }
                    if (isAnimate) {
                        if (getActivity() instanceof Launcher) {
                            if (!Launcher.hasChangedWallpaper) {
                                ((Launcher) getActivity()).cancelLoadAndChangeWallpaper();
                            }
                        }
                    }
                }
            }, 10000);
            mAnimatorSet.start();

            return;
        } else {
            return;
        }
        ((Launcher) activity).hideWallpaperChangeFragment();
    }

    /**
     * Called by the sliding layout. The mArrowUp check prevents repeated callbacks from spinning
     * the arrow again.
     */
    public void onPanelCollapsed() {
        if (!mArrowUp) {
            mArrowUp = true;
            rotateArrow(180, 360);
        }
    }

    public void onPanelExpanded() {
        if (mArrowUp) {
            mArrowUp = false;
            rotateArrow(0, 180);
        }

    }

    /**
     * Only raises the flag. The pending Glide request keeps running, and its onResourceReady
     * discards the result and clears the flag.
     */
    public void cancelAsyncTask() {
        cancelDownload = true;
    }

    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view itself. The root is
        // kept for the lookups in onActivityCreated.
        mParent = (FrameLayout) layoutinflater
                .inflate(R.layout.wallpaper_change_fragment, viewgroup, false);
        return mParent;
    }

    @Override
    public void onDestroy() {
        // The bitmap belongs to the image library's cache, so only the reference is dropped here.
        mNewWallpaperBitmap = null;
        super.onDestroy();
    }

    /**
     * Drops the reference only and does not call recycle, matching onDestroy.
     */
    public void recycleBitmap() {
        mNewWallpaperBitmap = null;
    }

    /**
     * Queues a request whose callback passes the raw response to loadAndApplyWallpaper. If
     * building or queuing the request throws, the spinner is told to stop and the failure action
     * is broadcast to the launcher package only.
     */
    public void checkOrRequestWallpaperUrl(final Context context) {
        WorkItem.Callback callback = response -> loadAndApplyWallpaper(this, context, response);
        try {
            WorkItem workItem = new WorkItem();
            workItem.url = "https://wallpapers.example/wp/oneclick_wp.php";
            workItem.data = null;
            workItem.callback = callback;
            TaskExecutor.execute(workItem);
        } catch (Exception e) {
            stopAnimating();
            context.sendBroadcast(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION").setPackage("com.zenviren.launcher"));
        }
    }

    /**
     * Static, with the fragment passed in explicitly. A null response, a parse error or an
     * all-duplicate empty result leaves uri null, which takes the failure branch.
     */
    public static void loadAndApplyWallpaper(final WallpaperChangeFragment fragment, final Context context, final String url) {
        String uri = null;
        if (null != url) {
            try {
                uri = saveWallpaperUrl(url);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }
        if (uri != null) {
            // Clears any earlier cancel, so that a stale cancelAsyncTask cannot discard this new
            // load.
            fragment.cancelDownload = false;
            // Uses the application context, so the request is bound to the application lifecycle
            // rather than to this fragment's.
            Glide.with(LauncherApplication.getContext())
                    .load(uri).addListener(new RequestListener<Drawable>()
            {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    // A cancelled load only stops the spinner and broadcasts nothing.
                    if (fragment.isCancelDownload())
                    {
                        fragment.resetCancelDownload();
                        fragment.stopAnimating();
                    }
                    else if ((resource instanceof BitmapDrawable))
                    {
                        // Only BitmapDrawable results are applied. Any other drawable type returns
                        // without a broadcast and leaves isAnimate set, so the ten-second timer
                        // decides what happens next.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable)resource;
                        Bitmap resultImg = bitmapDrawable.getBitmap();
                        fragment.setNewWallpaperBitmap(resultImg);
                        try
                        {
                            WallpaperUtil.initialize(LauncherApplication.getContext());
                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(LauncherApplication.getContext());
                            getWallpaperSuggest((WindowManager)LauncherApplication.getContext().getSystemService("window"));
                            final Bitmap wallpapertoset = fragment.getNewWallpaperBitmap();
                            // The WallpaperManager and bitmap go to a ModePairRunnable via
                            // ToastUtils.runInBackground. The success broadcast follows directly
                            // in this method rather than after that runnable finishes.
                            ToastUtils.runInBackground(new androidx.lifecycle.ModePairRunnable(7, wallpaperManager, wallpapertoset), null);

                            Intent i2 = new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_ACTION");
                            LauncherApplication.getContext().sendBroadcast(i2.setPackage("com.zenviren.launcher"));
                            fragment.stopAnimating();
                            // Returning false lets Glide continue its normal delivery to the
                            // target instead of treating the event as consumed.
                            return false;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            fragment.stopAnimating();
                            LauncherApplication.getContext().sendBroadcast(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION").setPackage("com.zenviren.launcher"));
                        }
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    // Any load failure stops the spinner and broadcasts the failure action, the
                    // same as an unparsable response.
                    fragment.stopAnimating();
                    LauncherApplication.getContext().sendBroadcast(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION").setPackage("com.zenviren.launcher"));
                    return false;
                }
            }).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        else
        {
            fragment.stopAnimating();
            context.sendBroadcast(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION").setPackage("com.zenviren.launcher"));
        }
    }

    private void stopAnimating() {
        // Only clears the flag. The spinner notices it on its next repeat and winds down from
        // there.
        isAnimate = false;
    }

    private boolean isCancelDownload() {
        return cancelDownload;
    }

    private void resetCancelDownload() {
        cancelDownload = false;
    }

    private Bitmap getNewWallpaperBitmap() {
        return mNewWallpaperBitmap;
    }

    private void setNewWallpaperBitmap(Bitmap bitmap) {
        mNewWallpaperBitmap = bitmap;
    }
}
