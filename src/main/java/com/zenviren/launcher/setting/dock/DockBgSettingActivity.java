/*
 * Edits the dock background settings (on or off, shape, color, transparency, and whether the
 * background reaches under the navigation bar) and shows them live on a preview of the dock.
 * onCreate reads the five stored values and builds one DockShapeDrawable from them. That drawable
 * becomes the background of a preview grid filled with the launcher's current dock icons, drawn
 * over a strip cut from the bottom of the wallpaper. The two switches, the shape radio group, the
 * seek bar and the color picker each update their own field and push the change into that shared
 * drawable, so the preview changes at once. Nothing is written back until onStop, which saves all
 * five fields under the same keys they were read from.
 */
package com.zenviren.launcher.setting.dock;

import android.app.Service;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.ixlevia.widget.Switch;
import com.ixlevia.widget.OnCheckedChangeListener;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.threading.BitmapUtils;

import palette.ColorSwatchDrawable;

import app.theme.util.ToastUtils;

public class DockBgSettingActivity extends AppCompatActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Lower bound for the first row of the wallpaper strip, so a dock taller than the wallpaper
     * crops from row 0.
     */
    public static final int ZERO_VALUE = 0;
    private Toolbar toolbar;

    private boolean mDockEnable;
    /**
     * Shape code from 1 to 5 for the platform, rect, round, half round and arc buttons; code 1
     * also keeps the navigation bar switch disabled.
     */
    private int mShape;
    private int mColor;
    /**
     * Transparency in percent as shown on the seek bar, not the drawable's alpha; it becomes (100
     * - mAlpha) / 100 * 255 wherever it reaches mDrawable.
     */
    private int mAlpha;
    private boolean mNavEnable;

    /**
     * Tint for the compound drawables of the checked shape button only; onCheckedChanged clears it
     * from the other buttons first.
     */
    private PorterDuffColorFilter mColorFilter;

    /**
     * Clicking it shows a tip only while the dock background is off.
     */
    private View mDisableView;
    private Switch mDockBgEnable;
    private TextView mShapeTitle;
    private TextView mColorTitle;
    private TextView mSeekBatTitle;
    private TextView mProgress;
    private TextView mNavigationText;
    private RadioGroup mShapeGroup;
    private RadioButton mPlatform;
    private RadioButton mRect;
    private RadioButton mRound;
    private RadioButton mHalfRound;
    private RadioButton mArc;
    private FrameLayout mNavigationFl;
    private Switch mNavigationEnable;


    private SeekBar mSeekBar;
    private ImageView mColorIcon;

    /**
     * The one drawable the preview and every listener share; controls change it in place rather
     * than replacing it.
     */
    private DockShapeDrawable mDrawable;
    private FrameLayout mPreviewContent;
    private RecyclerView mPreviewRecyclerView;
    private ImageView mPreviewBg;

    /**
     * Left at 0 when the device reports no navigation bar.
     */
    private int mNavBarHeight;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dock_bg_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.theme_toolbar_back);
        toolbar.setTitle(R.string.dock_setting_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Lets content draw behind both system bars and makes the navigation bar transparent, so
        // the preview at the bottom can extend behind it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // Content now starts under the status bar, so the toolbar's parent is pushed down by the
        // status bar height.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((ViewGroup) toolbar.getParent()).getLayoutParams();
        lp.topMargin = Utilities.getStatusBarHeight(this);
        ((ViewGroup) toolbar.getParent()).setLayoutParams(lp);

        mDockBgEnable = (Switch) findViewById(R.id.switch_widget);
        // The custom Switch takes its listener through a public field, not a setter.
        mDockBgEnable.switchListener = mDockBgSwitchChangeListener;

        mNavigationFl = (FrameLayout) findViewById(R.id.navigation_bar_bg_fl);
        mNavigationText = (TextView) findViewById(R.id.navigation_bar_bg_text);

        mDisableView = findViewById(R.id.dock_bg_disable_view);
        mDisableView.setOnClickListener(this);

        mShapeTitle = (TextView) findViewById(R.id.shape_title);

        mShapeGroup = (RadioGroup) findViewById(R.id.shape_select_group);
        mShapeGroup.setOnCheckedChangeListener(this);
        mPlatform = (RadioButton) findViewById(R.id.shape_platform_button);
        mRect = (RadioButton) findViewById(R.id.shape_rect_button);
        mRound = (RadioButton) findViewById(R.id.shape_round_button);
        mHalfRound = (RadioButton) findViewById(R.id.shape_half_round_button);
        mArc = (RadioButton) findViewById(R.id.shape_arc_button);

        mColorTitle = (TextView) findViewById(R.id.color_title);
        mColorIcon = (ImageView) findViewById(R.id.color_icon);

        mSeekBatTitle = (TextView) findViewById(R.id.seekbar_title);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mProgress = (TextView) findViewById(R.id.seekbar_value);

        mPreviewContent = (FrameLayout) findViewById(R.id.preview_layout_content);
        mPreviewBg = (ImageView) findViewById(R.id.preview_bg);
        mPreviewRecyclerView = (RecyclerView) findViewById(R.id.preview_dock);

        Map<Integer, Drawable> mIcons = Launcher.getDockIcons();
        DockPreviewAdapter adapter = new DockPreviewAdapter(DockBgSettingActivity.this, mIcons);
        adapter.setFolders(Launcher.getDockFolderIcons());
        // One grid column per dock icon puts them in a single row, for example 5 icons give 5
        // columns; with no icons the layout manager is left unset.
        final int iconSize = mIcons.size();
        if (iconSize > 0) {
            mPreviewRecyclerView.setLayoutManager(new GridLayoutManager(mPreviewRecyclerView.getContext(), iconSize));
        }
        mPreviewRecyclerView.setAdapter(adapter);

        mNavigationEnable = (Switch) findViewById(R.id.navigation_bar_bg_switch);
        mNavigationEnable.switchListener = mNavigationSwitchChangeListener;


        // With no navigation bar the row for its switch is hidden. Otherwise the preview is made
        // 120dp tall plus the bar height, so the dock area clears the bar.
        if (!Utilities.hasNavBar(getResources())) {
            mNavigationFl.setVisibility(View.GONE);
        } else {
            mNavBarHeight = Utilities.getNavBarHeight(getResources());
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams previewLp = (RelativeLayout.LayoutParams) mPreviewContent.getLayoutParams();
            previewLp.height = mNavBarHeight + Utilities.pxFromDp(120f, metrics);
            mPreviewContent.setLayoutParams(previewLp);
        }

        mColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.default_theme_color), PorterDuff.Mode.SRC_ATOP);

        // Each value falls back to its resource default, or to 80 percent for transparency, when
        // nothing is stored yet.
        mShape = BitmapUtils.getIntCustomDefault(this, "ui_dock_background_shape", getResources().getInteger(R.integer.config_dock_background_shape_default_value));
        mColor = BitmapUtils.getIntCustomDefault(this, "ui_dock_background_color", getResources().getInteger(R.color.config_dock_background_color_default_value));
        mAlpha = BitmapUtils.getIntCustomDefault(this, "ui_dock_background_alpha", 80);
        mDockEnable = BitmapUtils.getBooleanCustomDefault(this, "ui_dock_background_enable", getResources().getBoolean(R.bool.config_dock_background_enable));
        mNavEnable = BitmapUtils.getBooleanCustomDefault(this, "ui_dock_navigation_bar_bg_enable", getResources().getBoolean(R.bool.config_dock_navigation_bar_bg_enable));

        // The stored value is transparency in percent; convert it to a 0-255 alpha
        int alpha = (int) ((100 - mAlpha) / 100f * 255f);
        // For example, the default 80 percent transparency gives (20 / 100) * 255 = 51 as the
        // drawable alpha.
        mDrawable = new DockShapeDrawable(DockBgSettingActivity.this, mShape, mColor, alpha, mNavEnable);

        mDockBgEnable.setChecked(mDockEnable);
        // Greys out and locks the other controls when the dock background is off.
        setEnable(mDockEnable);

        int id;
        // Maps the stored shape code to its radio button; an unknown code falls back to the
        // platform button.
        switch (mShape) {
            case 1:
                id = R.id.shape_platform_button;
                break;
            case 2:
                id = R.id.shape_rect_button;
                break;
            case 3:
                id = R.id.shape_round_button;
                break;
            case 4:
                id = R.id.shape_half_round_button;
                break;
            case 5:
                id = R.id.shape_arc_button;
                break;
            default:
                id = R.id.shape_platform_button;
                break;
        }

        // If this changes the checked button, onCheckedChanged runs: it tints the button and sets
        // mShape and the drawable's shape again.
        mShapeGroup.check(id);

        mColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor, 1));

        // setProgress can call onProgressChanged, which sets the drawable alpha from mAlpha.
        mSeekBar.setProgress(mAlpha);
        mProgress.setText(String.format(getResources().getString(R.string.seekbar_hint), mAlpha));

        // Cut the bottom strip of the wallpaper behind the dock to use as the preview background
        Bitmap mBg = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        if (wallpaperManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                Drawable wallpaperDrawable = null;
                try {
                    wallpaperDrawable = wallpaperManager.getDrawable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wallpaperDrawable != null) {
                    Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    if (wallpaperBitmap != null) {
                        // Each side of the crop is the smaller of the screen size and the
                        // wallpaper size, so the crop never runs past the bitmap.
                        final int screenWidth;
                        if (displayMetrics.widthPixels <= wallpaperBitmap.getWidth()) {
                            screenWidth = displayMetrics.widthPixels;
                        } else {
                            screenWidth = wallpaperBitmap.getWidth();
                        }

                        final int screenHeight;
                        if (displayMetrics.heightPixels <= wallpaperBitmap.getHeight()) {
                            screenHeight = displayMetrics.heightPixels;
                        } else {
                            screenHeight = wallpaperBitmap.getHeight();
                        }

                        final int mDockBottomSpaceHeight = Utilities.pxFromDp(60f, displayMetrics);
                        // The strip covers 60dp plus the navigation bar height and is taken from
                        // the bottom of screenHeight.
                        final int dockHeight = mDockBottomSpaceHeight + Utilities.getNavBarHeight(getResources());

                        if (!wallpaperBitmap.isRecycled() && screenWidth > 0 && dockHeight > 0) {
                            // For example, with screenHeight 2000 and dockHeight 300, posY is 1700
                            // and the crop takes rows 1700 to 1999. With a 200-pixel-tall bitmap,
                            // posY is -100, the start is clamped to 0, and the height is cut to
                            // 200 because 0 + 300 exceeds the bitmap.
                            final int posY = screenHeight - dockHeight;
                            mBg = Bitmap.createBitmap(wallpaperBitmap, 0, Math.max(ZERO_VALUE, posY), screenWidth, Math.max(ZERO_VALUE, posY) + dockHeight > wallpaperBitmap.getHeight() ? wallpaperBitmap.getHeight() - Math.max(ZERO_VALUE, posY) : dockHeight);
                        }
                        try {
                            // Asks WallpaperManager to drop its loaded wallpaper after cutting;
                            // any failure is ignored.
                            wallpaperManager.forgetLoadedWallpaper();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // With no wallpaper strip, the preview background falls back to the theme color.
        if (mBg != null) {
            mPreviewBg.setImageBitmap(mBg);
        } else {
            mPreviewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.default_theme_color)));
        }
        // Runs after setProgress, whose callback may have set a visible alpha, so a disabled dock
        // still ends with a transparent preview background.
        if (!mDockEnable) {
            mDrawable.setAlpha(0);
        }
        mPreviewRecyclerView.setBackground(mDrawable);

        mNavigationEnable.setChecked(mNavEnable);

        mDrawable.setIsSetting(true);
    }

    /**
     * Turning the switch on restores the alpha from mAlpha; turning it off only hides the
     * drawable, so the chosen transparency is kept for later.
     */
    private final OnCheckedChangeListener mDockBgSwitchChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch s, boolean checked) {
            mDockEnable = checked;
            if (mDockEnable) {
                int alpha = (int) ((100 - mAlpha) / 100f * 255);
                mDrawable.setAlpha(alpha);
            } else {
                mDrawable.setAlpha(0);
            }
            setEnable(mDockEnable);
        }
    };

    /**
     * The navigation bar choice only changes the drawable; it is saved in onStop like the rest.
     */
    private final OnCheckedChangeListener mNavigationSwitchChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch s, boolean checked) {
            mNavEnable = checked;
            mDrawable.setNavEnable(mNavEnable);
        }
    };

    /**
     * Sets the titles to the normal or the 40% text color and enables or disables every control to
     * match the dock switch. The navigation bar switch also needs a shape other than platform
     * (code 1).
     */
    private void setEnable(boolean enable) {
        int color;
        if (enable) {
            color = ContextCompat.getColor(this, R.color.text_color);
        } else {
            color = ContextCompat.getColor(this, R.color.text_color_40);
        }
        mShapeTitle.setTextColor(color);
        mColorTitle.setTextColor(color);
        mSeekBatTitle.setTextColor(color);
        mNavigationText.setTextColor(color);

        mShapeGroup.setEnabled(enable);
        mColorIcon.setEnabled(enable);
        mSeekBar.setEnabled(enable);
        mNavigationEnable.setEnabled(enable && mShape != 1);

        // Each shape button is disabled as well, not just the group.
        for (int i = 0; i < mShapeGroup.getChildCount(); i++) {
            mShapeGroup.getChildAt(i).setEnabled(enable);
        }
        // Enabling attaches the click listeners and restores the button backgrounds. Disabling
        // removes both and makes the buttons unclickable.
        if (enable) {
            mColorIcon.setOnClickListener(this);
            mNavigationEnable.setOnClickListener(this);
            mPlatform.setBackgroundResource(R.drawable.radio_button_background);
            mRect.setBackgroundResource(R.drawable.radio_button_background);
            mRound.setBackgroundResource(R.drawable.radio_button_background);
            mHalfRound.setBackgroundResource(R.drawable.radio_button_background);
            mArc.setBackgroundResource(R.drawable.radio_button_background);
            mNavigationEnable.setBackgroundResource(R.drawable.radio_button_background);
            mPlatform.setClickable(true);
            mRect.setClickable(true);
            mRound.setClickable(true);
            mHalfRound.setClickable(true);
            mArc.setClickable(true);
        } else {
            mColorIcon.setOnClickListener(null);
            mNavigationEnable.setOnClickListener(null);
            mPlatform.setBackground(null);
            mRect.setBackground(null);
            mRound.setBackground(null);
            mHalfRound.setBackground(null);
            mArc.setBackground(null);
            mNavigationEnable.setBackground(null);
            mPlatform.setClickable(false);
            mRect.setClickable(false);
            mRound.setClickable(false);
            mHalfRound.setClickable(false);
            mArc.setClickable(false);
            mColorIcon.setClickable(false);
            mNavigationEnable.setClickable(false);
        }
    }

    /**
     * Stores the percent and shows it in the label. For example, progress 30 gives (70 / 100) *
     * 255 = 178 alpha, cast down from 178.5.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mAlpha = progress;
        mProgress.setText(String.format(getResources().getString(R.string.seekbar_hint), mAlpha));
        int alpha = (int) ((100 - mAlpha) / 100f * 255);
        mDrawable.setAlpha(alpha);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker starts from mColor, the color being edited.
            case R.id.color_icon:
                // A new picker is created on each click; its key is the same one used for storage
                // in onCreate and onStop.
                ColorPickerPreference pref = new ColorPickerPreference(this);
                pref.setKey("ui_dock_background_color");
                pref.alphaSliderEnabled = true;
                pref.hexValueEnabled = false;
                pref.setColor(mColor);
                pref.showPickerDialog();

                // Returning true accepts the value. A value equal to the current color leaves
                // mColor and the preview unchanged.
                pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference p, Object newValue) {
                        if (mColor == (int) newValue) {
                            return true;
                        }

                        // The new color is applied to both the swatch icon and the preview
                        // drawable; it is saved only in onStop.
                        mColor = (int) newValue;
                        mColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor, 1));
                        mDrawable.setColor(mColor);
                        return true;
                    }
                });
                break;
            case R.id.dock_bg_disable_view:
                // The covering view shows the tip only while the dock is disabled; otherwise the
                // click does nothing.
                if (!mDockEnable) {
                    ToastUtils.makeText(getApplicationContext(), R.string.dock_setting_tips, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables the navigation bar switch, removes the tint from every shape button, then tints
     * the checked one. It then records the shape code and applies it to the drawable; choosing
     * platform disables the navigation bar switch again.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        mNavigationEnable.setEnabled(true);
        for (int i = 0; i < mShapeGroup.getChildCount(); i++) {
            View v = mShapeGroup.getChildAt(i);
            if (v instanceof TextView) {

                TextView textView = (TextView) v;
                Drawable[] drawables = textView.getCompoundDrawables();
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        drawable.setColorFilter(null);
                    }
                }
            }
        }
        // checkedId is assumed to be one of the shape buttons, since its compound drawables are
        // read without a null check.
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        Drawable[] drawables = radioButton.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(mColorFilter);
            }
        }
        switch (checkedId) {
            case R.id.shape_platform_button:
                mShape = 1;
                mDrawable.setShape(1);
                mNavigationEnable.setEnabled(false);
                break;
            case R.id.shape_rect_button:
                mShape = 2;
                mDrawable.setShape(2);
                break;
            case R.id.shape_round_button:
                mShape = 3;
                mDrawable.setShape(3);
                break;
            case R.id.shape_half_round_button:
                mShape = 4;
                mDrawable.setShape(4);
                break;
            case R.id.shape_arc_button:
                mShape = 5;
                mDrawable.setShape(5);
                break;
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen, the same as the navigation icon listener.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        // All five fields are written each time the activity stops, so leaving by back, home or
        // switching apps saves the current choices.
        BitmapUtils.putBoolean(this, "ui_dock_background_enable", mDockEnable);
        BitmapUtils.putInt(this, "ui_dock_background_shape", mShape);
        BitmapUtils.putInt(this, "ui_dock_background_color", mColor);
        BitmapUtils.putInt(this, "ui_dock_background_alpha", mAlpha);
        BitmapUtils.putBoolean(this, "ui_dock_navigation_bar_bg_enable", mNavEnable);
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the page pause to the Umeng analytics session; it is paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
