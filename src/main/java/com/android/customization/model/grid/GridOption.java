package com.android.customization.model.grid;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.PathParser;

import com.zenviren.launcher.R;

import app.decorator.DecoratorSaver;
import options.CustomizationOption;

/**
 * One home screen grid size the launcher offers (its customization provider lists them under
 * "list_options"): so many rows by so many columns, with the launcher's preview of it. Its tile
 * draws the grid with the device's icon shape.
 */
public class GridOption implements CustomizationOption {

    public final String title;
    public final String name;
    /** Whether the launcher uses this grid now. */
    public final boolean isCurrent;
    public final int rows;
    public final int cols;
    public final Uri previewImageUri;
    public final int previewPagesCount;
    /** The icon shape as SVG path data in a 100 by 100 box. */
    public final String iconShapePath;

    public GridOption(String title, String name, boolean isCurrent, int rows, int cols, Uri previewImageUri,
                      int previewPagesCount, String iconShapePath) {
        this.title = title;
        this.name = name;
        this.isCurrent = isCurrent;
        this.rows = rows;
        this.cols = cols;
        this.previewImageUri = previewImageUri;
        this.previewPagesCount = previewPagesCount;
        this.iconShapePath = iconShapePath;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void bindThumbnailTile(View view) {
        ImageView tile = view.findViewById(R.id.option_tile);
        tile.setImageDrawable(new GridTileDrawable(cols, rows, iconShapePath));
        TextView label = view.findViewById(R.id.option_label);
        if (label != null) {
            label.setText(title);
        }
    }

    /** The grid the launcher reported as in use is the active one. */
    @Override
    public boolean isActive(DecoratorSaver saver) {
        return isCurrent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_option;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GridOption && ((GridOption) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /** Draws cols by rows icon shapes, each filling its cell less a small gap. */
    static final class GridTileDrawable extends Drawable {
        private static final float PATH_SIZE = 100f;
        private static final float GAP_FRACTION = 0.2f;

        private final int cols;
        private final int rows;
        private final Path shape;
        private final Path scaled = new Path();
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GridTileDrawable(int cols, int rows, String shapePath) {
            this.cols = cols;
            this.rows = rows;
            Path parsed = null;
            try {
                parsed = PathParser.createPathFromPathData(shapePath);
            } catch (RuntimeException e) {
                // An unreadable shape is drawn as a circle below.
            }
            if (parsed == null) {
                parsed = new Path();
                parsed.addCircle(PATH_SIZE / 2, PATH_SIZE / 2, PATH_SIZE / 2, Path.Direction.CW);
            }
            this.shape = parsed;
            paint.setColor(0xFF5F6368);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cell = Math.min(bounds.width() / (float) cols, bounds.height() / (float) rows);
            float size = cell * (1 - GAP_FRACTION);
            float inset = (cell - size) / 2;
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    matrix.setScale(size / PATH_SIZE, size / PATH_SIZE);
                    matrix.postTranslate(bounds.left + col * cell + inset, bounds.top + row * cell + inset);
                    shape.transform(matrix, scaled);
                    canvas.drawPath(scaled, paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
