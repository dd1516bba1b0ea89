package com.zenviren.launcher.icon;

import android.graphics.Paint;
import com.android.customization.model.shadow.IconShadowOption;

/**
 * Drawing helpers shared by the icon theming code.
 */
public final class AdaptiveIconUtil {

    private static final ThreadLocal<Paint> sLocalPaint = ThreadLocal.withInitial(
            () -> new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    private AdaptiveIconUtil() {
    }

    /** One smooth-scaling paint per thread, for drawing bitmaps onto icons. */
    public static ThreadLocal<Paint> getLocalPaint() {
        return sLocalPaint;
    }


    /** The icon shadow layers that icons are drawn with. */
    public static IconShadowOption sIconShadow = new IconShadowOption();

    /** Puts the icon shadow layers back to their defaults, as a new icon shape is applied. */
    public static void initIconShadow() {
        sIconShadow = new IconShadowOption();
    }
}
