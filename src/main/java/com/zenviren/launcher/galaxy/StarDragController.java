/*
 * Drags a star across a GalaxyPage by touch. starDrag arms a drag with a page and star;
 * onControllerInterceptTouchEvent then claims the gesture while both are set, unless the
 * desktop-lock preference is on. Each move computes a new position as page fractions, snapping
 * onto the page's lovePaths, keeping the star on its circle, or shifting it freely, then lays out
 * the star's view there and redraws. Up or cancel calls the page's update() and clears the drag
 * state.
 */
package com.zenviren.launcher.galaxy;

import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.util.TouchController;

import java.util.ArrayList;
import java.util.List;

import app.theme.util.AppUtils;

public final class StarDragController implements TouchController {

    final Launcher mLauncher;
    /**
     * Movement beyond this many pixels from the down point closes open floating views.
     */
    final int mSlop;

    public StarDragController(Launcher launcher) {
        super();
        new Path();
        this.mLauncher = launcher;
        this.mSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
    }

    /**
     * Keeps right and bottom one pixel inside the visible rect: with rect (0, 0, 1080, 1920),
     * touch (1200, -5) gives (1079, 0). Returns the shared mTmpPoint, which the next call
     * overwrites.
     */
    private int[] getClampedDragLayerPos(float touchX, float touchY) {
        final View dragLayer = mLauncher.getDragLayer();
        final Rect mDragLayerRect = this.mDragLayerRect;
        dragLayer.getLocalVisibleRect(mDragLayerRect);
        mTmpPoint[0] = (int) Math.max(mDragLayerRect.left, Math.min(touchX, mDragLayerRect.right - 1));
        mTmpPoint[1] = (int) Math.max(mDragLayerRect.top, Math.min(touchY, mDragLayerRect.bottom - 1));
        return mTmpPoint;
    }

    /**
     * Down point, clamped when recorded by the intercept and raw when recorded by the touch
     * handler; starDrag copies it into mLastTouch as the base for move offsets.
     */
    private int mMotionDownX;
    private int mMotionDownY;
    private final int[] mTmpPoint = new int[2];
    private final Rect mDragLayerRect = new Rect();
    final int[] mLastTouch = new int[2];

    GalaxyPage galaxyPage;
    /**
     * Set by starDrag and cleared on up or cancel; the controller intercepts only while this and
     * galaxyPage are both set.
     */
    GalaxyPage$Star mStar;

