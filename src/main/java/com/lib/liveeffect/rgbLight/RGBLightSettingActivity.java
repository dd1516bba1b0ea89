/*
 * Shows a settings screen for the marquee edge light: onCreate loads each value from the default
 * shared preferences into fields, builds the color and preset lists, and binds seek bars, a notch
 * switch and a color grid to a live preview surface. The listener objects all receive this
 * activity, so the public fields act as the shared working state between the controls and the save
 * step. Nothing is persisted until the save button runs onClick, which writes every field through
 * PrefsManager, broadcasts a change to the app's own package and finishes; cancel finishes without
 * writing.
 */
package com.lib.liveeffect.rgbLight;

import app.analytics.LauncherUtils;

import app.callbacks.CropClickListener;

import app.core.PrefsManager;

import app.misc.AppCallbacks;

import app.rgblight.listeners.ColorAdapter;
import app.rgblight.listeners.ColorOption;
import app.rgblight.listeners.RgbAlphaSeekListener;
import app.rgblight.listeners.RgbEffectSeekListener;
import app.rgblight.listeners.RgbSeekListener;
import app.rgblight.listeners.SwitchCheckListener;
import app.rgblight.listeners.ThemeAdapter;
import app.rgblight.listeners.ThemeItem;

import app.threading.CallbackAdapter;

import app.theme.util.AppUtils;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.LiveEffectSurfaceView;
import com.lib.liveeffect.R;
import com.lib.liveeffect.views.GridView;

import java.util.ArrayList;

import config.BuildFlags;
import com.zenviren.launcher.Utilities;

/**
 * Acts as its own click listener, so both the save and cancel buttons are routed through onClick
 * and told apart by view id.
 */
