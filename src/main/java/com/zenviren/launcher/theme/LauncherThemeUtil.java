/*
 * Builds themed launcher icons and picks the active theme's resources. maskBitmap and mergeBitmap
 * combine a foreground icon with a mask, background and overlay. Both share the static
 * maskOutRect, the center offsets and sBackgroundIconBelow, which are worked out from the first
 * mask seen and then reused. mergeMask does the mask cut-out for mergeBitmap. The instance methods
 * read the cached theme package from getThemePackageName or the fields set by setThemePackage.
 * setThemePackage decides which appfilter resource and skin context the inherited initFilter
 * parsing uses.
 */
package com.zenviren.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.graphics.IconNormalizer;
import com.zenviren.launcher.icon.AdaptiveIconUtil;
import com.zenviren.launcher.icon.IconShapeHelper;

import app.theme.util.ToastUtils;
import device.DeviceCheck;
import app.core.PrefsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xml.sax.SAXException;

/**
 * The subclass adds built-in theme handling on top of ThemePrefs. The mCurrentPkg, mAppFilter,
 * mPackageName, mSkinContext and icon background tables it uses all come from ThemePrefs.
 */
public final class LauncherThemeUtil extends ThemePrefs {
    /**
     * Cached theme package, shared by every caller. It stays empty until getThemePackageName fills
     * it, and mergeBitmap compares against it directly.
     */
    public static String S_THEME_PKG = "";
    /**
     * Visible area of the first mask, padded by one pixel on each side. A width of 0 means it has
     * not been measured yet. Once it is set it is never reset here, so later masks of a different
     * shape reuse the first measurement.
     */
    public static Rect maskOutRect = new Rect();
    /**
     * Horizontal offset of the mask opening's center from the mask's middle, as a fraction of mask
     * width. mergeBitmap sets this only when it is the method that measures maskOutRect.
     */
    public static float sCenterOffsetScaleX = 0f;
    public static float sCenterOffsetScaleY = 0f;
    /**
     * Inverted copy of the first mask, made in maskBitmap and drawn under the foreground in its
     * second branch. It stays null until maskBitmap measures the mask.
     */
    private static BitmapDrawable sBackgroundIconBelow;

    static {
        Paint shapeFillPaint = new Paint();
        shapeFillPaint.setAntiAlias(true);
        shapeFillPaint.setFilterBitmap(true);
        shapeFillPaint.setDither(true);
        shapeFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        sBackgroundIconBelow = null;
    }

    /**
     * isL is passed straight to ThemePrefs.
     */
    public LauncherThemeUtil(boolean isL) {
        super(isL);
    }

