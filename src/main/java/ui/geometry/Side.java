/*
 * Models the four edges of an axis-aligned rectangle, each enum constant holding one mutable
 * coordinate, so the rectangle is global state shared by every user of Side. Most methods move one
 * edge: snapping it to a bounds Rect, shifting it, clamping it against a drag point with a 40 px
 * minimum size and an aspect ratio taken as width over height, or recomputing it from the other
 * three edges. canMove and isNearEdge test a proposed or current position against the bounds
 * without changing any edge.
 */
package ui.geometry;

import android.graphics.Rect;
import android.support.v4.media.FloatAndStringSteps;

public enum Side {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * One value per constant, not per rectangle: two rectangles using Side at once would overwrite
     * each other's edges.
     */
    public float coordinate;

    /**
     * Arguments come in the order top, left, bottom, right; true if any edge crosses the matching
     * rect edge.
     */
    public static boolean isOutside(Rect rect, float top, float left, float bottom, float right) {
        return top < ((float) rect.top) || left < ((float) rect.left) || bottom > ((float) rect.bottom) || right > ((float) rect.right);
    }

    public final void setPositionByRatio(float aspectRatio) {
        float left = LEFT.coordinate;
        float top = TOP.coordinate;
        float right = RIGHT.coordinate;
        float bottom = BOTTOM.coordinate;
        // Ordinals follow declaration order: 0 LEFT, 1 TOP, 2 RIGHT, 3 BOTTOM.
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                float position;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        return;
                    }
                    position = FloatAndStringSteps.B(right, left, aspectRatio, top);
                } else {
                    position = FloatAndStringSteps.w(bottom, top, aspectRatio, left);
                }
                coordinate = position;
            } else {
                // Top from width and ratio: left 0, right 300, bottom 400 and ratio 1.5 give 400 -
                // 200 = 200.
                coordinate = bottom - ((right - left) / aspectRatio);
            }
        } else {
            // Left from height and ratio: top 0, bottom 100, right 300 and ratio 1.5 give 300 -
            // 150 = 150.
            coordinate = right - ((bottom - top) * aspectRatio);
        }
    }

    // Snaps to the bounds edge when within snapRadius; otherwise keeps at least 40 px from the opposite edge.
    public final void clampPosition(Rect rect, float x, float y, float snapRadius, float aspectRatio) {
        float position;
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        return;
                    }
                    float edge = (float) rect.bottom;
                    if (edge - y < snapRadius) {
                        position = edge;
                    } else {
                        float top = TOP.coordinate;
                        float minBottom = top + 40.0f;
                        // Keeps the height at least 40 and the width, height times ratio, at least
                        // 40: top 100, ratio 0.5 and y 150 give max(150, 180) = 180.
                        position = Math.max(y, Math.max((y - top) * aspectRatio <= 40.0f ? top + (40.0f / aspectRatio) : Float.NEGATIVE_INFINITY, y <= minBottom ? minBottom : Float.NEGATIVE_INFINITY));
                    }
                } else {
                    float edge = (float) rect.right;
                    if (edge - x < snapRadius) {
                        position = edge;
                    } else {
                        float left = LEFT.coordinate;
                        float minRight = left + 40.0f;
                        // Same rule for width: left 100, ratio 2 and x 150 give max(150, 180) =
                        // 180, a box 80 wide and 40 tall.
                        position = Math.max(x, Math.max(x <= minRight ? minRight : Float.NEGATIVE_INFINITY, (x - left) / aspectRatio <= 40.0f ? (40.0f * aspectRatio) + left : Float.NEGATIVE_INFINITY));
                    }
                }
            } else {
                float edge = (float) rect.top;
                if (y - edge < snapRadius) {
                    position = edge;
                } else {
                    float bottom = BOTTOM.coordinate;
                    float maxTop = bottom - 40.0f;
                    // Bottom 400, ratio 0.5, y 340: the ratio term gives 400 - 80 = 320, leaving a
                    // box 40 wide and 80 tall.
                    position = Math.min(y, Math.min(y >= maxTop ? maxTop : Float.POSITIVE_INFINITY, (bottom - y) * aspectRatio <= 40.0f ? bottom - (40.0f / aspectRatio) : Float.POSITIVE_INFINITY));
                }
            }
        } else {
            float edge = (float) rect.left;
            // x - edge is negative when x lies left of the bounds, so such points snap as well.
            if (x - edge < snapRadius) {
                position = edge;
            } else {
                float right = RIGHT.coordinate;
                float maxLeft = right - 40.0f;
                // Right 300, ratio 2, x 270: min(270, 260, 220) = 220, leaving a box 80 wide and
                // 40 tall.
                position = Math.min(x, Math.min(x >= maxLeft ? maxLeft : Float.POSITIVE_INFINITY, (right - x) / aspectRatio <= 40.0f ? right - (aspectRatio * 40.0f) : Float.POSITIVE_INFINITY));
            }
        }
        coordinate = position;
    }

    // Returns true when snapping the given side to the bounds would push the ratio-bound edges outside rect.
    public final boolean canMove(Side side, Rect rect, float aspectRatio) {
        float current = side.coordinate;
        int sideOrdinal = side.ordinal();
        float edge = current;
        if (sideOrdinal != 0) {
            if (sideOrdinal != 1) {
                if (sideOrdinal == 2) {
                    edge = (float) rect.right;
                } else if (sideOrdinal == 3) {
                    edge = (float) rect.bottom;
                }
            } else {
                edge = (float) rect.top;
            }
        } else {
            edge = (float) rect.left;
        }
        // offset is how far side must travel to reach its rect edge; the opposite edge is then
        // moved the other way by the same amount.
        float offset = edge - current;
        int ordinal = ordinal();
        Side topSide = TOP;
        Side bottomSide = BOTTOM;
        Side rightSide = RIGHT;
        // This side is then recomputed through the ratio from the snapped, shifted and fixed
        // edges, and the result is passed to isOutside.
        if (ordinal != 0) {
            Side leftSide = LEFT;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        if (side.equals(leftSide)) {
                            float snapped = (float) rect.left;
                            float shifted = rightSide.coordinate - offset;
                            float fixed = topSide.coordinate;
                            return isOutside(rect, fixed, snapped, FloatAndStringSteps.B(shifted, snapped, aspectRatio, fixed), shifted);
                        } else if (side.equals(rightSide)) {
                            float snapped = (float) rect.right;
                            float shifted = leftSide.coordinate - offset;
                            float fixed = topSide.coordinate;
                            return isOutside(rect, fixed, shifted, FloatAndStringSteps.B(snapped, shifted, aspectRatio, fixed), snapped);
                        }
                    }
                } else if (side.equals(topSide)) {
                    float snapped = (float) rect.top;
                    float shifted = bottomSide.coordinate - offset;
                    float fixed = leftSide.coordinate;
                    return isOutside(rect, snapped, fixed, shifted, FloatAndStringSteps.w(shifted, snapped, aspectRatio, fixed));
                } else if (side.equals(bottomSide)) {
                    float snapped = (float) rect.bottom;
                    float shifted = topSide.coordinate - offset;
                    float fixed = leftSide.coordinate;
                    return isOutside(rect, shifted, fixed, snapped, FloatAndStringSteps.w(snapped, shifted, aspectRatio, fixed));
                }
            } else if (side.equals(leftSide)) {
                float snapped = (float) rect.left;
                float shifted = rightSide.coordinate - offset;
                float fixed = bottomSide.coordinate;
                // Top is recomputed as bottom - (right - left) / ratio, as in setPositionByRatio.
                return isOutside(rect, fixed - ((shifted - snapped) / aspectRatio), snapped, fixed, shifted);
            } else if (side.equals(rightSide)) {
                float snapped = (float) rect.right;
                float shifted = leftSide.coordinate - offset;
                float fixed = bottomSide.coordinate;
                return isOutside(rect, fixed - ((snapped - shifted) / aspectRatio), shifted, fixed, snapped);
            }
        } else if (side.equals(topSide)) {
            float snapped = (float) rect.top;
            float shifted = bottomSide.coordinate - offset;
            float fixed = rightSide.coordinate;
            // This LEFT, side TOP, bounds 0 to 400 on both axes, TOP 50, BOTTOM 250, RIGHT 350,
            // ratio 1: offset -50, bottom becomes 300, left 350 - 300 = 50, nothing lies outside,
            // so false.
            return isOutside(rect, snapped, fixed - ((shifted - snapped) * aspectRatio), shifted, fixed);
        } else if (side.equals(bottomSide)) {
            float snapped = (float) rect.bottom;
            float shifted = topSide.coordinate - offset;
            float fixed = rightSide.coordinate;
            return isOutside(rect, shifted, fixed - ((snapped - shifted) * aspectRatio), snapped, fixed);
        }
        // Reached when side is this side itself or its opposite.
        return true;
    }

    /**
     * True when the inward distance from this side to the matching rect edge is below threshold,
     * as for LEFT at 12 with rect.left 0 and threshold 20; a coordinate past the edge gives a
     * negative distance and also counts.
     */
    public final boolean isNearEdge(Rect rect, float threshold) {
        if (ordinal() != 0) {
            if (ordinal() != 1) {
                if (ordinal() == 2) {
                    if (((float) rect.right) - coordinate < threshold) {
                        return true;
                    }
                    return false;
                } else if (ordinal() != 3) {
                    return false;
                } else {
                    if (((float) rect.bottom) - coordinate < threshold) {
                        return true;
                    }
                    return false;
                }
            } else if (coordinate - ((float) rect.top) < threshold) {
                return true;
            } else {
                return false;
            }
        } else if (coordinate - ((float) rect.left) < threshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves this side by delta without any bounds check.
     */
    public final void shift(float delta) {
        coordinate += delta;
    }

    /**
     * Moves this side onto its rect edge and returns the signed move: LEFT at 30 with rect.left 10
     * returns -20.
     */
    public final float snapToEdge(Rect rect) {
        float previous = coordinate;
        if (ordinal() != 0) {
            if (ordinal() != 1) {
                if (ordinal() == 2) {
                    coordinate = (float) rect.right;
                } else if (ordinal() == 3) {
                    coordinate = (float) rect.bottom;
                }
            } else {
                coordinate = (float) rect.top;
            }
        } else {
            coordinate = (float) rect.left;
        }
        return coordinate - previous;
    }
}