public class RGBLightSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_MODE;
    /**
     * Gradient stops for the preview, loaded from LauncherUtils in onCreate and drawn as cells by
     * buildColorGrid; on save they are stored as one semicolon-joined string.
     */
    public int[] colors;
    public String presetStyleName;
    /**
     * Also passed to the color adapter as its selected value, so the highlighted color option is
     * the one whose number matches this stored type.
     */
    public int borderType;
    public int borderWidth;
    public int topRadius;
    public int bottomRadius;
    /**
     * Animation period in milliseconds as stored; the seek bar shows a derived speed instead, so
     * this field and the bar's progress use different scales.
     */
    public int cycleTime;
    public boolean notchEnabled;
    public int notchTopWidth;
    public int notchBottomWidth;
    public int notchHeight;
    public int notchTopRadius;
    public int notchBottomRadius;
    public LiveEffectSurfaceView surfaceView;

    public RecyclerView colorRecyclerView;
    public RecyclerView presetRecyclerView;
    public GridView gridView;
    public SeekBar topRadiusSeekBar;
    public SeekBar bottomRadiusSeekBar;
    public SeekBar borderWidthSeekBar;
    public SeekBar cycleTimeSeekBar;
    public View notchLayout;
    public Switch notchSwitch;
    public SeekBar notchTopWidthSeekBar;
    public SeekBar notchBottomWidthSeekBar;
    public SeekBar notchHeightSeekBar;
    public SeekBar notchTopRadiusSeekBar;
    public SeekBar notchBottomRadiusSeekBar;
    public View saveButton;
    public View cancelButton;

    /**
     * Raw lists filled in onCreate and shared with their adapters by reference rather than copied
     * into them.
     */
    public ArrayList colorItems;
    public ColorAdapter colorAdapter;
    public ArrayList presets;
    public ThemeAdapter presetAdapter;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public void onClick(View v) {
        // Compares ids with if/else rather than switch because library module resource ids are not
        // compile-time constants.
        int id = v.getId();
        if (id == R.id.tv_save) {
            // The effect name is written first, so after a save the marquee becomes the active
            // edge effect as well as receiving its new settings.
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_edge_effect_name", "Marquee");
            String presetStyleName = this.presetStyleName;
            PrefsManager instance = PrefsManager.getInstance(this);
            String prefsName = PrefsManager.getPrefsName(this);
            instance.putString(prefsName, "pref_marquee_preset_style_name", presetStyleName);
            int[] list = this.colors;
            PrefsManager colorsPrefs = PrefsManager.getInstance(this);
            String colorsPrefsName = PrefsManager.getPrefsName(this);
            // Each color is followed by a semicolon, so {1, 2} becomes "1;2;" with a trailing
            // separator and an empty array becomes "".
            StringBuilder sb = new StringBuilder();
            for (int color : list) {
                sb.append(color).append(";");
            }
            colorsPrefs.putString(colorsPrefsName, "pref_marquee_colors", sb.toString());
            int borderType = this.borderType;
            PrefsManager.getInstance(this).putInt(borderType, PrefsManager.getPrefsName(this), "pref_marquee_border_type");
            int borderWidth = this.borderWidth;
            PrefsManager.getInstance(this).putInt(borderWidth, PrefsManager.getPrefsName(this), "pref_marquee_border_width");
            int cycleTime = this.cycleTime;
            // Stores the millisecond value held in the field, not the 0–100 seek progress, so the
            // file keeps the same scale that onCreate reads back.
            PrefsManager.getInstance(this).putInt(cycleTime, PrefsManager.getPrefsName(this), "pref_marquee_cycle_time");
            int topRadius = this.topRadius;
            PrefsManager.getInstance(this).putInt(topRadius, PrefsManager.getPrefsName(this), "pref_marquee_top_radius");
            int bottomRadius = this.bottomRadius;
            PrefsManager.getInstance(this).putInt(bottomRadius, PrefsManager.getPrefsName(this), "pref_marquee_bottom_radius");
            boolean notchEnabled = this.notchEnabled;
            PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "pref_marquee_notch_enable", notchEnabled);
            int notchTopWidth = this.notchTopWidth;
            PrefsManager.getInstance(this).putInt(notchTopWidth, PrefsManager.getPrefsName(this), "pref_marquee_notch_top_width");
            int notchBottomWidth = this.notchBottomWidth;
            PrefsManager.getInstance(this).putInt(notchBottomWidth, PrefsManager.getPrefsName(this), "pref_marquee_notch_bottom_width");
            int notchHeight = this.notchHeight;
            PrefsManager.getInstance(this).putInt(notchHeight, PrefsManager.getPrefsName(this), "pref_marquee_notch_height");
            int notchTopRadius = this.notchTopRadius;
            PrefsManager.getInstance(this).putInt(notchTopRadius, PrefsManager.getPrefsName(this), "pref_marquee_notch_top_radius");
            int notchBottomRadius = this.notchBottomRadius;
            PrefsManager.getInstance(this).putInt(notchBottomRadius, PrefsManager.getPrefsName(this), "pref_marquee_notch_bottom_radius");
            // Sent only after every preference has been written, so a receiver that reloads
            // settings sees the complete new set; setPackage limits delivery to receivers inside
            // this app.
            Intent intent = new Intent("action_change_live_effect_item");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_tab", 1);
            sendBroadcast(intent);
            // Finishing after the broadcast closes the screen; an unknown id falls through both
            // branches and does nothing.
            finish();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Lays the content out behind the status and navigation bars; together with the cleared
        // translucent flags and the drawn bar backgrounds, this lets the preview reach the screen
        // edges.
        decorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        Window window = getWindow();
        window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Bar colors are set to fully transparent only when the build flag allows it; otherwise
        // the system keeps its own colors.
        if (BuildFlags.canColorSystemBars) {
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        }
        // Must run before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_rgb_setting);
        this.colors = LauncherUtils.getMarqueeColors(this);
        // Each setting falls back to a fixed default when absent, for example a 10px border, 30px
        // radii, a 2500ms cycle and the notch turned off at 300 by 100 with 50px radii.
        this.presetStyleName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_marquee_preset_style_name", "Marquee1");
        this.borderType = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_border_type", 0);
        this.borderWidth = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_border_width", 10);
        this.topRadius = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_top_radius", 30);
        this.bottomRadius = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_bottom_radius", 30);
        this.cycleTime = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_cycle_time", 2500);
        this.notchEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_marquee_notch_enable", false);
        this.notchTopWidth = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_notch_top_width", 300);
        this.notchBottomWidth = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_notch_bottom_width", 300);
        this.notchHeight = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_notch_height", 100);
        this.notchTopRadius = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_notch_top_radius", 50);
        this.notchBottomRadius = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_marquee_notch_bottom_radius", 50);
        this.colorItems = new ArrayList<>();
        // Option numbers 0 to 7 are the values compared with borderType, so their order here fixes
        // which stored type each drawable stands for.
        this.colorItems.add(new ColorOption(R.drawable.bg_marquee_nocolor, 0));
        ColorOption option = new ColorOption(R.drawable.bg_marquee_blue, 1);
        this.colorItems.add(option);
        ColorOption option2 = new ColorOption(R.drawable.bg_marquee_green, 2);
        this.colorItems.add(option2);
        ColorOption option3 = new ColorOption(R.drawable.bg_marquee_teal, 3);
        this.colorItems.add(option3);
        ColorOption option4 = new ColorOption(R.drawable.bg_marquee_camo, 4);
        this.colorItems.add(option4);
        ColorOption option5 = new ColorOption(R.drawable.bg_marquee_gold, 5);
        this.colorItems.add(option5);
        ColorOption option6 = new ColorOption(R.drawable.bg_marquee_orange, 6);
        this.colorItems.add(option6);
        ColorOption option7 = new ColorOption(R.drawable.bg_marquee_pink, 7);
        this.colorItems.add(option7);
        ColorAdapter instance = new ColorAdapter();
        instance.selectedValue = this.borderType;
        instance.items = this.colorItems;
        this.colorAdapter = instance;
        // Wired after the adapter is configured; the integer argument picks the callback behaviour
        // inside CallbackAdapter, whose code is not here.
        instance.listener = new CallbackAdapter(this, 16);
        ArrayList presetList = new ArrayList<>();
        this.presets = presetList;
        // Each preset bundles a preview drawable, a title, the key saved as the preset name, a
        // color array, a cycle time and two further values; in every array shown the last entry
        // repeats the first.
        presetList.add(new ThemeItem(R.drawable.bg_theme_marquee1, R.string.theme_preset_style_1, "Marquee1", new int[]{-196608, -255, -16646399, -16646145, -16711170, -65026, -196608}, 2500, 0, 10));
        ThemeItem item2 = new ThemeItem(R.drawable.bg_theme_marquee2, R.string.theme_preset_style_2, "Marquee2", new int[]{-196608, -255, -16646399, -16646145, -16711170, -65026, -196608}, 2500, 1, 20);
        this.presets.add(item2);
        ThemeItem item3 = new ThemeItem(R.drawable.bg_theme_marquee3, R.string.theme_preset_style_3, "Marquee3", new int[]{-124891, -118539, -11078914, -124891}, 2500, 0, 10);
        this.presets.add(item3);
        ThemeItem item4 = new ThemeItem(R.drawable.bg_theme_marquee4, R.string.theme_preset_style_4, "Marquee4", new int[]{-477886, -7515646, -2258937, -2258937, -157, -477886}, 2500, 0, 10);
        this.presets.add(item4);
        ThemeItem item5 = new ThemeItem(R.drawable.bg_theme_marquee5, R.string.theme_preset_style_5, "Marquee5", new int[]{-11533, -89638, -107091, -59166, -11533}, 2500, 2, 40);
        this.presets.add(item5);
        ThemeItem item6 = new ThemeItem(R.drawable.bg_theme_marquee6, R.string.theme_preset_style_6, "Marquee6", new int[]{-196608, 16777215, 16777215, -16646145, 16777215, 16777215, -196608}, 3000, 0, 10);
        this.presets.add(item6);
        ThemeItem item7 = new ThemeItem(R.drawable.bg_theme_marquee7, R.string.theme_preset_style_7, "Marquee7", new int[]{-786455, -5701748, -8985754, -15208089, -786455}, 2000, 3, 40);
        this.presets.add(item7);
        ThemeAdapter instance2 = new ThemeAdapter();
        instance2.items = this.presets;
        // The preset whose key equals the stored name is the highlighted one; with no stored value
        // that is the default "Marquee1".
        instance2.selectedKey = this.presetStyleName;
        this.presetAdapter = instance2;
        instance2.listener = new AppCallbacks(this, 17);
        this.surfaceView = (LiveEffectSurfaceView) findViewById(R.id.surfaceView);
        this.gridView = (GridView) findViewById(R.id.listColor);
        this.topRadiusSeekBar = (SeekBar) findViewById(R.id.sb_top_radius);
        this.bottomRadiusSeekBar = (SeekBar) findViewById(R.id.sb_bottom_radius);
        this.borderWidthSeekBar = (SeekBar) findViewById(R.id.sb_border_width);
        this.cycleTimeSeekBar = (SeekBar) findViewById(R.id.sb_cycle_time);
        this.notchLayout = findViewById(R.id.layout_notch);
        this.notchSwitch = (Switch) findViewById(R.id.notch_switch);
        this.notchHeightSeekBar = (SeekBar) findViewById(R.id.sb_notch_height);
        this.notchTopWidthSeekBar = (SeekBar) findViewById(R.id.sb_notch_top_width);
        this.notchBottomWidthSeekBar = (SeekBar) findViewById(R.id.sb_notch_bottom_width);
        this.notchTopRadiusSeekBar = (SeekBar) findViewById(R.id.sb_notch_top_radius);
        this.notchBottomRadiusSeekBar = (SeekBar) findViewById(R.id.sb_notch_bottom_radius);
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.rv_color);
        this.presetRecyclerView = (RecyclerView) findViewById(R.id.rv_preset);
        this.saveButton = findViewById(R.id.tv_save);
        this.cancelButton = findViewById(R.id.tv_cancel);
        // Seven spans, orientation 1 (vertical), not reversed; the preset list below uses four
        // spans the same way.
        this.colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 7, 1, false));
        this.colorRecyclerView.setAdapter(this.colorAdapter);
        this.presetRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        this.presetRecyclerView.setAdapter(this.presetAdapter);
        // Gives the preview the marquee effect before the seek bars are bound, so listener
        // callbacks can drive an effect that already exists.
        this.surfaceView.setEffect(AppUtils.findItemByName("Marquee"));
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Radius limits scale with screen width; on a 1080px-wide screen the maximum is 216. A
        // stored value above the maximum is clamped by SeekBar, not rejected.
        this.topRadiusSeekBar.setMax(widthPixels / 5);
        this.topRadiusSeekBar.setProgress(this.topRadius);
        this.topRadiusSeekBar.setOnSeekBarChangeListener(new RgbEffectSeekListener(this, 1));
        this.bottomRadiusSeekBar.setMax(widthPixels / 5);
        this.bottomRadiusSeekBar.setProgress(this.bottomRadius);
        this.bottomRadiusSeekBar.setOnSeekBarChangeListener(new RgbAlphaSeekListener(this, 1));
        this.borderWidthSeekBar.setMax(100);
        this.borderWidthSeekBar.setProgress(this.borderWidth);
        this.borderWidthSeekBar.setOnSeekBarChangeListener(new RgbSeekListener(this, 1));
        this.cycleTimeSeekBar.setMax(100);
        ProgressBar progressbar = this.cycleTimeSeekBar;
        int cycleTime = this.cycleTime;
        // Shorter cycle times map to a higher speed on the seek bar
        int progress = 0;
        // Worked values: 2500ms gives 100 − 25 = 75, 9000ms gives 10, anything above 9000 lands on
        // the midpoint 50, and 0 maps to 0.
        if (cycleTime != 0) {
            progress = 50;
            if (cycleTime <= 9000) {
                progress = 100 - (cycleTime / 100);
            }
        }
        progressbar.setProgress(progress);
        this.cycleTimeSeekBar.setOnSeekBarChangeListener(new RgbEffectSeekListener(this, 2));
        // Notch controls are shown only while the notch is enabled; the switch listener attached
        // next is the only shown code that can change this after startup.
        this.notchLayout.setVisibility(this.notchEnabled ? View.VISIBLE : View.GONE);
        this.notchSwitch.setChecked(this.notchEnabled);
        this.notchSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
        // Notch widths may reach three fifths of the screen width, for example 648 on a 1080px
        // screen, so the 300 default fits on common widths.
        this.notchTopWidthSeekBar.setMax((widthPixels / 5) * 3);
        this.notchTopWidthSeekBar.setProgress(this.notchTopWidth);
        this.notchTopWidthSeekBar.setOnSeekBarChangeListener(new RgbSeekListener(this, 2));
        this.notchBottomWidthSeekBar.setMax((widthPixels / 5) * 3);
        this.notchBottomWidthSeekBar.setProgress(this.notchBottomWidth);
        this.notchBottomWidthSeekBar.setOnSeekBarChangeListener(new RgbEffectSeekListener(this, 3));
        this.notchHeightSeekBar.setMax(300);
        this.notchHeightSeekBar.setProgress(this.notchHeight);
        this.notchHeightSeekBar.setOnSeekBarChangeListener(new RgbSeekListener(this, 0));
        this.notchTopRadiusSeekBar.setMax(200);
        this.notchTopRadiusSeekBar.setProgress(this.notchTopRadius);
        this.notchTopRadiusSeekBar.setOnSeekBarChangeListener(new RgbEffectSeekListener(this, 0));
        this.notchBottomRadiusSeekBar.setMax(200);
        this.notchBottomRadiusSeekBar.setProgress(this.notchBottomRadius);
        this.notchBottomRadiusSeekBar.setOnSeekBarChangeListener(new RgbAlphaSeekListener(this, 0));
        // Runs after colors is loaded and gridView is found, because it reads both.
        buildColorGrid();
        this.saveButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    public final void buildColorGrid() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 100dp of the width is held back from the grid, and each cell is a 42dp square. At
        // density 3 on a 1080px screen that leaves 780px, with 126px cells, so 6 columns.
        int availableWidth = displayMetrics.widthPixels - Utilities.pxFromDp(100.0f, displayMetrics);
        int cellWidth = Utilities.pxFromDp(42.0f, displayMetrics);

        int columnCount = availableWidth / cellWidth;
        // The last color is not shown as a cell
        int colors_count = this.colors.length - 1;
        // Rounds the row count up: with 7 cells and 6 columns this gives 1 row plus 1 for the
        // remainder, 2 rows.
        int rowCount = colors_count / columnCount;
        int mode = colors_count % columnCount;

        if (mode != 0) {
            rowCount++;
        }

        GridView gridView = this.gridView;
        // The row and column counts are set on the GridView before the layout request, so its next
        // measure uses them; the height below becomes rows × cell size, 252px in the example.
        gridView.rowCount = rowCount;
        gridView.columnCount = columnCount;
        gridView.requestLayout();
        ((LinearLayout.LayoutParams) this.gridView.getLayoutParams()).height = rowCount * cellWidth;

        // Clearing first lets this method be run again after colors change without adding
        // duplicate cells.
        this.gridView.removeAllViews();
        for (int i = 0; i < colors_count; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_layout, null, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgColor);
            imageView.setImageDrawable(new ColorDrawable(this.colors[i]));
            // The listener gets the cell index and its ImageView, so a tap can tell which entry of
            // colors it refers to and update that cell.
            imageView.setOnClickListener(new CropClickListener(this, i, 1, imageView));
            this.gridView.addView(itemView);
        }
    }

    /**
     * Stops the preview's rendering while the screen is not in the foreground; onResume restarts
     * it, so the two calls always come in pairs around the visible period.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.surfaceView.pauseEffects();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.surfaceView.resumeEffects();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LiveEffectSurfaceView liveEffectSurfaceView = this.surfaceView;
        // The null check covers the case where onCreate failed before the surface view was
        // assigned.
        if (liveEffectSurfaceView != null) {
            liveEffectSurfaceView.releaseEffects();
            // After the effects are released, the view's links to this activity's context and to
            // the icon callback are cleared so the destroyed activity is not reached through the
            // view.
            liveEffectSurfaceView.context = null;
            liveEffectSurfaceView.iconLocationCallback = null;
        }
    }
}
