/*
 * An ImageView for a galaxy star slot that shows either an "add" icon or a decoration bitmap.
 * setAddIcon maps a numeric form to a drawable, renders it through LauncherIcons.createIconBitmap
 * and installs it as a FastBitmapDrawable, while setIsDecoration picks a bitmap from
 * decorationImages. setIsAddView chooses what draw() paints: the normal ImageView image when true,
 * otherwise only the decoration, centred in a square at 80% of the smaller side. With the flag
 * false and no decoration set, nothing at all is painted.
 */
package com.zenviren.launcher.galaxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenviren.launcher.FastBitmapDrawable;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.graphics.LauncherIcons;
import com.zenviren.launcher.theme.LauncherThemeUtil;

import java.util.Random;

public class StarAddView extends ImageView {
    private boolean isAddItem = true;
    /**
     * Last index given to setIsDecoration; draw() needs it above zero before it paints the
     * decoration.
     */
    private int drawDecoration = 0;
    private Bitmap decoration;
    private final Rect rect = new Rect();
    /**
     * Side in pixels of the square decoration area, computed once as 80% of the smaller view
     * dimension and reused while non-zero.
     */
    int decoSize = 0;

    /**
     * Index 0 holds 0 so setIsDecoration(0) clears the decoration; indexes 1 to 12 are drawables,
     * matching the "below 13" check in setIsDecoration.
     */
    private static final int[] decorationImages = new int[]{0, R.drawable.ic_hongbao, R.drawable.ic_decoration, R.drawable.ic_decoration1,
            R.drawable.ic_decoration2, R.drawable.ic_decoration3, R.drawable.ic_decoration4, R.drawable.ic_decoration5,
            R.drawable.ic_decoration6, R.drawable.ic_decoration7,
            R.drawable.ic_spark, R.drawable.ic_star1, R.drawable.ic_star2};

    /**
     * Pool used by form 131 in setAddIcon, which picks one entry at random on each call.
     */
    public static final int[] startEmojiIds = new int[]{R.drawable.ic_start_ding, R.drawable.ic_start_dru,
            R.drawable.ic_start_duc, R.drawable.ic_start_mag, R.drawable.ic_start_mam, R.drawable.ic_start_sen, R.drawable.ic_start_sm,
            R.drawable.ic_start_tri, R.drawable.ic_start_wsw, R.drawable.ic_start_bi, R.drawable.ic_start_di,
            R.drawable.ic_start_doy, R.drawable.ic_start_gul, R.drawable.ic_start_hue};

    /**
     * Applies the given form right away through setAddIcon, so no separate default icon is loaded
     * on this path.
     */
    public StarAddView(Context context, int appearanceStyle) {
        super(context, null, 0);
        // The two launcher flavours flagged in Utilities keep the ImageView default scale type
        // instead of CENTER.
        if (!Utilities.IS_ARIES_LAUNCHER && !Utilities.IS_LOVE_LAUNCHER) {
            setScaleType(ScaleType.CENTER);
        }
        setAddIcon(appearanceStyle);
    }