    /**
     * Fits foreground inside mask's opening and returns a new bitmap the size of foreground. If
     * mask is null or recycled, foreground itself is returned untouched. The overlay, if given, is
     * stretched over the whole result.
     */
    public static Bitmap maskBitmap(Bitmap foreground, Bitmap mask, Bitmap overlay) {
        if (mask != null && !mask.isRecycled()) {
            // Four-value array. Element 0 and element 2 choose the branch below, and element 3
            // becomes the tint color of the second branch.
            float[] huaweiScale = Utilities.isHUAWEIRuleAndScaleIcon(foreground);
            int width = mask.getWidth();
            int height = mask.getHeight();
            float xscale = 1.0F;
            float yscale = 1.0F;
            // Measures the mask only once, because the result is stored in the static maskOutRect
            // and shared with mergeBitmap.
            if (maskOutRect.width() == 0) {
                Bitmap maskTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskTmp.setDensity(mask.getDensity());
                Canvas canvas = new Canvas(maskTmp);
                // Flag value 3 adds anti-aliasing and bitmap filtering to every draw on this
                // canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                // -1 is opaque white. Drawing the mask over it with DST_OUT keeps white only where
                // the mask is transparent, so the bound found next is the mask's opening.
                canvas.drawColor(-1);
                Paint p = new Paint();
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawBitmap(mask, 0f, 0f, p);
                sBackgroundIconBelow = new BitmapDrawable(LauncherApplication.getContext().getResources(), maskTmp);
                // Only the first Rect of the bounds array is used. The four lines after it grow it
                // by one pixel per side, so a 150-pixel-wide bound becomes 152.
                maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(maskTmp)[0];
                LauncherThemeUtil.maskOutRect.top -= 1;
                LauncherThemeUtil.maskOutRect.left -= 1;
                LauncherThemeUtil.maskOutRect.right += 1;
                LauncherThemeUtil.maskOutRect.bottom += 1;
            }
            // Scale factor = (opening share of the mask) / (visible share of the foreground). For
            // example, a 152-pixel opening on a 200-pixel mask is 0.76. A 150-pixel visible icon
            // on a 200-pixel foreground is 0.75. That gives 0.76 / 0.75 ≈ 1.013.
            if (maskOutRect.width() != 0) {
                IconNormalizer normalizer = IconNormalizer.getInstance(LauncherApplication.getContext());
                Rect[] result = normalizer.getMinBound(foreground);
                float iconRectScaleX = 1.0f * ((float) maskOutRect.width()) / ((float) mask.getWidth()) / (1.0f * ((float) result[0].width()) / ((float) foreground.getWidth()));
                float iconRectScaleY = 1.0f * ((float) maskOutRect.height()) / ((float) mask.getHeight()) / (1.0f * ((float) result[0].height()) / ((float) foreground.getHeight()));
                // xscale takes the larger axis ratio, so the icon fills the opening. yscale takes
                // the smaller one, so the icon fits inside it.
                xscale = Math.max(iconRectScaleX, iconRectScaleY);
                yscale = Math.min(iconRectScaleX, iconRectScaleY);
            }

            Canvas tempCanvas = new Canvas();
            tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            Rect rect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
            // The first branch scales the foreground by xscale with no backing shape. The second
            // draws the tinted inverted mask behind a foreground shrunk to yscale × 0.8.
            if (huaweiScale[0] > 0.0F && huaweiScale[2] != 1.0F) {
                BitmapDrawable fb = new BitmapDrawable(foreground);
                fb.setBounds(rect);
                Bitmap tempBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                tempCanvas.setBitmap(tempBitmap);
                tempCanvas.save();
                // The pivot is the bitmap center, using integer halves, so the icon grows or
                // shrinks around the middle.
                tempCanvas.scale(xscale, xscale, rect.width() / 2, rect.height() / 2);
                fb.draw(tempCanvas);
                tempCanvas.restore();
                BitmapDrawable mb = new BitmapDrawable(mask);
                mb.setBounds(rect);
                // DST_OUT erases the result wherever the mask is opaque, which leaves only the
                // opening.
                mb.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mb.draw(tempCanvas);
                // The overlay is drawn last, so it sits above the masked icon.
                if (null != overlay) {
                    int w = overlay.getWidth();
                    int h = overlay.getHeight();
                    Paint paint = AdaptiveIconUtil.getLocalPaint().get();
                    tempCanvas.drawBitmap(overlay, new Rect(0, 0, w, h), rect, paint);
                }
                return tempBitmap;
            } else {
                BitmapDrawable fb = new BitmapDrawable(foreground);
                fb.setBounds(rect);
                Bitmap tempBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                tempCanvas.setBitmap(tempBitmap);
                tempCanvas.save();
                // This is null until this method has measured a mask.
                if (null != sBackgroundIconBelow) {
                    sBackgroundIconBelow.setBounds(rect);
                    // The color filter and xfermode are set on the shared static drawable, so each
                    // call overwrites the previous call's tint.
                    sBackgroundIconBelow.setColorFilter((int) huaweiScale[3], PorterDuff.Mode.SRC_ATOP);
                    // DST_OVER puts the shape behind anything already on the canvas. Here the
                    // canvas is still empty, so the shape forms the base layer.
                    sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(tempCanvas);
                }
                // For example, yscale 1.1 gives a drawing scale of 0.88. This leaves a margin
                // between the icon and the shape's edge.
                tempCanvas.scale(yscale * 0.8F, yscale * 0.8f, rect.width() / 2, rect.height() / 2);
                fb.draw(tempCanvas);
                tempCanvas.restore();
                BitmapDrawable mb = new BitmapDrawable(mask);
                mb.setBounds(rect);
                mb.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mb.draw(tempCanvas);
                if (null != overlay) {
                    int w = overlay.getWidth();
                    int h = overlay.getHeight();
                    Paint paint = AdaptiveIconUtil.getLocalPaint().get();
                    tempCanvas.drawBitmap(overlay, new Rect(0, 0, w, h), rect, paint);
                }
                return tempBitmap;
            }
        }
        // The mask was unusable, so the caller gets its own foreground back rather than a copy.
        return foreground;
    }

