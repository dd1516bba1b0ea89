/*
 * Shows a row of preview app icons and lets the user tune how launcher icons look, for either the
 * desktop or the app drawer, depending on the "AppearanceType" extra. onCreate does all the work.
 * It reads each setting (icon scale, label size, colour, shadow, two-line labels, label
 * visibility) from the stored preferences under a key chosen by layout type. It applies that value
 * to every preview icon, then attaches a listener that writes the new value back and reapplies it
 * to the same icons. The mIcons list and the chosen keys are the state shared between the setup
 * code and those listeners.
 */
package com.zenviren.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;
import app.threading.BitmapUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.midelor.colorpicker.ui.ColorPickerSwatch;
import com.ixlevia.widget.Switch;
import com.ixlevia.widget.OnCheckedChangeListener;
import com.zenviren.launcher.AllAppsList;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class IconLayoutActivity extends ToolBarActivity {

    /**
     * Passed to overridePendingTransition as both animation resources, where 0 means no transition
     * animation is played.
     */
    public static final int ZERO = 0;

    private Context mContext;
    private DeviceProfile mDeviceProfile;

    private Toolbar mToolbar;

    private ViewGroup mcontainerView;

    private LinearLayout mPreviewIconParent;
    /**
     * 1 means desktop and 0 means drawer. It picks every preference key, the base text size from
     * the device profile, the toolbar title and whether the background is tinted.
     */
    private int mLayoutType = 1;

    private AppCompatSeekBar mIconSizeSeekBar;
    private TextView mIconSizeTextView;

    private Switch mLabelVisibleSwitch;
    
    private View mLabelShadowContainer;
    private AppCompatCheckedTextView mLabelShadowCheckBox;
    private View mLabelSingleContainer;
    private AppCompatCheckedTextView mLabelDoubleLineCheckBox;
    private AppCompatSeekBar mLabelSizeSeekBar;
    private ColorPickerSwatch mLabelColorSwatch;

    /**
     * Filled once in onCreate from the preview parent's children, in layout order. Every listener
     * below walks this same list to restyle the previews.
     */
    private final ArrayList<BubbleTextView> mIcons = new ArrayList<BubbleTextView>();
    private AllAppsList mAppsList;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Suppresses the opening animation; onPause does the same for leaving.
        overridePendingTransition(ZERO, ZERO);
        setContentView(R.layout.launcher_settings_icon_layout);
        mContext = getApplicationContext();
        LauncherAppState app = LauncherAppState.getInstance(mContext);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(mContext);
        Resources r = getResources();
        float density = r.getDisplayMetrics().density;
        // The launching intent must carry extras. Any value other than "desktop", including a
        // missing key, selects the drawer layout.
        String appearanceType = getIntent().getExtras().getString("AppearanceType");
        if (TextUtils.equals("desktop", appearanceType)) {
            mLayoutType = 1;
        } else {
            mLayoutType = 0;
        }
        mToolbar = findViewById(R.id.main_toolbar);
        mcontainerView = findViewById(R.id.main_tool_container);
        mPreviewIconParent = findViewById(R.id.previewIconParent);
        for (int i=0; i<mPreviewIconParent.getChildCount(); i++) {
            // Every child of the preview parent is cast, so the layout must contain only
            // BubbleTextView children there.
            BubbleTextView view = (BubbleTextView) mPreviewIconParent.getChildAt(i);
            mIcons.add(view);
        }
        if (mLayoutType == 0) {
            String drawerTypeName = LauncherUtils.getDrawerBgColorStyle(this);
            int drawerColor = LauncherUtils.getDrawerBgColor(this);
            // Only these four drawer style names tint the container; any other style name keeps
            // the layout's own background.
            if (TextUtils.equals(drawerTypeName, "Dark") ||
                    TextUtils.equals(drawerTypeName, "Transparent") ||
                    TextUtils.equals(drawerTypeName, "Light") ||
                    TextUtils.equals(drawerTypeName, "Custom")) {
                mcontainerView.setBackgroundColor(drawerColor);
            }
        }

        mIconSizeSeekBar = findViewById(R.id.icon_size_seek);
        //min scale: 80%
        int minScale = 80;
        final String keyForIconSize;
        if (mLayoutType == 1) {
            keyForIconSize = "ui_desktop_icon_scale";
        } else {
            keyForIconSize = "ui_drawer_icon_scale";
        }
        // The scale is stored as a fraction, e.g. 1.0 for 100%.
        float scale = BitmapUtils.getFloatCustomDefault(mContext, keyForIconSize);

        mIconSizeTextView = findViewById(R.id.icon_size_text);

        mLabelVisibleSwitch = findViewById(R.id.label_visible_switch);
        TextView labelVisibleTextview = findViewById(R.id.label_visible_text);
        TextView labelColorTextview = findViewById(R.id.label_color_text);
        mLabelSizeSeekBar = findViewById(R.id.label_size_seek);
        mLabelSingleContainer = findViewById(R.id.single_container);
        mLabelShadowContainer = findViewById(R.id.label_shadow_container);
        mLabelShadowCheckBox = findViewById(R.id.label_shadow_check);
        mLabelDoubleLineCheckBox = findViewById(R.id.label_2_row_check);
        mLabelColorSwatch = findViewById(R.id.label_color_swatch);

        if (Utilities.IS_ARIES_LAUNCHER) {
            mIconSizeSeekBar.setProgressDrawable(LauncherUtils.getSeekBarDrawable(this));
            mIconSizeSeekBar.setThumbTintList(LauncherUtils.getEnableColor(
                    LauncherUtils.getThemeColor(), ColorUtils.setAlphaComponent(LauncherUtils.getThemeColor(), 125)));
            mLabelSizeSeekBar.setProgressDrawable(LauncherUtils.getSeekBarDrawable(this));
            mLabelSizeSeekBar.setThumbTintList(LauncherUtils.getEnableColor(
                    LauncherUtils.getThemeColor(), ColorUtils.setAlphaComponent(LauncherUtils.getThemeColor(), 125)));
            // Each colour field is assigned directly, so invalidate is called to redraw the switch
            // with it.
            mLabelVisibleSwitch.thumbColor = LauncherUtils.getSwitchThumbColor();
            mLabelVisibleSwitch.invalidate();
            mLabelVisibleSwitch.trackColor = LauncherUtils.getSwitchTrackColor();
            mLabelVisibleSwitch.invalidate();
            labelVisibleTextview.setTextColor(LauncherUtils.getThemeColor());
            labelColorTextview.setTextColor(LauncherUtils.getThemeColor());
            mLabelShadowCheckBox.setCheckMarkTintList(LauncherUtils.getTitleEnableColor());
            mLabelDoubleLineCheckBox.setCheckMarkTintList(LauncherUtils.getTitleEnableColor());
        }

        mToolbar.setTitle("");
        TextView miniTitle = mToolbar.findViewById(R.id.main_toolbar_title);
        if (miniTitle != null) {
            miniTitle.setText(mLayoutType == 1
                    ? getResources().getString(R.string.desktop_icon_layout_title)
                    : getResources().getString(R.string.drawer_icon_layout_title));
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAppsList = app.getModel().mBgAllAppsList;

        // Copies the model's list before shuffling so the model's own order is untouched, and each
        // opening shows a random pick of apps. With no apps the previews keep their layout
        // content; with fewer apps than icons, the extra icons are left as they are.
        if (mAppsList.data.size() > 0) {
            ArrayList<AppInfo> tempAppList = new ArrayList<>(mAppsList.data);
            Collections.shuffle(tempAppList);
            for (int i=0; i<tempAppList.size(); i++) {
                // Stops once every preview icon has an app, so at most mIcons.size() apps are
                // applied.
                if (i < mIcons.size()) {
                    BubbleTextView icon = mIcons.get(i);
                    AppInfo info = tempAppList.get(i);
                    icon.applyFromApplicationInfo(info);
                } else {
                    break;
                }
            }
        }

        for (BubbleTextView view : mIcons) {
            view.updateIconScale(scale);
        }
        // Example: a stored scale of 0.9 gives progress 90 - 80 = 10 and the label "90 %". The int
        // cast truncates toward zero.
        mIconSizeTextView.setText((int) (scale*100f - minScale) + minScale + " %");
        // Progress is set before the listener is attached, so this initial sync does not write the
        // preference back.
        mIconSizeSeekBar.setProgress((int) (scale*100f - minScale));
        mIconSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mIconSizeTextView.setText(String.valueOf(i + minScale) + " %");
                //convert percentage to float like "1.0/0.9/0.8...."
                float scale = (float) ((i + minScale) * 0.01);
                Context context = IconLayoutActivity.this.mContext;
                PrefsManager.getInstance(context).putFloat(PrefsManager.getPrefsName(context), keyForIconSize, scale);
                for (BubbleTextView icon : mIcons) {
                    icon.updateIconScale(scale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Desktop key and colour resource are the defaults; the drawer branch replaces both.
        String labelColorStr  = "ui_desktop_text_color_dark";
        int labelColorId = R.color.defaultIconTextColor;
        int labelColorCustom = ContextCompat.getColor(mContext, labelColorId);
        if (mLayoutType == 0) {
            labelColorStr  = "ui_drawer_color";
            labelColorId = R.color.all_apps_text_color;
            labelColorCustom = ContextCompat.getColor(mContext, labelColorId);
        }
        // The colour resolved from the resource is passed as the third argument for the chosen
        // key.
        int labelColor = BitmapUtils.getIntCustomDefault(mContext, labelColorStr, labelColorCustom);
        for (TextView icon : mIcons) {
            icon.setTextColor(labelColor);
        }
        final String checkColorStr = labelColorStr;
        mLabelColorSwatch.setColor(labelColor);
        mLabelColorSwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerPreference colorPickerPreference = new ColorPickerPreference(IconLayoutActivity.this);
                // The picker's key is a fixed string; the chosen colour is saved under
                // checkColorStr by the change listener below.
                colorPickerPreference.setKey("ui_dock_background_color");
                colorPickerPreference.alphaSliderEnabled = true;
                colorPickerPreference.hexValueEnabled = false;
                // Re-reads the stored colour on each click, so the dialog opens with any colour
                // picked earlier in this session; labelColor is only the value passed along with
                // it.
                colorPickerPreference.setColor(BitmapUtils.getIntCustomDefault(IconLayoutActivity.this, checkColorStr, labelColor));
                colorPickerPreference.showPickerDialog();
                colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object objValue) {
                        // With the alpha slider enabled, the value is a full ARGB int, applied
                        // unchanged to the swatch and all preview labels.
                        int intValue = ((Integer) objValue).intValue();
                        BitmapUtils.putInt(IconLayoutActivity.this, checkColorStr, intValue);
                        IconLayoutActivity.this.mLabelColorSwatch.setColor(intValue);
                        for (TextView icon : IconLayoutActivity.this.mIcons) {
                            icon.setTextColor(intValue);
                        }
                        return true;
                    }
                });
            }
        });

        String labelSizeStr  = "ui_desktop_text_size";
        if (mLayoutType == 0) {
            labelSizeStr  = "ui_drawer_text_size";
        }
        // The stored value is a multiplier, not a size in pixels.
        float labelSize = BitmapUtils.getFloatCustomDefault(mContext, labelSizeStr);
        // Example: a base of 36 px and a factor of 0.9 give 32.4 px. Desktop uses iconTextSizePx
        // and the drawer uses allAppsIconTextSizePx.
        labelSize = (mLayoutType == 1 ? mDeviceProfile.iconTextSizePx : mDeviceProfile.allAppsIconTextSizePx) * labelSize;
        for (TextView icon : mIcons) {
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        }
        int fromProgress = 8;
        // Reads the key again because labelSize now holds pixels rather than the stored factor.
        float tempState = BitmapUtils.getFloatCustomDefault(mContext, labelSizeStr);
        // Maps factor to progress as factor * 10 - 8, so 0.8 is progress 0 and 1.0 is progress 2.
        // The int cast truncates.
        int progress = (int)((tempState * 10) - fromProgress);
        // Set before the listener is attached, so no write happens here.
        mLabelSizeSeekBar.setProgress(progress);
        final String checkTextSizeStr = labelSizeStr;
        mLabelSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Inverse of the mapping above. Example: progress 4 gives (4 + 8) * 0.1 = 1.2.
                float state = ((float)(i + fromProgress))*0.1f;
                Context context = IconLayoutActivity.this.mContext;
                PrefsManager.getInstance(context).putFloat(PrefsManager.getPrefsName(context), checkTextSizeStr, state);
                // Uses the static accessors, which return this activity's mLayoutType and
                // mDeviceProfile, so the base size matches the one used at setup.
                float fontSize = (getLayoutType(IconLayoutActivity.this) == 1 ? getDeviceProfile2(IconLayoutActivity.this).iconTextSizePx : getDeviceProfile2(IconLayoutActivity.this).allAppsIconTextSizePx) * state;
                for (TextView icon : mIcons) {
                    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        //shadow
        final String checkShadowStr;
        // Defaults differ by layout: desktop labels have a shadow unless stored otherwise, drawer
        // labels do not.
        boolean isChecked = true;
        if (mLayoutType == 1) {
            checkShadowStr  = "ui_desktop_text_shadow";
            isChecked = BitmapUtils.getBooleanCustomDefault(mContext, checkShadowStr, true);
        } else {
            checkShadowStr  = "ui_drawer_text_shadow";
            isChecked = BitmapUtils.getBooleanCustomDefault(mContext, checkShadowStr, false);
        }
        mLabelShadowCheckBox.setChecked(isChecked);
        for (BubbleTextView bubbleTextView : mIcons) {
            bubbleTextView.setShadow(isChecked);
        }
        mLabelShadowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked text view is toggled by hand here. Its new state is then read back,
                // both to save it and to apply the shadow to every preview.
                IconLayoutActivity.this.mLabelShadowCheckBox.setChecked(!IconLayoutActivity.this.mLabelShadowCheckBox.isChecked());
                BitmapUtils.putBoolean(IconLayoutActivity.this.mContext, checkShadowStr, IconLayoutActivity.this.mLabelShadowCheckBox.isChecked());
                boolean isChecked = IconLayoutActivity.this.mLabelShadowCheckBox.isChecked();
                for (BubbleTextView icon : IconLayoutActivity.this.mIcons) {
                    icon.setShadow(isChecked);
                }
            }
        });

        //line of label
        final String checkLineStr;
        if (mLayoutType == 1) {
            checkLineStr  = "ui_desktop_text_double_lines";
        } else {
            checkLineStr  = "ui_drawer_text_double_lines";
        }
        // Labels default to a single line when nothing is stored.
        boolean isChecked2 = BitmapUtils.getBooleanCustomDefault(mContext, checkLineStr, false);
        mLabelDoubleLineCheckBox.setChecked(isChecked2);
        for (TextView icon : mIcons) {
            // Two-line mode allows wrapping up to two lines and ellipsizes the end of longer text.
            // Otherwise labels are forced back to one line.
            if (isChecked2) {
                icon.setSingleLine(false);
                icon.setMaxLines(2);
                icon.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                icon.setSingleLine();
            }
        }
        mLabelDoubleLineCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle-then-read order as the shadow box; the saved and applied values are
                // both the state after the flip.
                IconLayoutActivity.this.mLabelDoubleLineCheckBox.setChecked(!IconLayoutActivity.this.mLabelDoubleLineCheckBox.isChecked());
                BitmapUtils.putBoolean(IconLayoutActivity.this.mContext, checkLineStr, IconLayoutActivity.this.mLabelDoubleLineCheckBox.isChecked());
                boolean isChecked = IconLayoutActivity.this.mLabelDoubleLineCheckBox.isChecked();
                for (TextView icon : IconLayoutActivity.this.mIcons) {
                    if (isChecked) {
                        icon.setSingleLine(false);
                        icon.setMaxLines(2);
                        icon.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        icon.setSingleLine();
                    }
                }
            }
        });

        //label visible
        final String checkVisibleStr;
        if (mLayoutType == 1) {
            checkVisibleStr  = "ui_desktop_text_visible";
        } else {
            checkVisibleStr  = "ui_drawer_text_visible";
        }
        // Labels are visible by default when nothing is stored.
        boolean isChecked3 = BitmapUtils.getBooleanCustomDefault(mContext, checkVisibleStr, true);
        mLabelVisibleSwitch.setChecked(isChecked3);
        for (BubbleTextView icon : mIcons) {
            icon.setTextVisibility(isChecked3);
        }
        // Assigned after the switch state is set, so every user change is saved under the layout's
        // visibility key and applied to all previews.
        mLabelVisibleSwitch.switchListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                BitmapUtils.putBoolean(IconLayoutActivity.this.mContext, checkVisibleStr, checked);
                for (BubbleTextView icon : IconLayoutActivity.this.mIcons) {
                    icon.setTextVisibility(checked);
                }
            }
        };
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Zero for both animations means leaving the screen also plays no transition.
        int enterAnimation = ZERO;
        int exitAnimation = ZERO;
        overridePendingTransition(enterAnimation, exitAnimation);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * super.mToolbar is the base class field, not the private mToolbar set in onCreate. The window
     * changes run only when that base toolbar exists. They make the status bar draw its own
     * background, set it to transparent and clear the toolbar colour, so the container background
     * shows behind both.
     */
    @Override
    public final void updateToolbarBackgroundColor() {
        LauncherUtils.getThemeColor();
        Objects.toString(super.mToolbar);
        if (super.mToolbar != null) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            super.mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Static accessors give other code access to this activity's private state; the label size
     * listener uses getLayoutType and getDeviceProfile2. getIcons returns the live list, not a
     * copy.
     */
    public static ArrayList getIcons(IconLayoutActivity activity) { return activity.mIcons; }
    public static AppCompatCheckedTextView getLabelShadowCheckBox(IconLayoutActivity activity) { return activity.mLabelShadowCheckBox; }
    public static TextView getIconSizeTextView(IconLayoutActivity activity) { return activity.mIconSizeTextView; }
    public static AppCompatCheckedTextView getLabelDoubleLineCheckBox(IconLayoutActivity activity) { return activity.mLabelDoubleLineCheckBox; }
    public static ColorPickerSwatch getLabelColorSwatch(IconLayoutActivity activity) { return activity.mLabelColorSwatch; }
    public static int getLayoutType(IconLayoutActivity activity) { return activity.mLayoutType; }
    public static DeviceProfile getDeviceProfile2(IconLayoutActivity activity) { return activity.mDeviceProfile; }
    public static Context getAppContext(IconLayoutActivity activity) { return activity.mContext; }
}
