/*
 * Lets the user choose where the notification badge sits on an icon, plus its color, size and
 * style (dots or numbers), and shows a live preview. onCreate loads the stored position, color,
 * size and style, wires every control to onClick, and then replays the stored position through a
 * radio button click. That way the check marks, the visible preview and the stored value all come
 * from one code path. Each onClick branch redraws the preview and writes the choice back to
 * preferences, and the color and size branches also update mColor and mSize. Static accessors let
 * the anonymous dialog listeners reach those fields. A Gmail row appears and takes clicks only
 * when Gmail is among the model's apps.
 */
package com.zenviren.launcher.badge.badgesetting;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;
import app.theme.util.BitmapLoader;
import app.threading.BitmapUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.ToolBarActivity;
import com.zenviren.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

import palette.ColorSwatchDrawable;

import java.util.ArrayList;

public class BadgeSettingActivity extends ToolBarActivity implements
        View.OnClickListener{
    private RadioButton mTopLeft;
    private RadioButton mTopRight;
    private RadioButton mBottomLeft;
    private RadioButton mBottomRight;
    /**
     * Code for top-left in the position scheme used under pref_badge_position: 0 top-left, 1
     * top-right, 2 bottom-left, 3 bottom-right.
     */
    final static public int defaultPosition = 0;
    /**
     * Position code read from pref_badge_position; updateBadgeImage refreshes it, but the
     * radio-button branches of onClick do not.
     */
    private int mPosition;
    /**
     * Badge color as a color int; setImageColorFilter applies it as a tint to all four preview
     * images.
     */
    private int mColor;
    /**
     * Must stay in 0–2, since it indexes both mBadgeSizeRes and the pref_badge_size string array.
     */
    private int mSize;
    private Context mContext;
    private ImageView mTopLeftImage;
    private ImageView mTopRightImage;
    private ImageView mBottomLeftImage;
    private ImageView mBottomRightImage;
    /**
     * Preview drawables indexed by mSize; the same index picks the label from
     * R.array.pref_badge_size, so the two must stay in the same order.
     */
    private final int[] mBadgeSizeRes = {
            R.drawable.ic_dot,
            R.drawable.ic_num_one,
            R.drawable.ic_num_two,
    };

    private ImageView mBadgeColor;
    private TextView mBadgeSize;
    private TextView mBadgeStyle;
    private LinearLayout llGmailSetting;
    private ImageView ivPrime;
    /**
     * Set in onCreate when a Gmail package is found; it decides whether the Gmail row is shown and
     * clickable.
     */
    private boolean isHadGmail = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_badge_picker_setting);
        Toolbar mToolbar = findViewById(R.id.transparent_toolbar);
        mToolbar.setTitle(getResources().getString(R.string.notification_badge_title));
        setSupportActionBar(mToolbar);

        // The application context is used here only for the model lookup below.
        mContext = getApplicationContext();
        // Defaults to 1 (top-right) and size index 1 when nothing has been stored.
        mPosition = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_badge_position", 1);
        mColor = BitmapUtils.getBadgeColor(this);
        mSize = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_badge_size", 1);
        LauncherModel model = LauncherAppState.getInstance(mContext).getModel();
        // With a null model the scan is skipped, isHadGmail stays false and the Gmail row is
        // hidden further down.
        if (model != null) {
            final ArrayList<AppInfo> apps = model.mBgAllAppsList.data;
            for (int i = 0;i < apps.size();i++) {
                AppInfo app = apps.get(i);
                ComponentName name = app.componentName;
                if (name != null) {
                    // Matches on package name alone, and break stops the scan at the first hit.
                    if (TextUtils.equals("com.google.android.gm", name.getPackageName())) {
                        isHadGmail = true;
                        break;
                    }
                }
            }
        }
        Themes.isPrimeUser(this);
        mTopLeft = findViewById(R.id.top_left);
        mTopRight = findViewById(R.id.top_right);
        mBottomLeft = findViewById(R.id.bottom_left);
        mBottomRight = findViewById(R.id.bottom_right);
        if (Utilities.IS_ARIES_LAUNCHER) {
            mTopLeft.setButtonTintList(LauncherUtils.getTitleEnableColor());
            mTopRight.setButtonTintList(LauncherUtils.getTitleEnableColor());
            mBottomLeft.setButtonTintList(LauncherUtils.getTitleEnableColor());
            mBottomRight.setButtonTintList(LauncherUtils.getTitleEnableColor());
        }
        mTopLeftImage = findViewById(R.id.badge_top_left);
        mTopRightImage = findViewById(R.id.badge_top_right);
        mBottomLeftImage = findViewById(R.id.badge_bottom_left);
        mBottomRightImage = findViewById(R.id.badge_bottom_right);
        View mColorPicker = findViewById(R.id.color_picker);
        View mSizePicker = findViewById(R.id.size_picker);
        llGmailSetting = findViewById(R.id.ll_notification_badge_gmail_setting);
        ivPrime = findViewById(R.id.iv_item_badge_gmail_prime_icon);
        mTopLeft.setOnClickListener(this);
        mTopRight.setOnClickListener(this);
        mBottomLeft.setOnClickListener(this);
        mBottomRight.setOnClickListener(this);
        mColorPicker.setOnClickListener(this);
        mSizePicker.setOnClickListener(this);
        mBadgeColor = findViewById(R.id.color_picker_image);
        mBadgeSize = findViewById(R.id.size_picker_text);
        mBadgeStyle = findViewById(R.id.style_picker_text);
        if (Utilities.IS_ARIES_LAUNCHER) {
            mBadgeSize.setTextColor(LauncherUtils.getThemeColor());
            mBadgeStyle.setTextColor(LauncherUtils.getThemeColor());
        }
        // Any stored value other than badge_dots, including badge_num, shows the
        // item_badge_style_summary label.
        String onlyDotsShow = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("pref_badge_only_dots", "badge_dots");
        if (TextUtils.equals("badge_dots", onlyDotsShow)) {
            mBadgeStyle.setText(R.string.item_badge_style_title);
        } else {
            mBadgeStyle.setText(R.string.item_badge_style_summary);
        }
        View mStylePicker = findViewById(R.id.style_picker);
        mStylePicker.setOnClickListener(this);
        // performClick fires the listeners attached above, so they must be set first; the matching
        // onClick branch checks the button, shows that corner's image and writes the same code
        // back to preferences. A code outside 0–3 clicks nothing and leaves every preview image as
        // the layout defines it.
        switch (mPosition) {
            case 0:
                mTopLeft.performClick();
                break;
            case 1:
                mTopRight.performClick();
                break;
            case 2:
                mBottomLeft.performClick();
                break;
            case 3:
                mBottomRight.performClick();
                break;
        }
        mBadgeColor.setImageDrawable(
                new ColorSwatchDrawable(getResources(), mColor, 1));
        // Tints all four images, hidden ones included, so a later corner change needs no re-tint.
        setImageColorFilter();
        // The label comes from the same mSize index that chose the preview drawable.
        mBadgeSize.setText(getResources().getStringArray(R.array.pref_badge_size)[mSize]);

        // Without Gmail the row is hidden and gets no listener; with Gmail, the prime marker is
        // hidden for prime users.
        if (isHadGmail) {
            llGmailSetting.setOnClickListener(this);
            if (Themes.isPrimeUser(this)) {
                ivPrime.setVisibility(View.GONE);
            }
        } else {
            llGmailSetting.setVisibility(View.GONE);
        }
    }


    //Update the badge image at the saved position to the current size.
    public static void updateBadgeImage(BadgeSettingActivity badgeSettingActivity) {
        // Rereads the position from default shared preferences into mPosition, then swaps only
        // that corner's drawable to the current mSize; codes outside 0–3 change nothing.
        badgeSettingActivity.mPosition = PreferenceManager.getDefaultSharedPreferences(
                badgeSettingActivity.getApplicationContext()).getInt(
                "pref_badge_position",
                1);
        final int[] badgeSizeRes = badgeSettingActivity.mBadgeSizeRes;
        switch (badgeSettingActivity.mPosition) {
            case 0:
                badgeSettingActivity.mTopLeftImage.setImageResource(badgeSizeRes[badgeSettingActivity.mSize]);
                break;
            case 1:
                badgeSettingActivity.mTopRightImage.setImageResource(badgeSizeRes[badgeSettingActivity.mSize]);
                break;
            case 2:
                badgeSettingActivity.mBottomLeftImage.setImageResource(badgeSizeRes[badgeSettingActivity.mSize]);
                break;
            case 3:
                badgeSettingActivity.mBottomRightImage.setImageResource(badgeSizeRes[badgeSettingActivity.mSize]);
                break;
            default:
                break;
        }
    }

    /**
     * A single handler dispatched on view id. Each corner branch checks its own radio button,
     * clears the other three by hand, shows only its preview image with the current size drawable,
     * and stores its code 0–3 under pref_badge_position.
     */
    @Override
    public void onClick(View v) {
        final int[] badgeSizeRes = mBadgeSizeRes;
        if (v.getId() == R.id.top_left) {
            mTopLeft.setChecked(true);
            mTopRight.setChecked(false);
            mBottomLeft.setChecked(false);
            mBottomRight.setChecked(false);
            mTopLeftImage.setImageResource(badgeSizeRes[mSize]);
            mTopLeftImage.setVisibility(View.VISIBLE);
            mTopRightImage.setVisibility(View.GONE);
            mBottomLeftImage.setVisibility(View.GONE);
            mBottomRightImage.setVisibility(View.GONE);
            PrefsManager.getInstance(this).putInt(0, PrefsManager.getPrefsName(this), "pref_badge_position");
        } else if (v.getId() == R.id.top_right) {
            mTopLeft.setChecked(false);
            mTopRight.setChecked(true);
            mBottomLeft.setChecked(false);
            mBottomRight.setChecked(false);
            mTopRightImage.setImageResource(badgeSizeRes[mSize]);
            mTopLeftImage.setVisibility(View.GONE);
            mTopRightImage.setVisibility(View.VISIBLE);
            mBottomLeftImage.setVisibility(View.GONE);
            mBottomRightImage.setVisibility(View.GONE);
            PrefsManager.getInstance(this).putInt(1, PrefsManager.getPrefsName(this), "pref_badge_position");
        } else if (v.getId() == R.id.bottom_left) {
            mTopLeft.setChecked(false);
            mTopRight.setChecked(false);
            mBottomLeft.setChecked(true);
            mBottomRight.setChecked(false);
            mBottomLeftImage.setImageResource(badgeSizeRes[mSize]);
            mTopLeftImage.setVisibility(View.GONE);
            mTopRightImage.setVisibility(View.GONE);
            mBottomLeftImage.setVisibility(View.VISIBLE);
            mBottomRightImage.setVisibility(View.GONE);
            PrefsManager.getInstance(this).putInt(2, PrefsManager.getPrefsName(this), "pref_badge_position");
        } else if (v.getId() == R.id.bottom_right) {
            mTopLeft.setChecked(false);
            mTopRight.setChecked(false);
            mBottomLeft.setChecked(false);
            mBottomRight.setChecked(true);
            mBottomRightImage.setImageResource(badgeSizeRes[mSize]);
            mTopLeftImage.setVisibility(View.GONE);
            mTopRightImage.setVisibility(View.GONE);
            mBottomLeftImage.setVisibility(View.GONE);
            mBottomRightImage.setVisibility(View.VISIBLE);
            PrefsManager.getInstance(this).putInt(3, PrefsManager.getPrefsName(this), "pref_badge_position");
        } else if (v.getId() == R.id.color_picker) {
            // A ColorPickerPreference is built here only to reuse its dialog: alpha and hex entry
            // are off, and it opens on the stored color.
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(BadgeSettingActivity.this);
            colorPickerPreference.setKey("pref_badge_color");
            colorPickerPreference.alphaSliderEnabled = false;
            colorPickerPreference.hexValueEnabled = false;
            int currentBadgeColor = BitmapUtils.getBadgeColor(this);
            colorPickerPreference.setColor(currentBadgeColor);
            colorPickerPreference.showPickerDialog();
            colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    setColor(BadgeSettingActivity.this, (int) newValue);
                    getBadgeColorView(BadgeSettingActivity.this).setImageDrawable(
                            new ColorSwatchDrawable(BadgeSettingActivity.this.getResources(),
                                    getColor(BadgeSettingActivity.this), 1));
                    refreshColorFilter(BadgeSettingActivity.this);
                    Context applicationContext = BadgeSettingActivity.this.getApplicationContext();
                    PrefsManager.getInstance(applicationContext).putInt(
                            getColor(BadgeSettingActivity.this),
                            PrefsManager.getPrefsName(applicationContext),
                            "pref_badge_color");
                    return true;
                }
            });
        }  else if (v.getId() == R.id.size_picker) {
            final MaterialAlertDialogBuilder sizePicker = new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this));
            // Preselects the stored size, or row 1 when none is stored.
            int currentSize = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext()).getInt(
                    "pref_badge_size",
                    1);
            sizePicker.setSingleChoiceItems(R.array.pref_badge_size, currentSize,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row index (0–2) and becomes mSize. setSize must
                            // run before updateBadgeImage so the redraw uses the new index.
                            String[] msg = getResources().getStringArray(R.array.pref_badge_size);
                            getBadgeSizeView(BadgeSettingActivity.this).setText(msg[which]);
                            setSize(BadgeSettingActivity.this, which);
                            updateBadgeImage(BadgeSettingActivity.this);
                            Context applicationContext = BadgeSettingActivity.this.getApplicationContext();
                            PrefsManager.getInstance(applicationContext).putInt(
                                    which,
                                    PrefsManager.getPrefsName(applicationContext),
                                    "pref_badge_size");
                            dialog.dismiss();
                        }
                    });
            sizePicker.setCancelable(true);
            sizePicker.show();
        } else if (v.getId() == R.id.style_picker) {
            final MaterialAlertDialogBuilder stylePicker = new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this));
            // value and title are paired by index: row 0 stores badge_dots and row 1 stores
            // badge_num.
            final String[] value = new String[]{"badge_dots", "badge_num"};
            final String[] title = new String[]{
                    getResources().getString(R.string.item_badge_style_title),
                    getResources().getString(R.string.item_badge_style_summary),
            };
            // The preselected row comes from the current label text, not the preference: a label
            // equal to title[0] gives 0, and anything else gives 1.
            stylePicker.setSingleChoiceItems(title,
                    TextUtils.equals(title[0], mBadgeStyle.getText()) ? 0 : 1,
                    (dialog, which) -> {
                    mBadgeStyle.setText(title[which]);
                    Context applicationContext = BadgeSettingActivity.this.getApplicationContext();
                    BitmapUtils.putString(applicationContext, "pref_badge_only_dots",
                            value[which]);
                    dialog.dismiss();
            });
            stylePicker.setCancelable(true);
            stylePicker.show();
        } else if (v.getId() == R.id.ll_notification_badge_gmail_setting) {
            // The Gmail unread setting opens only when showPrimeDialog returns true.
            if (Security.showPrimeDialog(this)) {
                SettingsActivity.startLauncherSetting(this, "unread_gmail");
            }
        }
    }

    /**
     * Hidden previews are tinted too, so whichever corner is shown later already carries mColor.
     */
    private void setImageColorFilter() {
        mTopLeftImage.setColorFilter(mColor);
        mTopRightImage.setColorFilter(mColor);
        mBottomLeftImage.setColorFilter(mColor);
        mBottomRightImage.setColorFilter(mColor);
    }

    /**
     * This and the static helpers below read or write one instance's fields so the anonymous
     * dialog listeners in onClick can reach them.
     */
    public static ImageView getBadgeColorView(BadgeSettingActivity badgeSettingActivity) {
        return badgeSettingActivity.mBadgeColor;
    }

    public static void refreshColorFilter(BadgeSettingActivity badgeSettingActivity) {
        badgeSettingActivity.setImageColorFilter();
    }
    public static int getColor(BadgeSettingActivity badgeSettingActivity) {
        return badgeSettingActivity.mColor;
    }
    public static void setColor(BadgeSettingActivity badgeSettingActivity, int color) {
        badgeSettingActivity.mColor = color;
    }
    public static void setSize(BadgeSettingActivity badgeSettingActivity, int size) {
        badgeSettingActivity.mSize = size;
    }
    public static TextView getBadgeSizeView(BadgeSettingActivity badgeSettingActivity) {
        return badgeSettingActivity.mBadgeSize;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back, and the event is still passed on to the
        // superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //统计时长
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }
}
