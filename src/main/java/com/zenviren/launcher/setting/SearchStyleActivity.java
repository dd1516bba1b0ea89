/*
 * Lets the user choose a search-bar style from a shape radio group, a logo radio group and a color
 * picker, and shows a live preview. Three state fields (shape, logo and color) are read from saved
 * settings in onCreate, changed by the radio and picker callbacks, and written back in onPause.
 * Every change goes through setPreviewLogo and setPreSearchBg, which choose one of three preview
 * containers by shape. Shapes 3 and 4 use a sized frame backed by one SearchDrawable, shape 5 uses
 * separate logo, voice and box images, and the other shapes use a bar backed by a second
 * SearchDrawable.
 */
package com.zenviren.launcher.setting;

import app.analytics.LauncherUtils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.qsb.SearchDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Objects;

import app.threading.BitmapUtils;

import palette.ColorSwatchDrawable;

public class SearchStyleActivity extends ToolBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final int defaultShape;

    static {
        defaultShape = 0;
    }

    /**
     * The activity itself, used as the Context for drawable lookups.
     */
    private SearchStyleActivity mContext;
    private FrameLayout mPreGColor;
    /**
     * Drawable for the frame preview used by shapes 3 and 4. It is kept apart from mSearchDrawable
     * so each container has its own instance.
     */
    private SearchDrawable mGDrawable;
    /**
     * The same LayoutParams object that mPreGColor holds; setPreviewLogo resizes it in place, then
     * reassigns it so the new size takes effect.
     */
    private FrameLayout.LayoutParams mRectGParams;
    private FrameLayout mPreGLayout;
    /**
     * Drawable for the bar preview shown for shapes 0, 1 and 2.
     */
    private SearchDrawable mSearchDrawable;
    private RadioGroup mBgGroup;
    private FrameLayout mBgColorLayout;
    private ImageView mBgColorIcon;
    private RelativeLayout mPreNoBgLayout;
    private RadioGroup mLogoGroup;
    private ImageView mPreViewLogo;
    private ImageView mPreViewVoice;
    /**
     * Parallel arrays of drawable resource ids read from two typed-array resources, both indexed
     * by mLogo.
     */
    private int[] mLogoIds;
    private int[] mVoiceIds;
    /**
     * Selected logo index, 0 to 4 through the logo radio group.
     */
    private int mLogo;
    private int mColor;
    /**
     * Selected shape code, 0 to 5, mapped to and from the shape radio buttons.
     */
    private int mShape;
    private RelativeLayout mPreSearchLayout;
    private TextView mPreDay;
    private TextView mPreYear;
    private ImageView mPreNoBgLogo;
    private ImageView mPreNoBgVoice;
    private ImageView mPreNoBgBox;

    /**
     * Mutates first so the tint lands on a private copy of the drawable state, not on every
     * drawable loaded from the same resource, then returns the wrapped drawable that carries the
     * tint.
     */
    private static Drawable tintDrawable(Drawable drawable, int i) {
        Drawable mutate = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(mutate, i);
        return mutate;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioGroup.getId() == mBgGroup.getId()) {
            if (i == R.id.preview_frame) {
                mShape = 0;
            } else if (i == R.id.line_bottom_back) {
                mShape = 1;
            } else if (i == R.id.circle_dot_back) {
                mShape = 2;
            } else if (i == R.id.day_of_month) {
                mShape = 3;
            } else if (i == R.id.logo_size) {
                mShape = 4;
            } else if (i == R.id.shape_layout_bg_pressed) {
                mShape = 5;
            }
            // Exactly one of the three preview containers stays visible: the frame for shapes 3
            // and 4, the image-only layout for 5, and the bar for every other shape.
            int i2 = mShape;
            if (i2 == 3 || i2 == 4) {
                mPreNoBgLayout.setVisibility(View.GONE);
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.VISIBLE);
            } else if (i2 != 5) {
                mPreSearchLayout.setVisibility(View.VISIBLE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.GONE);
            } else {
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.VISIBLE);
            }
            // The logo is reapplied because both the logo preview and the frame size depend on the
            // shape.
            setPreviewLogo(mLogo);
            setPreSearchBg();
        } else if (radioGroup.getId() == mLogoGroup.getId()) {
            // Maps the logo buttons to indices 0 to 4, which index mLogoIds and mVoiceIds.
            if (i == R.id.volume_up) {
                mLogo = 0;
            } else if (i == R.id.volume_down) {
                mLogo = 1;
            } else if (i == R.id.play) {
                mLogo = 2;
            } else if (i == R.id.mute) {
                mLogo = 3;
            } else if (i == R.id.voice) {
                mLogo = 4;
            }
            setPreviewLogo(mLogo);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mBgColorLayout.getId()) {
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this);
            colorPickerPreference.setKey("ui_desktop_search_bar_color");
            colorPickerPreference.alphaSliderEnabled = false;
            colorPickerPreference.hexValueEnabled = true;
            colorPickerPreference.setColor(mColor);
            colorPickerPreference.showPickerDialog();
            // When a color is picked, it is stored and the swatch and background preview are
            // refreshed; returning true lets the preference accept the value. Nothing is saved
            // here, since onPause persists mColor.
            colorPickerPreference.setOnPreferenceChangeListener((preference, obj) -> {
                int intValue = (int) obj;
                mColor = intValue;
                mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(SearchStyleActivity.this.getResources(), mColor, 1));
                setPreSearchBg();
                return true;
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        mPreSearchLayout = findViewById(R.id.shape);
        mPreViewLogo = findViewById(R.id.shape_menu_preview);
        mPreViewVoice = findViewById(R.id.OnClickVvoicecode);
        mPreGLayout = findViewById(R.id.item_layout_color);
        ImageView preGIcon = findViewById(R.id.item_icon);
        mPreGColor = findViewById(R.id.item_layout);
        mPreDay = findViewById(R.id.item_nam);
        mPreYear = findViewById(R.id.volume_up_layout_bg_pressed);
        mPreNoBgLayout = findViewById(R.id.shape_layout);
        mPreNoBgLogo = findViewById(R.id.shape_layout_bg);
        mPreNoBgVoice = findViewById(R.id.shape_layout_bg_llwd_line);
        mPreNoBgBox = findViewById(R.id.shape_layout_bg_normal);
        mBgGroup = findViewById(R.id.rg_bar_back_style);
        mBgGroup.setOnCheckedChangeListener(this);
        mBgColorLayout = findViewById(R.id.rg_bar_back);
        mBgColorLayout.setOnClickListener(this);
        mBgColorIcon = findViewById(R.id.color_view);
        mLogoGroup = findViewById(R.id.rg_logo_style);
        mLogoGroup.setOnCheckedChangeListener(this);
        // The cast requires mPreGColor to sit inside a FrameLayout.
        mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.logoimageids);
        int length = obtainTypedArray.length();
        int[] iArr = new int[length];
        for (i = 0; i < length; i++) {
            // Entries that are not resource references give 0.
            iArr[i] = obtainTypedArray.getResourceId(i, 0);
        }
        // Recycled only after every id is copied out, because a TypedArray must not be read after
        // recycle.
        obtainTypedArray.recycle();
        mLogoIds = iArr;
        TypedArray obtainTypedArray2 = getResources().obtainTypedArray(R.array.voicelogoimageids);
        int length2 = obtainTypedArray2.length();
        int[] iArr2 = new int[length2];
        for (i = 0; i < length2; i++) {
            iArr2[i] = obtainTypedArray2.getResourceId(i, 0);
        }
        obtainTypedArray2.recycle();
        mVoiceIds = iArr2;
        // Defaults when nothing is saved: shape 1, the search text color, and logo 0.
        mShape = BitmapUtils.getIntCustomDefault(mContext, "ui_desktop_search_bar_background", 1);
        mColor = BitmapUtils.getIntCustomDefault(this, "ui_desktop_search_bar_color", getResources().getColor(R.color.colorSearchTextColor));
        mLogo = BitmapUtils.getIntCustomDefault(this, "ui_desktop_search_bar_logo", 0);
        // A saved logo above 4 falls back to 2.
        if (mLogo > 4) {
            mLogo = 2;
        }
        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        int logoId;
        // Reverses the logo mapping used in onCheckedChanged; an unknown value gives id 0.
        if (mLogo == 0) {
            logoId = R.id.volume_up;
        } else if (mLogo == 1) {
            logoId = R.id.volume_down;
        } else if (mLogo == 2) {
            logoId = R.id.play;
        } else if (mLogo == 3) {
            logoId = R.id.mute;
        } else if (mLogo == 4) {
            logoId = R.id.voice;
        } else {
            logoId = 0;
        }
        mLogoGroup.check(logoId);
        int shapeId;
        if (mShape == 0) {
            shapeId = R.id.preview_frame;
        } else if (mShape == 1) {
            shapeId = R.id.line_bottom_back;
        } else if (mShape == 2) {
            shapeId = R.id.circle_dot_back;
        } else if (mShape == 3) {
            shapeId = R.id.day_of_month;
        } else if (mShape == 4) {
            shapeId = R.id.logo_size;
        } else if (mShape == 5) {
            shapeId = R.id.shape_layout_bg_pressed;
        } else {
            shapeId = 0;
        }
        mBgGroup.check(shapeId);
        mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor, 1));
        // The preview is also drawn directly, because check may not notify the listener, for
        // example when the id is already checked.
        setPreviewLogo(mLogo);
        setPreSearchBg();
        // The date label color is chosen once, from the starting color: the dark shortcut text
        // color when it equals item_bg_color, otherwise -1.
        if (mColor == getResources().getColor(R.color.item_bg_color)) {
            mPreDay.setTextColor(getResources().getColor(R.color.colorShortcutTextColor_black));
            mPreYear.setTextColor(getResources().getColor(R.color.colorShortcutTextColor_black));
        } else {
            mPreDay.setTextColor(-1);
            mPreYear.setTextColor(-1);
        }
        setDate();
    }

    /**
     * For logos other than 0 and 2, loads the logo drawable (the colored mic instead for logo 4
     * outside shapes 3 and 4) and the voice drawable, and applies a fixed tint to each through
     * tintDrawable.
     */
    private void resetDrawable() {
        if (!(mLogo == 0 || mLogo == 2)) {
            Drawable mutate;
            if (mLogo != 4 || mShape == 3 || mShape == 4) {
                mutate = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
            } else {
                mutate = ContextCompat.getDrawable(mContext, R.drawable.ic_mic_color);
            }
            Drawable custom_voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);
            tintDrawable(mutate, -4342339);
            tintDrawable(custom_voiceDrawable, -4342339);
        }
    }

    private void setDate() {
        // Calendar fields by number: 1 is the year, 2 the month counted from 0, 5 the day of the
        // month, and 7 the day of the week counted from 1 for Sunday.
        Calendar instance = Calendar.getInstance();
        int i = instance.get(1);
        int i2 = instance.get(2);
        int i3 = instance.get(5);
        int i4 = instance.get(7);
        String str2;
        String str;
        // Shape 3 uses its own wording. Both branches index the weekday arrays with day of week
        // minus 1 and the month arrays with the 0-based month, so a Sunday in January reads entry
        // 0 of each; the arrays therefore need 7 and 12 entries.
        if (mShape == 3) {
            String[] stringArray = getResources().getStringArray(R.array.week);
            String[] stringArray2 = getResources().getStringArray(R.array.day_of_month);
            str2 = String.format(getResources().getString(R.string.item_day_of_month), new Object[]{stringArray2[i2], Integer.valueOf(i3)});
            str = String.format(getResources().getString(R.string.item_week_year), new Object[]{stringArray[i4 - 1], Integer.valueOf(i)});
        } else {
            String[] stringArray3 = getResources().getStringArray(R.array.item_week);
            String[] stringArray4 = getResources().getStringArray(R.array.item_month);
            str2 = String.format(getResources().getString(R.string.item_week), new Object[]{stringArray3[i4 - 1], Integer.valueOf(i3)});
            str = String.format(getResources().getString(R.string.item_month), new Object[]{Integer.valueOf(i), stringArray4[i2]});
        }
        mPreDay.setText(str2);
        mPreYear.setText(str);
    }

    /**
     * Builds the image-only preview for shape 5. Logos 0 and 2 keep their own colors and use the
     * plain box; other logos get the line box, and their logo, voice and box images are all tinted
     * with mColor.
     */
    private void setPreNobg(int i) {
        Drawable drawable = ContextCompat.getDrawable(mContext, mLogoIds[i]);
        Drawable drawable2 = ContextCompat.getDrawable(mContext, mVoiceIds[i]);
        Drawable drawable3;
        if (i == 0 || i == 2) {
            drawable3 = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_pressed_rect);
            mPreNoBgLogo.setBackgroundDrawable(drawable);
            mPreNoBgVoice.setBackgroundDrawable(drawable2);
        } else {
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(drawable, mColor));
            drawable3 = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_pressed_line_rect);
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(drawable, mColor));
            mPreNoBgVoice.setBackgroundDrawable(tintDrawable(drawable2, mColor));
            mPreNoBgBox.setBackgroundDrawable(tintDrawable(drawable3, mColor));
            // Returns early because the tinted box is already set; the line after the if applies
            // only to the untinted case.
            return;
        }
        mPreNoBgBox.setBackgroundDrawable(drawable3);
    }

    /**
     * Redraws the background preview for the current shape. Shapes 3 and 4 update the frame
     * drawable and the date text, shape 5 rebuilds the image-only preview, and the rest update the
     * bar drawable; each SearchDrawable is set again as its container's background after the
     * update.
     */
    private void setPreSearchBg() {
        int i = mShape;
        if (i == 3 || i == 4) {
            mGDrawable.update(mShape, mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);
            setDate();
        } else if (i == 5) {
            setPreNobg(mLogo);
        } else {
            mSearchDrawable.update(mShape, mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
        }
    }

    /**
     * An index beyond mLogoIds is ignored, and mLogo stays unchanged.
     */
    private void setPreviewLogo(int i) {
        if (i < mLogoIds.length) {
            FrameLayout.LayoutParams displayMetrics;
            mLogo = i;
            // For shape 3 the frame is 50dp tall and 80dp wide, widened to 100dp for logos 2 and
            // 3. For example, logo 3 gives a 100 by 50dp frame.
            if (mShape == 3) {
                if (i < 2 || i > 3) {
                    displayMetrics = mRectGParams;
                    displayMetrics.width = Utilities.pxFromDp(80.0f, getResources().getDisplayMetrics());
                } else {
                    displayMetrics = mRectGParams;
                    displayMetrics.width = Utilities.pxFromDp(100.0f, getResources().getDisplayMetrics());
                }
                mRectGParams.height = Utilities.pxFromDp(50.0f, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                mGDrawable.setLogo(mLogo);
            } else if (mShape == 4) {
                mRectGParams.height = Utilities.pxFromDp(50.0f, getResources().getDisplayMetrics());
                mRectGParams.width = Utilities.pxFromDp(80.0f, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                if (mLogo < 2 || mLogo > 3) {
                    mGDrawable.setLogo(mLogo);
                } else {
                    mGDrawable.setScaleLogo(mLogo);
                }
            } else if (mShape == 5) {
                setPreNobg(mLogo);
            } else {
                // Bar shapes: logo 4 shows the colored mic in place of its listed logo, while the
                // voice image always comes from mVoiceIds.
                resetDrawable();
                if (mLogo == 4) {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_mic_color));
                } else {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
                }
                mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]));
            }
        }
    }

    @Override
    public final void initToolBar() {
        // The base method finds the toolbar first, so the title can only be set after it.
        super.initToolBar();
        mToolbar.setTitle(R.string.theme_search_style);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home closes the activity, and the event is still passed on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        BitmapUtils.putInt(this, "ui_desktop_search_bar_background", mShape);
        BitmapUtils.putInt(this, "ui_desktop_search_bar_color", mColor);
        BitmapUtils.putInt(this, "ui_desktop_search_bar_logo", mLogo);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent after the base activity resumes.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void setTitle(int i) {
        super.setTitle(R.string.theme_search_style);
    }

    @Override
    public final void updateToolbarBackgroundColor() {
        LauncherUtils.getThemeColor();
        Objects.toString(mToolbar);
        if (mToolbar != null) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            mToolbar.setBackgroundColor(0);
        }
    }
}
