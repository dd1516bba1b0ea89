package app.sticker;

import android.graphics.Rect;

/**
 * Represents an edge of the crop window
 */
public enum CropEdge
{
    /**
     * Each constant holds one mutable position shared across the app, so the four constants
     * together describe the one crop window.
     */
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * The position of this edge
     */
    public float position;

    /**
     * Returns true if the crop window is out of image bound.
     */
    public static boolean isOutOfBounds(Rect bounds, float centerY,
        float centerX, float y, float x) {
        // Arguments are read in the order top, left, bottom, right, whatever their names say.
        // Lying exactly on a side counts as inside.
        return centerY < bounds.top ||
                centerX < bounds.left ||
                y > bounds.bottom ||
                x > bounds.right;
    }

    /**
     * Recomputes this edge from the other three edges so that the crop window keeps the given
     * aspect ratio (width / height).
     *
     * @param aspectRatio width divided by height
     */
    public final void setPosition(float aspectRatio) {
        final float left = LEFT.position;
        final float top = TOP.position;
        final float right = RIGHT.position;
        final float bottom = BOTTOM.position;

        // All four positions are read before the switch, so the computed edge never uses its own
        // old value. Example: LEFT with right 300, top 100, bottom 200 and ratio 2 gives 300 - 100
        // * 2 = 100.
        switch (this) {
            case LEFT:
                position = right - (bottom - top) * aspectRatio;
                break;
            case TOP:
                position = bottom - (right - left) / aspectRatio;
                break;
            case RIGHT:
                position = android.support.v4.media.FloatAndStringSteps.w(bottom, top, aspectRatio, left);
                break;
            case BOTTOM:
                position = android.support.v4.media.FloatAndStringSteps.B(right, left, aspectRatio, top);
                break;
        }
    }

