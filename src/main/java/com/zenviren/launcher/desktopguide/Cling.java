/*
 * Draws a guide overlay that dims the screen with translucent black and cuts a ringed hole at one
 * touch point, then lays out its children around that point. A string attribute read in the
 * constructor picks one of three cases. updateTouchLocation computes the point from the Launcher's
 * device profile, the workspace height and this view's padding. It must run first, because
 * dispatchDraw paints the overlay only after it sets mIsInitialized. setInsets resets the padding
 * and repeats the point computation after a delay.
 */
package com.zenviren.launcher.desktopguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.util.UIUtils;

/**
 * Desktop guide overlay that dims the screen and highlights the point the user should touch.
 */
public class Cling extends FrameLayout implements Insettable, View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Picks the case: "click_home_setting", "hold_background" or "long_click_icon". The layout
     * must set it, because updateTouchLocation switches on it and a switch on a null String throws
     * NullPointerException.
     */
    private final String mDrawIdentifier;


    /**
     * Uses PorterDuff SRC, so a shape drawn with this paint replaces the pixels beneath it, alpha
     * included, instead of blending with them.
     */
    private final Paint mErasePaint;
    private boolean mIsInitialized;

    final Context mContext;
    private Launcher mLauncher;

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    /**
     * Touch point in view pixels, x then y. A value of 0 means not yet computed, and both onLayout
     * and dispatchDraw test for it.
     */
    private final int[] mTouchDownPt = new int[2];

    public Cling(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cling(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.Cling, defStyleAttr, 0);
        mDrawIdentifier = attributes.getString(0);
        attributes.recycle();

        setClickable(true);

        Paint p = new Paint();
        p.setAntiAlias(true);
        mErasePaint = new Paint();
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mErasePaint.setAntiAlias(true);
        mContext = context;
    }

    public static void refreshTouchLocation(Cling cling) {
        cling.updateTouchLocation(cling.mLauncher);
    }

    public final void updateTouchLocation(Launcher launcher) {
        mLauncher = launcher;

        DeviceProfile deviceProfile = launcher.mDeviceProfile;
        // Once the first workspace page is laid out, its height replaces the screen height. Before
        // layout, getHeight returns 0 and heightPx is kept.
        View currentView = launcher.getWorkspace().getChildAt(0);
        int height = deviceProfile.heightPx;
        if (currentView != null) {
            int currentHeight = currentView.getHeight();
            if (currentHeight > 0) {
                height = currentHeight;
            }
        }
        switch (mDrawIdentifier) {
            case "click_home_setting":
                mTouchDownPt[0] = deviceProfile.widthPx / 2;
                if (getPaddingBottom() == 0) {
                    mTouchDownPt[1] = deviceProfile.heightPx / 2;
                } else {
                    // For example, heightPx 2000 with top padding 80 gives 1000 - 30 - 40 = 930.
                    mTouchDownPt[1] = deviceProfile.heightPx / 2 - 30 - (getPaddingTop() / 2);
                }

                break;
            case "hold_background":
                mTouchDownPt[0] = deviceProfile.widthPx / 2;

                // If none of the style flags match, y keeps its previous value, which is 0 on
                // first use, and dispatchDraw then falls back to its own point.
                if (Utilities.IS_NEW_STYLE_LAUNCHER) {
                    mTouchDownPt[1] = height / 2 - (deviceProfile.widthPx / 2) - (UIUtils.dip2px(launcher, 45.0f) / 2);
                } else if (Utilities.IS_ARIES_LAUNCHER || Utilities.IS_13_LAUNCHER) {
                    mTouchDownPt[1] = height / 2 - (deviceProfile.widthPx / 3) - (UIUtils.dip2px(launcher, 45.0f) / 2);
                }
                break;
            case "long_click_icon":
                if (Utilities.IS_NEW_STYLE_LAUNCHER) {
                    mTouchDownPt[0] = deviceProfile.widthPx / 2;
                    float offsetY = (height - deviceProfile.getInsets().top) / 2;
                    // widthPx / 14 is integer division. With widthPx 1080, height 1800 and a top
                    // inset of 80, y is 77 * 4.2 = 323.4 plus 860, which truncates to 1183.
                    mTouchDownPt[1] = (int) (deviceProfile.widthPx / 14 * 4.2f + offsetY);
                } else if (Utilities.IS_ARIES_LAUNCHER || Utilities.IS_13_LAUNCHER) {
                    mTouchDownPt[0] = (int) ((deviceProfile.widthPx / 4) * 1.5);
                    mTouchDownPt[1] = height / 6 * 5 - UIUtils.dip2px(launcher, 45.0f) / 2;
                } else if (Utilities.IS_LOVE_LAUNCHER) {
                    mTouchDownPt[0] = deviceProfile.widthPx / 2;
                    mTouchDownPt[1] = height / 2 + (deviceProfile.widthPx / 14 * 3) + getPaddingTop();
                }
                break;
        }
        // Only invalidate is called, so onLayout applies the new point on the next layout pass.
        mIsInitialized = true;

        invalidate();
    }

    @Override
    public final void onLayout(boolean wasChanged, int left, int top, int right, int bottom) {
        super.onLayout(wasChanged, left, top, right, bottom);

        View child = getChildAt(0);

        // These bounds are read again on every pass, after super.onLayout has placed the child
        // from its layout params, so the shifts below do not pile up.
        mLeft = child.getLeft();
        mTop = child.getTop();
        mRight = child.getRight();
        mBottom = child.getBottom();

        if (TextUtils.equals("hold_background", mDrawIdentifier)) {
            // Moves the first child so its top sits dip2px of 25 below the touch point while
            // keeping its height. When y is still 0, the same shift applies to the child's
            // original position.
            if (mTouchDownPt[1] != 0) {
                child.layout(mLeft, mTouchDownPt[1] + UIUtils.dip2px(mContext, 25.0f), mRight,
                        mTouchDownPt[1] + mBottom - mTop + UIUtils.dip2px(mContext, 25.0f));
            } else {
                child.layout(mLeft, mTop + UIUtils.dip2px(mContext, 25.0f), mRight,
                        mTouchDownPt[1] + mBottom + UIUtils.dip2px(mContext, 25.0f));
            }
        } else if (TextUtils.equals("click_home_setting", mDrawIdentifier)) {
            if (mTouchDownPt[1] != 0) {
                child.layout(mLeft, mTouchDownPt[1] + UIUtils.dip2px(mContext, 25.0f) - 30 - (getPaddingTop() / 2), mRight,
                        mTouchDownPt[1] + mBottom - mTop + UIUtils.dip2px(mContext, 25.0f) - 30 - (getPaddingTop() / 2));
            } else {
                child.layout(mLeft, mTop + UIUtils.dip2px(mContext, 25.0f), mRight, mTouchDownPt[1] + mBottom + UIUtils.dip2px(mContext, 25.0f));
            }

        } else if (TextUtils.equals("long_click_icon", mDrawIdentifier)) {
            // Places the first child's bottom dip2px of 41 above the touch point while keeping its
            // height of mBottom - mTop.
            child.layout(mLeft, mTop - mBottom + mTouchDownPt[1] - UIUtils.dip2px(mContext, 41.0f), mRight, mTouchDownPt[1] - UIUtils.dip2px(mContext, 41.0f));
            View child1 = getChildAt(1);
            if (child1 != null) {
                // The optional second child becomes a box dip2px of 10 to each side of x, spanning
                // from 41 to 25 above the point, directly under the first child.
                child1.layout(mTouchDownPt[0] - UIUtils.dip2px(mContext, 10.0f), mTouchDownPt[1] - UIUtils.dip2px(mContext, 41.0f), mTouchDownPt[0] + UIUtils.dip2px(mContext, 10.0f), mTouchDownPt[1] - UIUtils.dip2px(mContext, 25.0f));
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Context context = mContext;
        // Top padding starts at the status bar height. setInsets later replaces all four sides,
        // and updateTouchLocation reads this padding.
        setPadding(0, Utilities.getStatusBarHeight(context), 0, 0);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (mIsInitialized) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            final Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);

            // Taking the larger of the measured size and the display size keeps the dim layer over
            // the whole display, even when this view is smaller.
            final int width = Math.max(getMeasuredWidth(), metrics.widthPixels);
            final int height = Math.max(getMeasuredHeight(), metrics.heightPixels);

            final int appOffsetY = width / 3 * 2;


            Bitmap tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(tmpBitmap);
            tmpCanvas.drawColor(0x33000000);
            Paint erasePaint = mErasePaint;
            // The alpha must be reset to opaque, because the setAlpha(0) below stays on the shared
            // paint after each draw.
            erasePaint.setColor(0xFFFFFFFF);

            if (TextUtils.equals("hold_background", mDrawIdentifier)) {
                if ((mTouchDownPt[0] == 0) || (mTouchDownPt[1] == 0)) {
                    mTouchDownPt[0] = metrics.widthPixels / 2;
                    // Fallback example: a view and display 1080 wide with height 2340 give
                    // appOffsetY 720, so the point becomes (540, 450). The point is stored, so
                    // later draws reuse it.
                    mTouchDownPt[1] = metrics.heightPixels / 2 - appOffsetY;
                }
            }

            // With SRC, the outer circle writes opaque white and the inner circle, now fully
            // transparent, replaces its centre. This leaves a white ring around a clear hole
            // through the dim layer.
            tmpCanvas.drawCircle(mTouchDownPt[0], mTouchDownPt[1], Utilities.pxFromDp(45.0f, metrics), erasePaint);
            erasePaint.setAlpha(0x00);
            tmpCanvas.drawCircle(mTouchDownPt[0], mTouchDownPt[1], Utilities.pxFromDp(33.5f, metrics), erasePaint);

            canvas.drawBitmap(tmpBitmap, 0, 0, null);
            tmpCanvas.setBitmap(null);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void setInsets(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);

        if (mLauncher != null) {
            // New insets change the padding that updateTouchLocation reads, so the point is
            // computed again 200 ms later, but only once a Launcher is known.
            postDelayed(() -> refreshTouchLocation(this), 200);
        }
    }
}
