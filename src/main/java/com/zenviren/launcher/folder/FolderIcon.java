package com.zenviren.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.FolderInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.ShortcutInfo;
import android.view.View;

/**
 * A folder on the home screen: its title under a preview of its first items, drawn as a grid
 * of small icons on a rounded tile. Tapping it opens the Folder.
 */
public class FolderIcon extends FrameLayout {
    /** Items drawn in the preview: 4 in a 2x2 grid, or 12 in a 4x3 grid for square folders. */
    public static int NUM_ITEMS_IN_PREVIEW = 4;

    private final FolderInfo mInfo;
    private final BubbleTextView mFolderName;

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        mInfo = info;
        setTag(info);
        mFolderName = new BubbleTextView(context);
        addView(mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updatePreview();
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /**
     * Puts item last into this folder, in the model and in the preview. animate would animate
     * the item into the preview; the preview is simply redrawn here.
     */
    public void addItem(ShortcutInfo item, boolean animate) {
        int rank = mInfo.add(item);
        LauncherAppState.getInstance(getContext()).getModel().moveItemInDatabase(item, mInfo.id, 0, rank, 0);
        updatePreview();
    }

    /** Redraws the title and the preview after the folder's contents changed. */
    public void updatePreview() {
        mFolderName.setText(mInfo.title);
        mFolderName.setContentDescription(mInfo.title);
        int size = mFolderName.getIconSize();
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        int columns = (int) Math.ceil(Math.sqrt(NUM_ITEMS_IN_PREVIEW));
        int rows = (NUM_ITEMS_IN_PREVIEW + columns - 1) / columns;
        float cell = (float) size / Math.max(columns, rows);
        float inset = cell / 8f;
        float top = (size - cell * rows) / 2f;
        float left = (size - cell * columns) / 2f;
        int count = Math.min(NUM_ITEMS_IN_PREVIEW, mInfo.contents.size());
        for (int i = 0; i < count; i++) {
            Bitmap icon = mInfo.contents.get(i).iconBitmap;
            if (icon == null) {
                continue;
            }
            float x = left + (i % columns) * cell;
            float y = top + (i / columns) * cell;
            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
                    new RectF(x + inset, y + inset, x + cell - inset, y + cell - inset), paint);
        }
        mFolderName.setIcon(new BitmapDrawable(getResources(), preview));
    }


    /**
     * Starts the icon of a folder that has just replaced destView in its cell: it grows from the
     * replaced icon's size to its own.
     */
    public void prepareCreateAnimation(View destView) {
        float scale = getWidth() == 0 ? 0.8f : Math.min(1f, (float) destView.getWidth() / getWidth());
        setScaleX(scale);
        setScaleY(scale);
        animate().scaleX(1f).scaleY(1f).start();
    }
}
