package com.zenviren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

/**
 * A launcher panel (the app drawer) whose content is inflated on first use. Work that needs the
 * content waits in postDelayRunnable until inflate() has run.
 */
public class BaseContainerView extends FrameLayout {
    protected boolean isInflate;
    private final ArrayList<Runnable> mPending = new ArrayList<>();

    public BaseContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Runs r now when the content exists, else right after inflate(). */
    public void postDelayRunnable(Runnable r) {
        if (isInflate) {
            r.run();
        } else {
            mPending.add(r);
        }
    }

    /** Marks the content as inflated and runs the waiting work; subclasses inflate first. */
    public void inflate() {
        isInflate = true;
        ArrayList<Runnable> pending = new ArrayList<>(mPending);
        mPending.clear();
        for (Runnable r : pending) {
            r.run();
        }
    }

    /** Rebuilds the list of apps shown; the base panel holds none (AllAppsContainerView does). */
    public void resetAllApps() {
    }

    /** Runs the work that waits for view's content now (AppStartupTask mode 2). */
    public static void runPendingUpdate(BaseContainerView view) {
        ArrayList<Runnable> pending = new ArrayList<>(view.mPending);
        view.mPending.clear();
        for (Runnable r : pending) {
            r.run();
        }
    }

    /** The panel's background, drawn by the reveal view. */
    protected Drawable mBaseDrawable;
    private View mContent;
    private View mRevealView;

    /** The view that holds the panel's content (R.id.main_content), once inflated; else null. */
    public View getContentView() {
        if (mContent == null) {
            mContent = findViewById(R.id.main_content);
        }
        return mContent;
    }

    /** The view behind the content that draws the background (R.id.reveal_view), once inflated; else null. */
    public View getRevealView() {
        if (mRevealView == null) {
            mRevealView = findViewById(R.id.reveal_view);
        }
        return mRevealView;
    }

    /**
     * Gives the background of the inflated content the panel's padding; subclasses call it at
     * the end of inflate().
     */
    protected void finishInflate() {
        if (mBaseDrawable == null) {
            mBaseDrawable = new ColorDrawable(getResources().getColor(R.color.allAppsDefaultContainerBgColor));
        }
        updateBackground(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** Draws the background inset by the given edges behind the content. */
    public void updateBackground(int left, int top, int right, int bottom) {
        if (getRevealView() != null) {
            mRevealView.setBackground(new InsetDrawable(mBaseDrawable, left, top, right, bottom));
        }
    }

    /** The view that touches on the panel's edges go to. */
    public View getTouchDelegateTargetView() {
        return getContentView();
    }
}
