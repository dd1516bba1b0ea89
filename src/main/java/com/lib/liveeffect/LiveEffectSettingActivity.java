/*
 * Lets the user preview one live effect from a category picked by the integer type extra, then
 * either keep it or undo the change. onCreate reads the category's saved item name from the
 * default shared preferences and finds the matching AnimationConfig. It fills a four-column picker
 * and, for type 4 only, a color grid with width and length sliders, then calls saveSelection.
 * saveSelection writes the name back and gives the config to both preview surfaces. The starting
 * name is kept in currentName, and onDestroy restores it unless the confirm path in onClick set
 * applied.
 */
package com.lib.liveeffect;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;
import app.imageselector.holder.SliderChangeListener;
import app.listeners.ClockSeekListener;
import app.math.AnimationConfig;
import app.math.EffectItemAdapter;
import app.rgblight.listeners.BreathLightConfig;
import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;
import app.threading.CallbackAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.views.GridView;

import java.util.ArrayList;

import launcher.iconback.IconBackOptionClickListener;

import config.BuildFlags;
import com.zenviren.launcher.Utilities;

/**
 * Implements View.OnClickListener so the confirm and back buttons share the single handler
 * onClick.
 */
public class LiveEffectSettingActivity extends AppCompatActivity implements View.OnClickListener{
    public LiveEffectGLSurfaceView glSurfaceView;
    public LiveEffectSurfaceView surfaceView;
    public RecyclerView recyclerView;
    public EffectItemAdapter adapter;
    public View confirmButton;
    public View backButton;
    /**
     * Category index: 0 weathers, 1 flower, 2 leaves, 3 animals, 4 neon light, 5 footprint. Any
     * other value leaves effectName, effect and items null, so saveSelection stores nothing and
     * passes null to both surfaces.
     */
    public int type;
    /**
     * Name that was saved when the screen opened; onDestroy writes it back when the selection was
     * not confirmed.
     */
    public String currentName;
    /**
     * Name of the item being previewed; it is handed to the adapter as its selected id and
     * persisted by saveSelection.
     */
    public String effectName;
    /**
     * Set only on a confirmed click; while false, onDestroy rolls the preference back to
     * currentName.
     */
    public boolean applied = false;
    public ArrayList items;
    public String title = "";
    public AnimationConfig effect;
    public View colorPanel;
    public GridView colorGrid;
    /**
     * Breath light colors, loaded only for type 4; onClick serializes them into a
     * semicolon-separated string on confirm.
     */
    public int[] colors;
    public SeekBar widthSeekBar;
    public SeekBar lengthSeekBar;
    /**
     * Width in seek bar units, 0 to 150, default 32; onClick stores whatever value this field
     * holds at confirm time.
     */
    public int breathWidth;
    /**
     * Length as a fraction, default 0.8; the length seek bar shows it scaled by 100.
     */
    public float breathLength;
    /**
     * Tab index passed in by start and echoed back in the broadcast sent on confirm.
     */
    public int tab;