    private final Rect tempRectF = new Rect();

    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent ev) {

        // Read on every event; when locked nothing is intercepted and no down point is recorded.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mLauncher);
        boolean locked = sp.getBoolean("pref_desktop_lock_desktop", false);
        if (locked) return false;
        int action = ev.getAction();
        int[] params = getClampedDragLayerPos(ev.getX(), ev.getY());
        int x = params[0];
        int y = params[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = x;
                mMotionDownY = y;
                break;
            case MotionEvent.ACTION_UP:
                galaxyPage = null;
                mStar = null;
                break;
        }
        return galaxyPage != null && mStar != null;
    }

    @Override
    public final boolean onControllerTouchEvent(MotionEvent ev) {
        if (galaxyPage == null && mStar == null) return false;
        int[] point;
        int action = ev.getAction();
        int[] touch = mLastTouch;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = (int) ev.getX();
                mMotionDownY = (int) ev.getY();
                touch[0] = mMotionDownX;
                touch[1] = mMotionDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                point = getClampedDragLayerPos(ev.getX(), ev.getY());
                int pointX = point[0];
                int pointY = point[1];
                // Offsets are taken from the previous move's point, saved in mLastTouch at the end
                // of each move, so the free branch adds motion step by step.
                float xOffset = pointX - touch[0];
                float yOffset = pointY - touch[1];
                if (Math.abs(pointX - mMotionDownX) > mSlop
                        || Math.abs(pointY - mMotionDownY) > mSlop) {
                    AbstractFloatingView.closeOpenViews(mLauncher,
                            false, 512);
                }
                if (mStar != null) {
                    // Path snapping, used when the page has lovePaths and the star has no
                    // relativeStar entries: a one-pixel-high row and a one-pixel-wide column
                    // through the touch point are cut against each path, and both corners of every
                    // resulting rectangle become candidates.
                    if (AppUtils.isNotEmpty(this.galaxyPage.lovePaths) && mStar.relativeStar.size() == 0) {//坐标
                        List<PointF> pointFS = new ArrayList<>();
                        final float viewWidth = galaxyPage.getWidth();
                        final float viewHeight = galaxyPage.getHeight();
                        for (Path path : this.galaxyPage.lovePaths) {
                            tempRectF.set(0, pointY, (int) viewWidth, pointY + 1);
                            Region line = new Region(tempRectF);
                            Region region = new Region();
                            // setPath keeps only the path's filled pixels inside the line; op
                            // reports whether the intersection is non-empty.
                            region.setPath(path, line);
                            boolean intersects = region.op(line, Region.Op.INTERSECT);
                            if (intersects) {
                                for (RegionIterator iterator = new RegionIterator(region); iterator.next(tempRectF); ) {
                                    pointFS.add(new PointF(tempRectF.left, tempRectF.top));
                                    pointFS.add(new PointF(tempRectF.right, tempRectF.bottom));
                                }
                            }
                        }
                        for (Path path : this.galaxyPage.lovePaths) {
                            tempRectF.set(pointX, 0, pointX + 1, (int) viewHeight);
                            Region line = new Region(tempRectF);
                            Region region = new Region();
                            region.setPath(path, line);
                            boolean intersects = region.op(line, Region.Op.INTERSECT);
                            if (intersects) {
                                for (RegionIterator iterator = new RegionIterator(region); iterator.next(tempRectF); ) {
                                    pointFS.add(new PointF(tempRectF.left, tempRectF.top));
                                    pointFS.add(new PointF(tempRectF.right, tempRectF.bottom));
                                }
                            }
                        }

                        // Picks the nearest candidate: touch (100, 200) with candidates (90, 200)
                        // and (100, 230) gives distances 10 and 30, so the star moves to (90,
                        // 200). With no candidates the star stays put.
                        if (pointFS.size() > 0) {
                            int x = pointX;
                            int y = pointY;
                            float minDistance = Integer.MAX_VALUE;
                            for (PointF pointF : pointFS) {
                                float distance = (float) Math.hypot(pointX - pointF.x, pointY - pointF.y);
                                if (distance < minDistance) {
                                    minDistance = distance;
                                    x = (int) pointF.x;
                                    y = (int) pointF.y;
                                }
                            }
                            this.mStar.starImpl.x = (x / viewWidth);
                            this.mStar.starImpl.y = (y / viewHeight);
                        }


                    } else if (mStar.starImpl.angle >= 0) {
                        float viewWidth = galaxyPage.getWidth();
                        float viewHeight = galaxyPage.getHeight();
                        int[] center = galaxyPage.getCircleCenter((int) viewWidth, (int) viewHeight, this.mStar.starImpl.radius);//圆心
                        int radius = center[2];
                        double atan2 = Math.atan2(pointY - center[1], pointX - center[0]);
                        double v = Math.toDegrees(atan2);
                        // atan2 gives -180 to 180 degrees; -90 becomes 270, and exactly 0 becomes
                        // 360.
                        mStar.starImpl.angle = (float) ((v > 0) ? v : v + 360);
                        float x = (float) (center[0] + radius * Math.cos(atan2));
                        float y = (float) (center[1] + radius * Math.sin(atan2));

                        // Keep the star inside the page horizontally, moving it along the circle
                        float clampedX = Math.min(viewWidth, Math.max(x, 0));
                        // Example: page width 1000 and radius 600 with x clamped to 0 gives
                        // acos(-500/600), about 146 degrees.
                        if (clampedX != x) {
                            // acos returns 0 to 180 degrees; its sign follows the unclamped angle,
                            // so a clamped star stays on the same side of the centre.
                            atan2 = Math.copySign(Math.acos((clampedX - viewWidth / 2) / radius), Math.sin(atan2));
                            v = Math.toDegrees(atan2);
                            mStar.starImpl.angle = (float) ((v > 0) ? v : v + 360);
                            y = (float) (center[1] + radius * Math.sin(atan2));
                            x = clampedX;
                        }
                        mStar.starImpl.x = (x / viewWidth);
                        mStar.starImpl.y = (y / viewHeight);
                    } else {
                        // Free branch: the pixel delta becomes a page fraction, so a 54-pixel move
                        // on a 1080-wide page adds 0.05 to x.
                        mStar.starImpl.x = (mStar.starImpl.x + 1f * xOffset / galaxyPage.getWidth());
                        mStar.starImpl.y = (mStar.starImpl.y + 1f * yOffset / galaxyPage.getHeight());
                    }

                    // The view is laid out directly around the new centre, anchored vertically by
                    // half the icon size for a BubbleTextView, half the width for a FolderIcon,
                    // else half the height; a 200x250 BubbleTextView with icon size 120 at (500,
                    // 800) gets (400, 740, 600, 990).
                    int iconWidth = mStar.targetView.getMeasuredWidth();
                    int iconHeight = mStar.targetView.getMeasuredHeight();
                    int mIconOffSet = iconHeight / 2;
                    if (mStar.targetView instanceof BubbleTextView) {
                        mIconOffSet = ((BubbleTextView) mStar.targetView).getIconSize() / 2;
                    } else if (mStar.targetView instanceof FolderIcon) {
                        mIconOffSet = iconWidth / 2;
                    }
                    int realCenterX = (int) (galaxyPage.getWidth() * mStar.starImpl.x);
                    int realCenterY = (int) (galaxyPage.getHeight() * mStar.starImpl.y);
                    mStar.targetView.layout(realCenterX - iconWidth / 2, realCenterY - mIconOffSet,
                            realCenterX + iconWidth / 2, realCenterY + iconHeight - mIconOffSet);

                    galaxyPage.invalidate();

                }
                touch[0] = pointX;
                touch[1] = pointY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The page's update() runs once per finished drag, before both fields are cleared
                // so later events are no longer intercepted.
                galaxyPage.update();
                galaxyPage = null;
                mStar = null;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Uses the down point last recorded as the start of move offsets, so it needs to be called
     * after the down event of the same gesture.
     */
    public final void starDrag(GalaxyPage galaxyPage, GalaxyPage$Star star) {
        this.galaxyPage = galaxyPage;
        mStar = star;
        mLastTouch[0] = mMotionDownX;
        mLastTouch[1] = mMotionDownY;
    }
}