    public StarAddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Starts with ic_shower_add at factor 0.8. The star placers reach this constructor with a null
     * AttributeSet and then replace the icon through setAddIcon.
     */
    public StarAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_shower_add);
        Bitmap bitmap = LauncherIcons.createIconBitmap(drawable, context, 0.8F);
        setImageDrawable(new FastBitmapDrawable(bitmap));
        if (!Utilities.IS_ARIES_LAUNCHER && !Utilities.IS_LOVE_LAUNCHER) {
            setScaleType(ScaleType.CENTER);
        }

    }


    /**
     * For a 100x80 view decoSize is 64, giving the rect (18, 8, 82, 72). The else branch never
     * calls super, so even the background is skipped when isAddItem is false.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.isAddItem) {
            super.draw(canvas);
        } else if (this.drawDecoration > 0 && this.decoration != null) {
            int width = getWidth();
            int height = getHeight();
            if (this.decoSize == 0) {
                this.decoSize = (int) ((float) (Math.min(width, height)) * 0.8f);
            }
            int l = (width - this.decoSize) / 2;
            int t = (height - this.decoSize) / 2;
            int r = (width + this.decoSize) / 2;
            int b = (height + this.decoSize) / 2;
            Rect rect = this.rect;
            rect.set(l, t, r, b);
            // A null source rect scales the whole bitmap into rect; a null Paint uses default
            // drawing.
            canvas.drawBitmap(this.decoration, null, rect, null);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight report the last layout size, so before the first layout this
        // yields 0 and draw() computes decoSize later instead.
        if (this.decoSize == 0) {
            this.decoSize = (int) ((float) (Math.min(getWidth(), getHeight())) * 0.8f);
        }

    }

    public final void setIsAddView(boolean addView) {
        this.isAddItem = addView;
    }

    /**
     * The index is stored even when 13 or more, but then decoration stays null and draw() paints
     * nothing; index 0, a failed lookup or a drawable that is not a BitmapDrawable also end with
     * null.
     */
    public final void setIsDecoration(int isDecoration) {
        this.drawDecoration = isDecoration;
        if (isDecoration < 13) {
            isDecoration = decorationImages[isDecoration];
            if (isDecoration > 0) {
                try {
                    // A non-bitmap drawable makes the cast throw, which the catch swallows before
                    // decoration is reset to null.
                    Drawable drawable = getResources().getDrawable(isDecoration).mutate();
                    decoration = ((BitmapDrawable) drawable).getBitmap();
                    return;
                } catch (Exception ex) {

                }
            }
        }
        decoration = null;
    }

    /**
     * Returns the form actually used, which differs from the argument only when the theme lookup
     * replaced a 0; forms not listed below, such as 112, get ic_shower_add.
     */
    public final int setAddIcon(int form) {
        // Only for the aries flavour with form 0: the theme package name picks a zodiac form from
        // 117 to 128, for example xz_leo gives 121 and ic_start_add_leo; an unknown theme keeps 0
        // and the default icon.
        if (Utilities.IS_ARIES_LAUNCHER && form == 0) {
            String theme = LauncherThemeUtil.getThemePackageName(getContext(), false);
            switch (theme) {
                case "com.zenviren.launcher.xz_aquarius":
                    form = 127;
                    break;
                case "com.zenviren.launcher.xz_aries":
                    form = 117;
                    break;
                case "com.zenviren.launcher.xz_cacer":
                    form = 120;
                    break;
                case "com.zenviren.launcher.xz_taurus":
                    form = 118;
                    break;
                case "com.zenviren.launcher.xz_gemini":
                    form = 119;
                    break;
                case "com.zenviren.launcher.xz_leo":
                    form = 121;
                    break;
                case "com.zenviren.launcher.xz_virgo":
                    form = 122;
                    break;
                case "com.zenviren.launcher.xz_libra":
                    form = 123;
                    break;
                case "com.zenviren.launcher.xz_scorpio":
                    form = 124;
                    break;
                case "com.zenviren.launcher.xz_sagittarius":
                    form = 125;
                    break;
                case "com.zenviren.launcher.xz_capricorn":
                    form = 126;
                    break;
                case "com.zenviren.launcher.xz_pisces":
                    form = 128;
                    break;
                default:
                    break;
            }
        }
        int intent;
        // The bg_ backgrounds (108 to 111, 129, 130) switch this factor for createIconBitmap to 1;
        // all other forms keep 0.8.
        float factor = 0.8f;
        switch (form) {
            case 101:
                intent = R.drawable.ic_start_add_love;
                break;
            case 102:
                intent = R.drawable.ic_start_add_starsave;
                break;
            case 103:
                intent = R.drawable.ic_start_add_friend;
                break;
            case 104:
                intent = R.drawable.ic_start_add_mood;
                break;
            case 105:
                intent = R.drawable.ic_start_add_travel;
                break;
            case 106:
                intent = R.drawable.ic_start_add_shopping;
                break;
            case 107:
                intent = R.drawable.ic_start_add_game;
                break;
            case 108:
                intent = R.drawable.bg_love;
                factor = 1f;
                break;
            case 109:
                intent = R.drawable.bg_starsave;
                factor = 1f;
                break;
            case 110:
                intent = R.drawable.bg_friend;
                factor = 1f;
                break;
            case 111:
                intent = R.drawable.bg_travel;
                factor = 1f;
                break;
            case 113:
                intent = R.drawable.ic_shine_style1;
                break;
            case 114:
                intent = R.drawable.ic_shine_style2;
                break;
            case 115:
                intent = R.drawable.ic_shine_style3;
                break;
            case 116:
                intent = R.drawable.ic_shine_style4;
                break;
            case 117:
                intent = R.drawable.ic_start_add_aries;
                break;
            case 118:
                intent = R.drawable.ic_start_add_taurus;
                break;
            case 119:
                intent = R.drawable.ic_start_add_gemini;
                break;
            case 120:
                intent = R.drawable.ic_start_add_cancer;
                break;
            case 121:
                intent = R.drawable.ic_start_add_leo;
                break;
            case 122:
                intent = R.drawable.ic_start_add_virgo;
                break;
            case 123:
                intent = R.drawable.ic_start_add_libra;
                break;
            case 124:
                intent = R.drawable.ic_start_add_scorpio;
                break;
            case 125:
                intent = R.drawable.ic_start_add_sagittarius;
                break;
            case 126:
                intent = R.drawable.ic_start_add_capricorn;
                break;
            case 127:
                intent = R.drawable.ic_start_add_aquarius;
                break;
            case 128:
                intent = R.drawable.ic_start_add_pisces;
                break;
            case 129:
                intent = R.drawable.bg_chrismas;
                factor = 1f;
                break;
            case 130:
                intent = R.drawable.bg_anniversary;
                factor = 1f;
                break;
            case 131:
                // A fresh pick each call, so the same form 131 can show a different emoji every
                // time while the returned form stays 131.
                Random rand = new Random();
                int index = rand.nextInt(startEmojiIds.length);
                intent = startEmojiIds[index];
                break;
            default:
                intent = R.drawable.ic_shower_add;
                break;
        }
        Drawable drawable = getResources().getDrawable(intent);
        Bitmap bitmap = LauncherIcons.createIconBitmap(drawable, getContext(), factor);
        setImageDrawable(new FastBitmapDrawable(bitmap));
        return form;
    }
}
