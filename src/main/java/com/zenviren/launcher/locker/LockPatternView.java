/*
 * Records one stroke across a 3x3 grid as an ordered list of cells, draws it, and reports it when
 * the finger lifts; the static helpers keep and compare the pattern string in the default shared
 * preferences. A touch down clears the old stroke, each move adds the dot under the finger, and
 * the lift hands getPattern() to listener; the listener then calls setWrong or clearPattern to
 * show its verdict. All positions come from cellSize, a third of the smaller side, so the grid
 * stays square and anchored at the top left.
 */
package com.zenviren.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of dots that the user joins with one stroke. The pattern is the joined cells in
 * order as a string of cell numbers 0-8 (row by row), e.g. "0125". The unlock pattern of hidden
 * apps and the kids' zone is kept under pref_common_change_unlock_pattern in this form.
 */
public class LockPatternView extends View {
    public static final String PREF_PATTERN = "pref_common_change_unlock_pattern";

    /** Told when a stroke ends, with the pattern drawn. */
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    public OnPatternListener listener;
    /**
     * Joined cells in stroke order; onTouchEvent adds a cell only once, and each value is a single
     * digit 0-8, so the pattern string has one character per cell.
     */
    public final ArrayList<Integer> cells = new ArrayList<>();
    /** Shows the current stroke in the error colour until it is cleared. */
    public boolean wrong;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 in both means no finger is down, which makes onDraw skip the line that trails to the
     * finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line width is 6 dp, e.g. 18 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(6 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The stored unlock pattern, "" when none is set. */
    public static String getStoredPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PATTERN, "");
    }

    public static void storePattern(Context context, String pattern) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PATTERN, pattern).apply();
    }

    /** True when a pattern is stored and the given one is the same. */
    public static boolean matchesStoredPattern(Context context, String pattern) {
        String stored = getStoredPattern(context);
        // An empty stored value means no pattern is set, so nothing matches until one is stored,
        // not even an empty argument.
        return !stored.isEmpty() && stored.equals(pattern);
    }

    /**
     * Cells [0, 1, 2, 5] give "0125"; the length equals the cell count, which ChooseLockPattern
     * compares with MIN_CELLS.
     */
    public String getPattern() {
        StringBuilder sb = new StringBuilder();
        for (int cell : cells) {
            sb.append(cell);
        }
        return sb.toString();
    }

    public void clearPattern() {
        cells.clear();
        wrong = false;
        touchX = touchY = -1;
        invalidate();
    }

    public void setWrong() {
        wrong = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height, as in a scrolling parent, takes the width; otherwise the smaller
        // side keeps the view square. A zero result falls back to 240 dp.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        if (size == 0) {
            size = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    /** The cell whose dot (a circle of a third of the cell) holds the point, or -1. */
    public int cellAt(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return -1;
        }
        // Worked case with cellSize 100: (150, 30) gives column 1, row 0, cell 1 with centre (150,
        // 50); 0² + 20² = 400 is within (100/3)² ≈ 1111, so cell 1 is hit. The hit radius is a
        // third of the cell while the drawn dot is an eighth.
        int col = (int) (x / size);
        int row = (int) (y / size);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        int cell = row * 3 + col;
        float dx = x - centerX(cell);
        float dy = y - centerY(cell);
        return dx * dx + dy * dy <= (size / 3) * (size / 3) ? cell : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through so that the point where the stroke starts can already join its
                // first cell.
                clearPattern();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(event.getX(), event.getY());
                // Only cells whose dot some touch sample lands in are added; a repeat visit
                // changes nothing.
                if (cell >= 0 && !cells.contains(cell)) {
                    cells.add(cell);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                invalidate();
                // A stroke that touched no dot reports nothing, so the listener never receives an
                // empty pattern.
                if (!cells.isEmpty() && listener != null) {
                    listener.onPatternDetected(getPattern());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same colour paints the lines and the joined dots; it stays red after setWrong until
        // clearPattern, which the next touch down also calls.
        int color = wrong ? Color.RED : Color.rgb(0x33, 0x99, 0xff);
        linePaint.setColor(color);
        for (int i = 1; i < cells.size(); i++) {
            int a = cells.get(i - 1);
            int b = cells.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        if (!cells.isEmpty() && touchX >= 0) {
            int last = cells.get(cells.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        // Dots are an eighth of a cell in radius; unjoined dots are drawn grey.
        float radius = cellSize() / 8;
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(cells.contains(i) ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, dotPaint);
        }
    }
}