    /**
     * Returns the cached theme package and reads preferences only when the cache is empty or force
     * is true.
     */
    public static String getThemePackageName(Context context, boolean force) {
        if (TextUtils.isEmpty(S_THEME_PKG) || force) {
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
            // The default depends on which launcher flag in Utilities is set. It is checked in the
            // order aries, love, 13, and galaxy_star is used otherwise.
            String defTheme = Utilities.IS_ARIES_LAUNCHER ? "com.zenviren.launcherblur_xz_style" :
                    (Utilities.IS_LOVE_LAUNCHER ? "com.zenviren.launcher.love_color" : (Utilities.IS_13_LAUNCHER ? "com.welrovan.theme.internal_13" : "com.zenviren.launcher.galaxy_star"));
            // Reads from the default shared preferences. An empty result triggers the write below,
            // which goes through PrefsManager into the file named by getPrefsName.
            S_THEME_PKG = pre.getString("pref_theme_package_name", "");
            if (TextUtils.isEmpty(S_THEME_PKG)) {
                // 没有保存主题信息时，设置默认主题，保存并继续使用
                PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_theme_package_name", defTheme);
                S_THEME_PKG = defTheme;
            }
        }
        return S_THEME_PKG;
    }

    /**
     * Composes background, masked foreground and overlay into a new bitmap the size of the
     * original foreground. The foreground passed in is recycled, directly or through mergeMask, so
     * callers must not use it afterwards. A null or recycled background returns overlay, which may
     * be null. A null or recycled foreground, or a recycled overlay, returns null.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground, Bitmap overlay, Bitmap mask, IconShapeHelper anotation,
                                     float scale, boolean canScale) {
        if (null == background || background.isRecycled()) {
            return overlay;
        }
        if (foreground == null || foreground.isRecycled() || (overlay != null && overlay.isRecycled())) {
            return null;
        }
        // These dimensions are taken before foreground can be swapped for an extended icon, so the
        // result always keeps the caller's size.
        int width = foreground.getWidth();
        int height = foreground.getHeight();
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        boolean scaled = false;
        float iconScale;
        if (maskOutRect.width() == 0 && mask != null) {   //没有得到蒙版资源，则通过蒙版的层级关系来获取合适大小的图mask
            Bitmap maskBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(maskBitmap);
            canvas1.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas1.drawColor(-1);
            Paint p = new Paint();
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas1.drawBitmap(mask, null, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), p);
            // This inverts the mask the same way maskBitmap does, but stretches it to the full
            // bitmap. Both methods leave the same padded rect in the shared field.
            maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(maskBitmap)[0];  //计算bitmap 的显示区域
            LauncherThemeUtil.maskOutRect.top -= 1;
            LauncherThemeUtil.maskOutRect.left -= 1;
            LauncherThemeUtil.maskOutRect.right += 1;
            LauncherThemeUtil.maskOutRect.bottom += 1;

            // This gives the opening's center as a signed fraction of the mask size. For example,
            // top 40 and height 140 on a 200-pixel mask give a center at 110. Then 110 / 200 - 0.5
            // = 0.05, so the icon is later moved down by 5% of its height.
            sCenterOffsetScaleY = (((float) (maskOutRect.top + (maskOutRect.height() >> 1))) * 1.0f / ((float) mask.getHeight())) - 0.5f;
            sCenterOffsetScaleX = (((float) (maskOutRect.left + (maskOutRect.width() >> 1))) * 1.0f / ((float) mask.getWidth())) - 0.5f;
        }

        //计算最大化截图的缩放比例
        if (maskOutRect.width() != 0 && mask != null) {
            IconNormalizer normalizer = IconNormalizer.getInstance(LauncherApplication.getContext());
            Rect[] result = normalizer.getMinBound(foreground); //计算截图的显示区域
            // This matches the ratio in maskBitmap, except that the foreground size is capped at
            // the normalizer's max size. For example, a 160/200 opening height over a 140/200
            // visible height gives about 1.143.
            float iconRectScaleX = 1.0f * ((float) maskOutRect.width()) / ((float) mask.getWidth())
                    / (1.0f * ((float) result[0].width()) / ((float) Math.min(normalizer.getmMaxSize(), foreground.getWidth())));
            float iconRectScaleY = 1.0f * ((float) maskOutRect.height()) / ((float) mask.getHeight())
                    / (1.0f * ((float) result[0].height()) / ((float) Math.min(normalizer.getmMaxSize(), foreground.getHeight())));
            //精简蒙版下，消除与图标间的空隙，并且将缩放大小基于蒙版高度和截图高度的比例调大
            iconScale = Math.max(iconRectScaleX, iconRectScaleY);
            // Element 0 picks the branch, element 1 feeds the lux/biz/xz_ formula and element 2
            // gates the fine-tuning.
            float[] iosScale = Utilities.isIOSRuleAndScaleIcon(foreground, 0);
            // In this branch the smaller ratio × 0.8 is used, and scaled is set. As a result,
            // mergeMask skips the mask cut-out and the result is drawn into foregroundDstRect.
            if (iosScale[0] != 1.0F) {
                iconScale = Math.min(iconRectScaleX, iconRectScaleY) * 0.8F;
                // Dividing by 0.8 undoes the shrink, so love_shine gets the plain smaller ratio.
                if (TextUtils.equals("com.zenviren.launcher.love_shine", S_THEME_PKG)) {
                    iconScale /= 0.8F;
                }
                scaled = true;
            } else {
                // The love_shine theme never tries the extended icon.
                if (!TextUtils.equals("com.zenviren.launcher.love_shine", S_THEME_PKG)) {
                    try {
                        // A non-null extended icon replaces foreground and forces a scale of
                        // exactly 1, which also skips the adjustment below. Any exception leaves
                        // foreground and the computed scale as they were.
                        Bitmap extendedIcon = anotation.extendBitmap(foreground);
                        if (extendedIcon != null) {
                            foreground = extendedIcon;
                            iconScale = 1.0F;
                        }
                    } catch (Exception e) {//可能发生内存溢出，我们将不会进行缩放
                    }
                }

                // Only non-unit scales are adjusted, and only when element 2 of the rule array is
                // 1.
                if (iconScale != 1.0F && iosScale[2] == 1.0f) {
                    // Most themes lose 0.085, so 1.143 becomes 1.058. love_simple keeps its scale.
                    // lux, biz and any package containing xz_ get a scale from the opening's width
                    // share instead.
                    if (!TextUtils.equals("com.zenviren.launcher.love_lux", S_THEME_PKG) &&
                            !TextUtils.equals("com.zenviren.launcher.love_biz", S_THEME_PKG) &&
                            !S_THEME_PKG.contains("xz_")) {
                        if (!TextUtils.equals("com.zenviren.launcher.love_simple", S_THEME_PKG)) {
                            iconScale -= 0.085F;
                        }
                    } else {
                        // For example, element 1 = 1.2 with a 152-pixel opening on a 200-pixel
                        // mask gives 1.2 × 0.76 / 1.05 ≈ 0.869.
                        iconScale = iosScale[1] * maskOutRect.width() / mask.getWidth() / 1.05f;
                    }
                }
            }
        } else {
            // Without a mask or a measured opening, the caller's scale is used as is.
            iconScale = scale;
        }

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint p = new Paint();
        int backWidth = background.getWidth();
        int backHeight = background.getHeight();
        // With a 200-pixel foreground and a scale of 1.058, this gives ceil(211.6) = 212.
        int scaleWidth = (int) Math.ceil((double) ((float) foreground.getWidth() * iconScale));
        int scaleHeight = (int) Math.ceil((double) ((float) foreground.getHeight() * iconScale));
        Rect backRect = new Rect(0, 0, backWidth, backHeight);
        Rect resultRect = new Rect(0, 0, width, height);
        Rect foregroundRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
        // The caller's scale sizes a second, centered target used when no mask cut-out is drawn at
        // full size.
        int tmpWidth = (int) (foreground.getWidth() * scale);
        int tmpHeight = (int) (foreground.getHeight() * scale);
        Rect foregroundDstRect = new Rect((width - tmpWidth) / 2, (height - tmpHeight) / 2, (width + tmpWidth) / 2, (height + tmpHeight) / 2);
        int dy = 0;
        int dx = 0;
        // The center offsets only apply when a mask is present. For a 192-pixel-high icon and a
        // 0.05 offset, dy = ceil(9.6) = 10.
        if (null != mask) {
            dy = (int) Math.ceil(height * sCenterOffsetScaleY);  //偏移图片中心点
            dx = (int) Math.ceil(width * sCenterOffsetScaleX);
        }
        // This centers the scaled icon, then shifts it by the mask offset. A 212-pixel icon on 200
        // pixels starts at (200-212)/2 = -6, so it overhangs evenly before any shift.
        Rect foregroundDstRect2 = new Rect((width - scaleWidth) / 2 + dx, (height - scaleHeight) / 2 + dy, (width + scaleWidth) / 2 + dx, (height + scaleHeight) / 2 + dy);
        if (canScale) {
            // tint the background with the icon's main color
            int color = ToastUtils.getDominantColor(foreground);
            // That exact value from getDominantColor triggers the fallback color instead.
            if (color == 0xFF123456) {
                color = ToastUtils.getFallbackColor(foreground);
            }
            // SRC_IN keeps the background's alpha shape but replaces its color with the icon
            // color.
            p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        // The background is stretched to the full result size whatever its own size is.
        canvas.drawBitmap(background, backRect, resultRect, p);
        // The filter is cleared so the foreground and overlay drawn later keep their own colors.
        p.setColorFilter(null);
        // mergeMask recycles foreground whenever the mask is usable and returns a new bitmap.
        Bitmap frontMergeBitmap = mergeMask(foreground, mask, foregroundDstRect2, scaled);

        // With a mask cut-out the merged bitmap is already positioned, so it is copied 1:1.
        // Otherwise it is drawn into the rect sized by the scale parameter.
        if (null != mask && !scaled) {
            canvas.drawBitmap(frontMergeBitmap, foregroundRect, foregroundRect, p);
        } else {
            canvas.drawBitmap(frontMergeBitmap, foregroundRect, foregroundDstRect, p);
        }
        if (null != overlay) {
            int w = overlay.getWidth();
            int h = overlay.getHeight();
            canvas.drawBitmap(overlay, new Rect(0, 0, w, h), resultRect, p);
        }

        // This check prevents a second recycle after mergeMask has already released the bitmap.
        if (!foreground.isRecycled()) {
            foreground.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Draws fbg into dstRect on a canvas the size of fbg. Unless scaled is set, it then erases
     * wherever the mask, stretched to that size, is opaque. fbg is recycled and the new bitmap
     * returned. If fbg or the mask is null, or the mask is recycled, fbg itself comes back
     * unrecycled.
     */
    public static Bitmap mergeMask(Bitmap fbg, Bitmap mask, Rect dstRect, boolean scaled) {
        if (null != fbg && null != mask && !mask.isRecycled()) {
            int w = fbg.getWidth();
            int h = fbg.getHeight();
            Bitmap mergeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mergeBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            Paint paint = new Paint();
            paint.setAntiAlias(true);   //设置抗锯齿
            paint.setFilterBitmap(true);//使用双线性过滤来绘制位图
            paint.setDither(true);      //防抖动
            int bgW = mask.getWidth();
            int bgH = mask.getHeight();
            // Any part of dstRect outside the w × h canvas is clipped.
            canvas.drawBitmap(fbg, new Rect(0, 0, w, h), dstRect, paint);
            // When scaled is true no mask is applied, so only the positioned icon remains.
            if (!scaled) {
                Rect rect = new Rect(0, 0, bgW, bgH);
                mergeBitmap.setHasAlpha(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));  //混合模式DST_OUT， 重叠部分被透明
                canvas.drawBitmap(mask, rect, new Rect(0, 0, w, h), paint);
            }

            if (!fbg.isRecycled()) {
                fbg.recycle();
            }

            return mergeBitmap;
        } else {
            // The caller then still owns fbg and must not assume it was recycled.
            return fbg;
        }
    }

    /**
     * Looks up a folder background by resource name in the launcher's own package, chosen by the
     * current theme. Anything not found falls back to the inherited background.
     */
    @Override
    public final Drawable getFolderIconBackground(Context context) {
        if (Utilities.IS_LOVE_LAUNCHER) {
            String currentSkin = getThemePackageName(context, false);
            Resources res = context.getResources();
            int id = 0;
            // Only the four named love themes have entries. Any other theme leaves id at 0.
            switch (currentSkin) {
                case "com.zenviren.launcher.love_lux": {
                    id = res.getIdentifier("lux_folder_background_drawable", "drawable", context.getPackageName());
                    break;
                }
                case "com.zenviren.launcher.love_biz": {
                    id = res.getIdentifier("biz_folder_background_drawable", "drawable", context.getPackageName());
                    break;
                }
                case "com.zenviren.launcher.love_color": {
                    id = res.getIdentifier("color_folder_background_drawable", "drawable", context.getPackageName());
                    break;
                }
                case "com.zenviren.launcher.love_simple": {
                    id = res.getIdentifier("simple_folder_background_drawable", "drawable", context.getPackageName());
                    break;
                }
            }

            // Resources.getIdentifier returns 0 when no resource with that name exists.
            if (id == 0) {
                return super.getFolderIconBackground(context);
            } else {
                // A null drawable falls through to the inherited background at the end.
                Drawable drawable = res.getDrawable(id);
                if (drawable != null) {
                    return drawable;
                }
            }

        } else if (Utilities.IS_ARIES_LAUNCHER) {
            // The cached package is used without forcing a reread.
            String currentSkin = getThemePackageName(context, false);
            Resources res = context.getResources();
            if (TextUtils.equals("com.zenviren.launcherblur_xz_style", currentSkin)) {
                int id = res.getIdentifier("xz_blur_folder_background_drawable", "drawable", context.getPackageName());
                if (id != 0) {
                    Drawable drawable = res.getDrawable(id);
                    if (drawable != null) {
                        return drawable;
                    }
                }
            }
        }
        // This is also reached when the drawable lookup returned null or no launcher flag matched.
        return super.getFolderIconBackground(context);
    }

    /**
     * Loads the icon filter data once per instance.
     */
    public final void initFilter() {
        // No exception can stop this flag from being set, so a failed load is not retried by later
        // calls.
        if (!isThemeInitFinish) {
            try {
                // When no theme is applied, the drawable list is tried first and the appfilter is
                // read only if that list is empty.
                if (!mApplyTheme) {
                    initByDrawable();
                    if (mDrawableList == null || mDrawableList.size() == 0) {
                        initByAppfilter(mAppFilter);
                    }
                } else {
                    initByAppfilter(mAppFilter);
                }

                // The icon config is parsed separately so that a failure here is only printed and
                // does not skip the work above.
                try {
                    parseIconCfgFromXML();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }

            isThemeInitFinish = true;
        }
    }

    /**
     * For the galaxy_star and aries_star themes, this picks a background by the icon's dominant
     * color. Very dark colors get black, pale bright colors get white, and everything else gets
     * the nearest hue slot. Other themes use the inherited choice.
     */
    @Override
    public final Drawable getIconBgColorType(Bitmap icon) {
        if (TextUtils.equals("com.zenviren.launcher.galaxy_star", mCurrentPkg) ||
                TextUtils.equals("com.zenviren.launcher.aries_star", mCurrentPkg)) {
            Object targetBg;
            int type;
            int color = ToastUtils.getDominantColor(icon);
            if (color == 0xFF123456) {
                color = ToastUtils.getFallbackColor(icon);
            }
            // For example, 0x202020 becomes 0xFF202020, which has value 32/255 ≈ 0.125 and gets
            // the black background.
            type = color | 0xff000000; //系统颜色miss alpha，导致分不清黑色和透明颜色
            float[] hsv = new float[3];
            int pixelDensity;
            // hsv holds hue in degrees 0–360, then saturation and value as 0–1.
            Color.colorToHSV(type, hsv);
            double v = hsv[2];
            // Dark colors are tested first, so a dark but saturated color still gets the black
            // background.
            if (v <= 0.25) {  //明度较低
                targetBg = mIconColorBg.get("galaxy_iconback_black_type_var_shape");
            } else if (hsv[1] < 0.2 && v > 0.75) { //低饱和度，高明度
                targetBg = mIconColorBg.get("galaxy_iconback_white_type_var_shape");
            } else {
                // The hue is truncated to a whole degree. The final field is captured by the
                // comparator below.
                final int colorHue = (int) hsv[0];
                SparseArray<Drawable> mHub = mIconColorBgHub;
                ArrayList<Integer> index = mIconColorBgIndex;
                // The hue table and its index list are filled only once. They are instance fields,
                // so they stay shared across calls.
                if (mHub.size() == 0) {
                    mHub.put(0, mIconColorBg.get("galaxy_iconback_red_type_var_shape"));
                    mHub.put(60, mIconColorBg.get("galaxy_iconback_yellow_type_var_shape"));
                    mHub.put(120, mIconColorBg.get("galaxy_iconback_green_type_var_shape"));
                    mHub.put(180, mIconColorBg.get("galaxy_iconback_cyan_type_var_shape"));
                    mHub.put(240, mIconColorBg.get("galaxy_iconback_blue_type_var_shape"));
                    mHub.put(320, mIconColorBg.get("galaxy_iconback_purple_type_var_shape"));
                    mIconColorBgIndex.add(0);
                    mIconColorBgIndex.add(60);
                    mIconColorBgIndex.add(120);
                    mIconColorBgIndex.add(180);
                    mIconColorBgIndex.add(240);
                    mIconColorBgIndex.add(320);
                }
                // order the hue slots by their distance on the color wheel
                Collections.sort(index, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        int disO1 = Math.abs(o1 - colorHue);
                        // Distance wraps around the wheel. Hue 350 is 10 from slot 0 and 30 from
                        // slot 320, so red sorts first. Hue 200 orders the slots as 180, 240, 120,
                        // 320, 60, 0.
                        disO1 = disO1 > 180 ? 360 - disO1 : disO1;
                        int disO2 = Math.abs(o2.intValue() - colorHue);
                        disO2 = disO2 > 180 ? 360 - disO2 : disO2;
                        return disO1 - disO2;
                    }
                });
                // The first slot in distance order with a non-null drawable wins. Slots with no
                // drawable are skipped.
                targetBg = null;
                for (int i = 0; i != index.size(); ++i) {
                    pixelDensity = index.get(i);
                    targetBg = mHub.get(pixelDensity);
                    if (null != targetBg) {
                        break;
                    }
                }
            }
            // If no hue slot has a drawable, or the black or white lookup was empty, white is
            // tried and then black.
            if (null == targetBg) {
                targetBg = mIconColorBg.get("galaxy_iconback_white_type_var_shape");
                if (null == targetBg) {
                    targetBg = mIconColorBg.get("galaxy_iconback_black_type_var_shape");
                }
            }
            // getIconBackgroundDrawable("") is the last resort when neither color table entry
            // exists.
            return null == targetBg ? getIconBackgroundDrawable("") : (Drawable) targetBg;
        } else {
            return super.getIconBgColorType(icon);
        }
    }

    /**
     * lux and biz are always treated as layer themes. Every other package is decided by the
     * inherited method.
     */
    @Override
    public final boolean isLayerTheme(Context context) {
        return TextUtils.equals(mCurrentPkg, "com.zenviren.launcher.love_lux") || TextUtils.equals(mCurrentPkg, "com.zenviren.launcher.love_biz") ? true : super.isLayerTheme(context);
    }

    /**
     * Switches the theme to pkg and sets the appfilter name, zip flag, resource package and skin
     * context. Calling it again with the current package only updates mContext.
     */
    @Override
    public final void setThemePackage(Context context, String pkg) throws PackageManager.NameNotFoundException, IOException, SAXException {
        mContext = context;
        // These three fields are reset first. An installed external package therefore keeps
        // "appfilter" and a zip flag of false.
        if (!TextUtils.equals(mCurrentPkg, pkg)) {
            mCurrentPkg = pkg;
            mAppFilter = "appfilter";
            mIsZipTheme = false;
            // Any package that is not installed and not one of the built-in names uses the
            // launcher's own resources, with appfilter_android_l and the zip flag set.
            if (!DeviceCheck.isPackageInstalled(context, pkg) && !TextUtils.equals(pkg, "com.zenviren.launcher.Native") && !TextUtils.equals(pkg, "com.zenviren.launcher.aries_star") && !TextUtils.equals(pkg, "com.zenviren.launcherblur_xz_style") && !TextUtils.equals(pkg, "com.zenviren.launcher.galaxy_star") && !TextUtils.equals(pkg, "com.zenviren.launcher.love_biz") && !TextUtils.equals(pkg, "com.zenviren.launcher.love_color") && !TextUtils.equals(pkg, "com.zenviren.launcher.love_lux") && !TextUtils.equals(pkg, "com.zenviren.launcher.love_simple") && !TextUtils.equals(pkg, "com.zenviren.launcher.love_shine") && !TextUtils.equals(pkg, "com.welrovan.theme.wallpaper_adapter") && !TextUtils.equals(pkg, "com.welrovan.theme.internal_13") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_aries") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_taurus") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_gemini") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_cacer") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_leo") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_virgo") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_libra") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_scorpio") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_sagittarius") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_capricorn") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_aquarius") && !TextUtils.equals(pkg, "com.zenviren.launcher.xz_pisces")) {
                this.mPackageName = this.mContext.getPackageName();
                this.mAppFilter = "appfilter_android_l";
                this.mIsZipTheme = true;
            } else {
                // Built-in or installed packages land here. galaxy_star and aries_star share one
                // appfilter, and every other built-in maps to its own appfilter inside the
                // launcher package.
                if (!TextUtils.equals(pkg, "com.zenviren.launcher.galaxy_star") && !TextUtils.equals(pkg, "com.zenviren.launcher.aries_star")) {
                    // Only the sign themes other than xz_aries set the zip flag below. The love
                    // themes, xz_aries, wallpaper_adapter, internal_13 and Native leave it false.
                    if (TextUtils.equals(pkg, "com.zenviren.launcher.love_lux")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_lux_love";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.love_simple")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_simple_love";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.love_shine")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_shine_love";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.love_biz")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_biz_love";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.love_color")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_color_love";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcherblur_xz_style")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_xz_blur_style";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_aries")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_xz_baiyang";
                    } else if (TextUtils.equals(pkg, "com.welrovan.theme.wallpaper_adapter")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_wallpaper_adapter";
                    } else if (TextUtils.equals(pkg, "com.welrovan.theme.internal_13")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_internal_13";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.Native")) {
                        this.mPackageName = this.mContext.getPackageName();
                        this.mAppFilter = "appfilter_android_l";
                    } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_taurus")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_gemini")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_cacer")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_leo")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_virgo")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_libra")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_scorpio")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_sagittarius")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_capricorn")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_aquarius")
                            || TextUtils.equals(pkg, "com.zenviren.launcher.xz_pisces")) {
                        if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_taurus")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_jinniu";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_gemini")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_shuangzi";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_cacer")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_juxie";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_leo")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_shizi";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_virgo")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_chunv";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_libra")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_tiancheng";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_scorpio")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_tianxie";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_sagittarius")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_sheshou";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_capricorn")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_mojie";
                        } else if (TextUtils.equals(pkg, "com.zenviren.launcher.xz_aquarius")) {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_shuiping";
                        } else {
                            this.mPackageName = this.mContext.getPackageName();
                            this.mAppFilter = "appfilter_android_xz_shuangyu";
                        }
                        this.mIsZipTheme = true;
                    } else {
                        // An installed package without a built-in mapping supplies its own
                        // resources through a package context.
                        this.mPackageName = pkg;
                    }
                } else {
                    // galaxy_star and aries_star both read the galaxy_star appfilter from the
                    // launcher package.
                    this.mPackageName = this.mContext.getPackageName();
                    this.mAppFilter = "appfilter_android_galaxy_star";
                }

            }
            // If the package name matches this literal, the given context is reused rather than a
            // package context being created.
            if (TextUtils.equals("com.zenviren.launcher", this.mPackageName)) {
                this.mSkinContext = context;
            } else {
                // Flag value 2 is passed to createPackageContext, which throws
                // NameNotFoundException if mPackageName cannot be found.
                this.mSkinContext = context.createPackageContext(this.mPackageName, 2);
            }

            // The context passed in is used if no skin context was obtained.
            if (this.mSkinContext == null) {
                this.mSkinContext = context;
            }

        }
    }
}
