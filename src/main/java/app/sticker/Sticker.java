package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import org.json.JSONObject;

/**
 * One sticker on the DIY wallpaper canvas: its bitmap, centre position, scale, rotation and flips,
 * plus the frame and the corner handles (delete, flip, scale/rotate, rotate) shown while it is
 * selected. StickerView draws and moves it; StickerFileTask writes it to the work's JSON and
 * fromJson reads it back.
 */
public final class Sticker {
    /** Handle codes for hitTest: the delete icon, the scale/rotate icon, the flip icon, the rotate icon. */
    public static final int HANDLE_DELETE = 2;
    public static final int HANDLE_SCALE = 3;
    public static final int HANDLE_FLIP = 4;
    public static final int HANDLE_ROTATE = 5;

    public final Context context;
    public Bitmap bitmap;
    /** Centre of the sticker on the canvas, in canvas pixels. */
    public final Point position;
    public float scale = 1.0F;
    /** Clockwise rotation in degrees. */
    public float rotation;
    /** Angle in degrees from the centre to the lower right corner of the unrotated bitmap. */
    public float angle;
    /** Half the diagonal of the scaled bitmap: the distance from the centre to each corner. */
    public float radius;
    public boolean flipX;
    public boolean flipY;
    public boolean selected;
    /** True for an animated sticker whose frames are played on the home screen. */
    public boolean isLiveSticker;
    /** Name of the sticker; for a live sticker also the folder of its frames (see DiyPaths.listFrames). */
    public String name;

    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    public Bitmap scaleIcon;
    public Bitmap rotateIcon;
    public Paint borderPaint;
    public Paint iconPaint;

    public Sticker(Context context, Bitmap bitmap, int x, int y, Bitmap scaleIcon, Bitmap rotateIcon,
            Bitmap deleteIcon) {
        this.context = context;
        this.bitmap = bitmap;
        this.position = new Point(x, y);
        this.scaleIcon = scaleIcon;
        this.rotateIcon = rotateIcon;
        this.deleteIcon = deleteIcon;
    }

    /**
     * Builds a sticker from one entry of a saved work's "stickers" array (as StickerFileTask writes
     * it). Positions are stored for a canvas of contentWidth x contentHeight and are scaled to the
     * given canvas size. The bitmap is the one saved under DiyPaths.diyStickerPath by name.
     */
    public static Sticker fromJson(Context context, JSONObject json, int width, int height) {
        Resources res = context.getResources();
        String name = json.optString("name");
        Bitmap bitmap = BitmapFactory.decodeFile(diy.DiyPaths.diyStickerPath + java.io.File.separator
                + name + ".png");
        int contentWidth = json.optInt("contentWidth", width);
        int contentHeight = json.optInt("contentHeight", height);
        int x = json.optInt("position_x");
        int y = json.optInt("position_y");
        if (contentWidth > 0 && contentHeight > 0) {
            x = x * width / contentWidth;
            y = y * height / contentHeight;
        }
        Sticker sticker = new Sticker(context, bitmap, x, y,
                BitmapFactory.decodeResource(res, 2131233060),
                BitmapFactory.decodeResource(res, 2131233058),
                BitmapFactory.decodeResource(res, 2131233057));
        sticker.name = name;
        sticker.isLiveSticker = json.optBoolean("isLiveSticker");
        sticker.rotation = (float) json.optDouble("rotation", 0);
        sticker.flipX = json.optBoolean("flip_horizontal");
        sticker.flipY = json.optBoolean("flip_vertical");
        sticker.init();
        float s = (float) json.optDouble("scale", 1);
        if (contentWidth > 0) {
            s = s * width / contentWidth;
        }
        sticker.setScale(s);
        return sticker;
    }

    /** Sets up the paints and the geometry; call once after construction. */
    public final void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (flipIcon == null) {
            flipIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_flip);
        }
        update();
    }

    /** Width of the unscaled bitmap, 0 without one. */
    public final int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public final int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public final void setScale(float scale) {
        this.scale = scale;
        update();
    }

    /** Recomputes the corner angle and radius after the bitmap, scale or position changed. */
    public final void update() {
        int w = getWidth();
        int h = getHeight();
        angle = (float) Math.toDegrees(Math.atan2(h, w));
        radius = (float) Math.hypot(w, h) / 2.0F * scale;
    }

    /**
     * Point at the given angle (degrees, before the sticker's rotation) on the circle through the
     * corners: angle - 180, -angle, angle and 180 - angle give the top left, top right, bottom
     * right and bottom left corners.
     */
    public final PointF cornerPoint(float degrees) {
        double rad = Math.toRadians(degrees + rotation);
        return new PointF((float) (position.x + radius * Math.cos(rad)),
                (float) (position.y + radius * Math.sin(rad)));
    }

    /** True when (x, y) lies inside the rotated, scaled bitmap. */
    public final boolean contains(float x, float y) {
        double rad = Math.toRadians(-rotation);
        float dx = x - position.x;
        float dy = y - position.y;
        double lx = dx * Math.cos(rad) - dy * Math.sin(rad);
        double ly = dx * Math.sin(rad) + dy * Math.cos(rad);
        return Math.abs(lx) <= getWidth() * scale / 2.0F && Math.abs(ly) <= getHeight() * scale / 2.0F;
    }

    /**
     * True when (x, y) lies on the handle icon of the given code (HANDLE_DELETE, HANDLE_SCALE,
     * HANDLE_FLIP, HANDLE_ROTATE). Handles show only on the selected sticker.
     */
    public final boolean hitTest(float x, float y, int handle) {
        if (!selected) {
            return false;
        }
        PointF corner;
        Bitmap icon;
        switch (handle) {
            case HANDLE_DELETE:
                corner = cornerPoint(angle - 180F);
                icon = deleteIcon;
                break;
            case HANDLE_FLIP:
                corner = cornerPoint(-angle);
                icon = flipIcon;
                break;
            case HANDLE_SCALE:
                corner = cornerPoint(angle);
                icon = scaleIcon;
                break;
            case HANDLE_ROTATE:
                corner = cornerPoint(-angle + 180F);
                icon = rotateIcon;
                break;
            default:
                return false;
        }
        float half = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) / 2.0F : 0;
        return Math.abs(x - corner.x) <= half && Math.abs(y - corner.y) <= half;
    }

    /**
     * Draws the sticker onto the canvas of the target bitmap with its position, scale, rotation
     * and flips, and its frame and handles when selected.
     */
    public final void draw(Bitmap target, Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(position.x, position.y);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1);
        canvas.drawBitmap(bitmap, -getWidth() / 2.0F, -getHeight() / 2.0F, iconPaint);
        canvas.restoreToCount(save);
        if (selected) {
            PointF p1 = cornerPoint(angle - 180F);
            PointF p2 = cornerPoint(-angle);
            PointF p3 = cornerPoint(angle);
            PointF p4 = cornerPoint(-angle + 180F);
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, borderPaint);
            canvas.drawLine(p2.x, p2.y, p3.x, p3.y, borderPaint);
            canvas.drawLine(p3.x, p3.y, p4.x, p4.y, borderPaint);
            canvas.drawLine(p4.x, p4.y, p1.x, p1.y, borderPaint);
            drawIcon(canvas, deleteIcon, p1);
            drawIcon(canvas, flipIcon, p2);
            drawIcon(canvas, scaleIcon, p3);
            drawIcon(canvas, rotateIcon, p4);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, PointF at) {
        if (icon != null) {
            canvas.drawBitmap(icon, at.x - icon.getWidth() / 2, at.y - icon.getHeight() / 2, iconPaint);
        }
    }
}
