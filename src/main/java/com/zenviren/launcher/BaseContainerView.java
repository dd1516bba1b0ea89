package com.zenviren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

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
}