    /**
     * Starts the screen with the extras extra_type and extra_tab. No FLAG_ACTIVITY_NEW_TASK is
     * added, so the context should be an Activity.
     */
    public static void start(Context context, int type, int tab) {
        Intent intent = new Intent(context, LiveEffectSettingActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_tab", tab);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        View decor = getWindow().getDecorView();
        // These layout flags let content extend under the status and navigation bars.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(uiFlags);
        Window window = getWindow();
        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
        // for the bar colors set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (BuildFlags.canColorSystemBars) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_live_effect_setting);

        // Missing extras default to 0, so a bare intent opens the weathers category on tab 0.
        type = getIntent().getIntExtra("extra_type", 0);
        tab = getIntent().getIntExtra("extra_tab", 0);
        // Each branch reads its own preference key with its own default name, keeps that name in
        // currentName, resolves the config from the category's item list and loads the title
        // string.
        if (type == 0) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_weather_live_effect_name", "rain");
            currentName = effectName;
            ArrayList items = AppUtils.getParticleItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getParticleItems();
            title = getResources().getString(R.string.weathers);
        } else if (type == 1) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_flower_live_effect_name",
                    getResources().getString(R.string.flower_effect_item_name));
            currentName = effectName;
            ArrayList items = AppUtils.getFlowerItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getFlowerItems();
            title = getResources().getString(R.string.flower);
        }else if (type == 2) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_leaves_live_effect_name", "leaves0");
            currentName = effectName;
            ArrayList items = AppUtils.getLeafItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getLeafItems();
            title = getResources().getString(R.string.leaves);
        }else if (type == 3) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_animals_live_effect_name", "firefly");
            currentName = effectName;
            ArrayList items = AppUtils.getBugItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getBugItems();
            title = getResources().getString(R.string.animals);
        }else if (type == 4) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_neon_light_live_effect_name", "lamb1");
            currentName = effectName;
            ArrayList items = AppUtils.getLambItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getLambItems();
            title = getResources().getString(R.string.neon_light);
            // Only the neon light category loads colors, width (default 32) and length (default
            // 0.8).
            colors = LauncherUtils.getBreathLightColors(LiveEffectSettingActivity.this);
            breathWidth = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getInt("pref_breath_light_width", 32);
            breathLength = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getFloat("pref_breath_light_length", 0.8F);
        }else if (type == 5) {
            effectName = PreferenceManager.getDefaultSharedPreferences(LiveEffectSettingActivity.this).getString("pref_footprint_live_effect_name", "footprint_default");
            currentName = effectName;
            ArrayList items = AppUtils.getFootprintItems();
            effect = AppUtils.findItemInList(effectName, items);
            this.items = AppUtils.getFootprintItems();
            title = getResources().getString(R.string.footprint);
        }

        adapter = new EffectItemAdapter();
        adapter.context = LiveEffectSettingActivity.this;
        // selectedId tells the adapter which item to mark as chosen; the listener is a
        // CallbackAdapter bound to this activity.
        adapter.selectedId = effectName;
        adapter.items = this.items;
        adapter.listener = new CallbackAdapter(this, 22);

        glSurfaceView = findViewById(R.id.glsurfaceview);
        surfaceView = findViewById(R.id.surfaceview);
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(title);

        // The color panel with the two sliders is shown only for type 4 and is GONE for every
        // other type.
        colorPanel = findViewById(R.id.lcl);
        widthSeekBar = findViewById(R.id.seek_bar_w);
        lengthSeekBar = findViewById(R.id.seek_bar_h);
        if(type == 4){
            colorGrid = findViewById(R.id.id);
            colorPanel.setVisibility(View.VISIBLE);

            // Width range is 0 to 150, so the default of 32 starts the thumb about a fifth of the
            // way along.
            widthSeekBar.setMax(150);
            widthSeekBar.setProgress(breathWidth);
            widthSeekBar.setOnSeekBarChangeListener(new ClockSeekListener(this, 2));

            lengthSeekBar.setMax(100);
            // Length is stored as a fraction and shown as a percent: 0.8 becomes progress 80 of
            // 100. The int cast truncates, so 0.555 becomes 55.
            lengthSeekBar.setProgress((int)(breathLength * 100));
            lengthSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 1));

            populateColors(colors);
        }else{
            colorPanel.setVisibility(View.GONE);
        }
        // Runs on every open, writing the name just read (or its default when none was saved) and
        // starting both previews.
        saveSelection();
    }

    /**
     * Grid width is the screen width minus 100dp, and each cell is 42dp. Columns = width / cell,
     * and rows = ceiling of count / columns. Example: 1080px at density 3 gives 780 / 126 = 6
     * columns, so 14 colors give 2 + 1 = 3 rows and a height of 378px. An empty array gives 0 rows
     * and height 0.
     */
    public final void populateColors(int[] colors) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels - Utilities.pxFromDp(100, metrics);
        int itemSize = Utilities.pxFromDp(42, metrics);
        int spanCount = width / itemSize;
        int size = colors.length;
        int rows = size / spanCount + (size % spanCount == 0 ? 0 : 1);
        colorGrid.rowCount = rows;
        colorGrid.columnCount = spanCount;
        colorGrid.requestLayout();

        // This changes the grid's existing LayoutParams object, so the new height is used on the
        // next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorGrid.getLayoutParams();
        params.height = rows * itemSize;
        // Clearing first keeps repeated calls from stacking duplicate swatches.
        colorGrid.removeAllViews();
        for (int i = 0; i < colors.length; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.color_selector_layout, null, false);
            ImageView imageView = itemView.findViewById(R.id.iv);
            imageView.setImageDrawable(new ColorDrawable(colors[i]));
            // Each swatch listener gets the whole array, its own index and its image view.
            imageView.setOnClickListener(new IconBackOptionClickListener(this, colors, i, imageView));
            colorGrid.addView(itemView);
        }
    }

    /**
     * Flower (type 1) is saved through LauncherUtils.setFlowerLiveEffectName; the other types
     * write their key through PrefsManager.
     */
    public final void saveSelection() {
        if (type == 0) {
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_weather_live_effect_name", effectName);
        } else if (type == 1) {
            LauncherUtils.setFlowerLiveEffectName(this, effectName);
        } else if (type == 2) {
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_leaves_live_effect_name", effectName);
        } else if (type == 3) {
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_animals_live_effect_name", effectName);
        } else if (type == 4) {
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_neon_light_live_effect_name", effectName);
        } else if (type == 5) {
            PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_footprint_live_effect_name", effectName);
        }
        // Both previews get the same config. LiveEffectSurfaceView keeps only config types it can
        // wrap and hides itself when none match.
        glSurfaceView.setEffect(effect);
        surfaceView.setEffect(effect);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Confirm saves the category as the active live effect. For type 4 it also sets the edge
        // effect name, and, only if the effect is a BreathLightConfig, the colors, width and
        // length.
        if (id == R.id.confirm) {
            // Neon light can always be applied. Every other category requires ToastUtils.primeUser.
            if(type == 4 || ToastUtils.primeUser){
                if(type == 0){
                    LauncherUtils.setLiveEffectName(this, "weathers");
                }else if(type == 1){
                    LauncherUtils.setLiveEffectName(this, "flower");
                }else if(type == 2){
                    LauncherUtils.setLiveEffectName(this, "leaves");
                }else if(type == 3){
                    LauncherUtils.setLiveEffectName(this, "animals");
                }else if(type == 4){
                    PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_edge_effect_name", "neon_light");
                    if(effect instanceof BreathLightConfig){
                        int[] colors = this.colors;
                        PrefsManager prefs = PrefsManager.getInstance(this);
                        String prefsName = PrefsManager.getPrefsName(this);
                        StringBuilder builder = new StringBuilder();
                        // Each color is written as a decimal int followed by a semicolon; {-65536,
                        // -16776961} becomes "-65536;-16776961;". An empty array gives "".
                        for (int i = 0; i < colors.length; i++) {
                            builder.append(colors[i]);
                            builder.append(";");
                        }
                        prefs.putString(prefsName, "pref_breath_light_colors", builder.toString());
                        int width = this.breathWidth;
                        // PrefsManager.putInt takes the value first, then the prefs name and key,
                        // unlike putString and putFloat.
                        PrefsManager.getInstance(this).putInt(width, PrefsManager.getPrefsName(this), "pref_breath_light_width");
                        float length = this.breathLength;
                        PrefsManager.getInstance(this).putFloat(PrefsManager.getPrefsName(this), "pref_breath_light_length", length);
                    }
                }else if(type == 5){
                    LauncherUtils.setLiveEffectName(this, "footprint");
                }
                // applied is set before the broadcast so the later finish does not roll back. The
                // broadcast is limited to this package and carries the tab.
                applied = true;
                Intent intent = new Intent("action_change_live_effect_item");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_tab", tab);
                sendBroadcast(intent);
            }else{
                // Without prime access, this opens the PrimeActivity action in a new task. Any
                // exception from startActivity is swallowed. The return skips finish, so the
                // screen stays open and nothing is applied.
                Intent iii = new Intent("PrimeActivity");
                iii.setPackage(this.getPackageName());
                iii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(iii);
                } catch (Exception e) {
                    // ignore
                }
                return;
            }
        } else if (id != R.id.back_button) {
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Releases the canvas effects and drops the surface view's context and icon callback
        // before any preference rollback.
        super.onDestroy();
        if (surfaceView != null) {
            surfaceView.releaseEffects();
            surfaceView.context = null;
            surfaceView.iconLocationCallback = null;
        }
        if (glSurfaceView != null) {
            glSurfaceView.release();
        }
        // Example: the screen opened on "rain", the user previewed another weather, then pressed
        // back. "rain" is written back here.
        if (!applied) {
            if (type == 0) {
                PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_weather_live_effect_name", currentName);
            } else if (type == 1) {
                LauncherUtils.setFlowerLiveEffectName(this, currentName);
            } else if (type == 2) {
                PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_leaves_live_effect_name", currentName);
            } else if (type == 3) {
                PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_animals_live_effect_name", currentName);
            } else if (type == 4) {
                PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_neon_light_live_effect_name", currentName);
            } else if (type == 5) {
                PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_footprint_live_effect_name", currentName);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.glSurfaceView != null) {
            this.glSurfaceView.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onPause() {
        // Effects are paused before super.onPause, and on resume they restart only after
        // super.onResume.
        surfaceView.pauseEffects();
        glSurfaceView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        surfaceView.resumeEffects();
        glSurfaceView.onResume();
    }
}