    /**
     * Moves this edge towards the given point. The edge snaps to the matching side of the bounds
     * when it is closer than {@code snapRadius}; otherwise the window is kept from getting smaller
     * than 40.0F on either side.
     *
     * @param x           proposed x-value to move to
     * @param y           proposed y-value to move to
     * @param snapRadius  distance within which the edge snaps to the bounds
     * @param aspectRatio width divided by height
     */
    public final void clampPosition(Rect bounds, float x, float y, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT:
                // The distance is negative when x is past the bound, so such a point also snaps
                // onto bounds.left.
                if (x - bounds.left < snapRadius) {
                    position = bounds.left;
                } else {
                    final float right = RIGHT.position;
                    final float minSizeLimit = right - 40.0F;
                    // The smallest candidate wins: x itself, right - 40 when the width would fall
                    // under 40, and right - ratio * 40 when the height (right - x) / ratio would.
                    // Example: right 200, ratio 2, x 150 gives height 25, so the edge goes to 120,
                    // leaving an 80 by 40 window.
                    position = Math.min(x,
                            Math.min(x >= minSizeLimit ? minSizeLimit : Float.POSITIVE_INFINITY,
                                    (right - x) / aspectRatio <= 40.0F ? right - aspectRatio * 40.0F : Float.POSITIVE_INFINITY));
                }
                break;
            case TOP:
                if (y - bounds.top < snapRadius) {
                    position = bounds.top;
                } else {
                    final float bottom = BOTTOM.position;
                    final float minSizeLimit = bottom - 40.0F;
                    position = Math.min(y,
                            Math.min(y >= minSizeLimit ? minSizeLimit : Float.POSITIVE_INFINITY,
                                    (bottom - y) * aspectRatio <= 40.0F ? bottom - 40.0F / aspectRatio : Float.POSITIVE_INFINITY));
                }
                break;
            case RIGHT:
                if (bounds.right - x < snapRadius) {
                    position = bounds.right;
                } else {
                    final float left = LEFT.position;
                    final float minSizeLimit = left + 40.0F;
                    // Mirror of LEFT: max keeps the right edge at least 40 wide and 40 high past
                    // LEFT.
                    position = Math.max(x,
                            Math.max(x <= minSizeLimit ? minSizeLimit : Float.NEGATIVE_INFINITY,
                                    (x - left) / aspectRatio <= 40.0F ? aspectRatio * 40.0F + left : Float.NEGATIVE_INFINITY));
                }
                break;
            case BOTTOM:
                if (bounds.bottom - y < snapRadius) {
                    position = bounds.bottom;
                } else {
                    final float top = TOP.position;
                    final float minSizeLimit = top + 40.0F;
                    // The order of the two candidates does not matter, since max is symmetric.
                    position = Math.max(y,
                            Math.max((y - top) * aspectRatio <= 40.0F ? 40.0F / aspectRatio + top : Float.NEGATIVE_INFINITY,
                                    y <= minSizeLimit ? minSizeLimit : Float.NEGATIVE_INFINITY));
                }
                break;
        }
    }

    /**
     * Checks what happens when the given edge is snapped to its side of the bounds and this edge
     * is then fitted to the aspect ratio.
     *
     * @param edge        Edge that would be snapped to the bounds
     * @param aspectRatio width divided by height
     * @return true if the resulting window would lie outside the bounds, or if the pair of edges
     * is not handled.
     */
    public final boolean isMoveAllowed(CropEdge edge, Rect bounds, float aspectRatio) {
        float boundary;
        switch (edge) {
            case LEFT:
                boundary = bounds.left;
                break;
            case TOP:
                boundary = bounds.top;
                break;
            case RIGHT:
                boundary = bounds.right;
                break;
            case BOTTOM:
                boundary = bounds.bottom;
                break;
            // A non-null enum value never reaches this branch. A null edge throws in the switch
            // above.
            default:
                boundary = edge.position;
                break;
        }
        // distance the given edge would move when snapped
        final float offset = boundary - edge.position;

        switch (this) {
            case LEFT:
                if (edge.equals(TOP)) {
                    final float top = bounds.top;
                    final float bottom = BOTTOM.position - offset;
                    final float right = RIGHT.position;
                    return isOutOfBounds(bounds, top, right - (bottom - top) * aspectRatio, bottom, right);
                }
                if (edge.equals(BOTTOM)) {
                    final float bottom = bounds.bottom;
                    final float top = TOP.position - offset;
                    final float right = RIGHT.position;
                    return isOutOfBounds(bounds, top, right - (bottom - top) * aspectRatio, bottom, right);
                }
                break;
            case TOP:
                if (edge.equals(LEFT)) {
                    final float left = bounds.left;
                    final float right = RIGHT.position - offset;
                    final float bottom = BOTTOM.position;
                    return isOutOfBounds(bounds, bottom - (right - left) / aspectRatio, left, bottom, right);
                }
                if (edge.equals(RIGHT)) {
                    final float right = bounds.right;
                    final float left = LEFT.position - offset;
                    final float bottom = BOTTOM.position;
                    return isOutOfBounds(bounds, bottom - (right - left) / aspectRatio, left, bottom, right);
                }
                break;
            case RIGHT:
                if (edge.equals(TOP)) {
                    final float top = bounds.top;
                    final float bottom = BOTTOM.position - offset;
                    final float left = LEFT.position;
                    return isOutOfBounds(bounds, top, left, bottom,
                            android.support.v4.media.FloatAndStringSteps.w(bottom, top, aspectRatio, left));
                }
                if (edge.equals(BOTTOM)) {
                    final float bottom = bounds.bottom;
                    final float top = TOP.position - offset;
                    final float left = LEFT.position;
                    return isOutOfBounds(bounds, top, left, bottom,
                            android.support.v4.media.FloatAndStringSteps.w(bottom, top, aspectRatio, left));
                }
                break;
            case BOTTOM:
                if (edge.equals(LEFT)) {
                    final float left = bounds.left;
                    final float right = RIGHT.position - offset;
                    final float top = TOP.position;
                    return isOutOfBounds(bounds, top, left,
                            android.support.v4.media.FloatAndStringSteps.B(right, left, aspectRatio, top), right);
                }
                if (edge.equals(RIGHT)) {
                    final float right = bounds.right;
                    final float left = LEFT.position - offset;
                    final float top = TOP.position;
                    return isOutOfBounds(bounds, top, left,
                            android.support.v4.media.FloatAndStringSteps.B(right, left, aspectRatio, top), right);
                }
                break;
        }
        // Pairs on the same axis, such as LEFT with RIGHT or with itself, are not handled and
        // count as out of bounds.
        return true;
    }

    /**
     * Determine if this edge is closer than the given distance to the matching side of the bounds.
     *
     * @param threshold The threshold distance. Ex: 5px.
     * @return true if the edge is within that distance, false otherwise.
     */
    public final boolean isNearEdge(Rect bounds, float threshold) {
        switch (this) {
            case LEFT:
                // Distances are negative once the edge is past the bound, so those edges also
                // count as near.
                return position - bounds.left < threshold;
            case TOP:
                return position - bounds.top < threshold;
            case RIGHT:
                return bounds.right - position < threshold;
            case BOTTOM:
                return bounds.bottom - position < threshold;
            default:
                return false;
        }
    }

    /**
     * No bounds or minimum-size check is made here.
     */
    public final void shift(float distance) {
        position += distance;
    }

    /**
     * Moves this edge onto the matching side of the bounds.
     *
     * @return the distance the edge was moved
     */
    public final float snap(Rect bounds) {
        final float oldPosition = position;
        switch (this) {
            case LEFT:
                position = bounds.left;
                break;
            case TOP:
                position = bounds.top;
                break;
            case RIGHT:
                position = bounds.right;
                break;
            case BOTTOM:
                position = bounds.bottom;
                break;
        }
        // Signed distance. Example: LEFT at 30 snapping to 10 returns -20.
        return position - oldPosition;
    }
}
