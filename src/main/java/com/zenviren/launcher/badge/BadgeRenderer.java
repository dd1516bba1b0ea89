package com.zenviren.launcher.badge;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import app.threading.BitmapUtils;

/** Notification badges for icons of one size: the badge is 38% of the icon. */
public class BadgeRenderer {
    private static final float SIZE_PERCENTAGE = 0.38f;

    /** Badge diameter in pixels. */
    final int mSize;

    public BadgeRenderer(Context context, int iconSizePx) {
        mSize = (int) (SIZE_PERCENTAGE * iconSizePx);
    }

    /**
     * A copy of icon with the badge of count drawn at the corner that BadgeSettingActivity stores
     * (pref_badge_position: 0 top left, 1 top right, 2 bottom left, 3 bottom right), in the badge
     * colour: a plain dot, or the count when the style (pref_badge_only_dots) is "badge_num".
     */
    public Bitmap drawBadge(Context context, Bitmap icon, int count) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean dots = "badge_dots".equals(prefs.getString("pref_badge_only_dots", "badge_dots"));
        int position = prefs.getInt("pref_badge_position", 1);
        Bitmap badged = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(badged);
        float radius = badged.getWidth() * SIZE_PERCENTAGE / 2f;
        float cx = position % 2 == 0 ? radius : badged.getWidth() - radius;
        float cy = position < 2 ? radius : badged.getHeight() - radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BitmapUtils.getBadgeColor(context));
        canvas.drawCircle(cx, cy, radius, paint);
        if (!dots) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 1.2f);
            String text = count > 99 ? "99+" : Integer.toString(count);
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        return badged;
    }
}
