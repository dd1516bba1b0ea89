package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ChoiceClickListener;
import app.clicks.ThemeGridAdapter;
import app.clicks.UiMessageHandler;
import app.dispatch.ActivityMessageHandler;
import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;

import com.android.wallpaper.module.AppBroadcastReceiver;
import com.ixlevia.widget.SelectionHost;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme tab of the store with a tag filter: the online themes in a grid, a filter popup with four
 * tag groups (hot, device, material, size) and a bar of the chosen tags. Filtering runs on a
 * worker thread (message 6); the result is shown on the main thread (message 7).
 */
public class NewThemeTabActivity extends AppCompatActivity {

    public static int currentTab;
    public static int sCurrentTab;

    public ViewGroup mainLayout;
    public View contentView;
    public View emptyView;
    public GridView gridView;
    public BaseAdapter adapter;
    public RecyclerView filterTagBar;
    public RecyclerView.Adapter filterTagAdapter;

    /** Every online theme. */
    public final ArrayList<ThemeData> allThemes = new ArrayList<>();
    /** The themes that carry all selected tags; the grid shows this list. */
    public final ArrayList<ThemeData> filteredThemes = new ArrayList<>();
    public ArrayList<ThemeData> themes = filteredThemes;

    /** Tag names of the four filter groups, from the config's "theme_tags". */
    public final ArrayList<String> hotTags = new ArrayList<>();
    public final ArrayList<String> deviceTags = new ArrayList<>();
    public final ArrayList<String> materialTags = new ArrayList<>();
    public final ArrayList<String> sizeTags = new ArrayList<>();
    /** Index (as a string) of each group's tag that the open popup starts with, or null. */
    public String hotSelected;
    public String deviceSelected;
    public String materialSelected;
    public String sizeSelected;
    /** Index (as a string) of each group's applied tag, or null. */
    public String sortValue;
    public String colorValue;
    public String styleValue;
    public String languageValue;
    /** Names of the applied tags, shown in the tag bar. */
    public final ArrayList<String> filterTags = new ArrayList<>();
    /** The tags the worker filters by; a copy of filterTags taken when a filter is requested. */
    public final ArrayList<String> selectedTags = new ArrayList<>();

    public HandlerThread filterThread;
    public ActivityMessageHandler filterWorker;
    public UiMessageHandler filterHandler;
    /** what 1: dim the window to the Float alpha in obj; what 6: filter again. */
    public Handler handler;
    public AppBroadcastReceiver themeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        FrameLayout root = new FrameLayout(this);
        mainLayout = root;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);
        TextView filterButton = new TextView(this);
        filterButton.setText(R.string.theme_filter);
        filterButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        filterButton.setPadding(pad * 2, pad, pad * 2, pad);
        filterButton.setOnClickListener(new SelectionHost(this, 1));
        column.addView(filterButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        filterTagBar = new RecyclerView(this);
        filterTagBar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterTagAdapter = new TagAdapter(filterTags);
        filterTagBar.setAdapter(filterTagAdapter);
        filterTagBar.setVisibility(View.GONE);
        column.addView(filterTagBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(this);
        column.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        gridView = new GridView(this);
        gridView.setNumColumns(getResources().getInteger(R.integer.default_page_width));
        contentView = gridView;
        body.addView(gridView);
        TextView empty = new TextView(this);
        empty.setText(R.string.theme_empty);
        empty.setGravity(Gravity.CENTER);
        emptyView = empty;
        emptyView.setVisibility(View.GONE);
        body.addView(emptyView);
        setContentView(root);

        adapter = new ThemeGridAdapter(this, themes);
        gridView.setAdapter(adapter);

        filterThread = new HandlerThread("theme-filter");
        filterThread.start();
        filterWorker = new ActivityMessageHandler(this, filterThread.getLooper());
        filterHandler = new UiMessageHandler(this, 0);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = (Float) msg.obj;
                    getWindow().setAttributes(lp);
                } else if (msg.what == 6) {
                    requestFilter();
                }
            }
        };

        themeReceiver = new AppBroadcastReceiver(this, 3);
        IntentFilter filter = new IntentFilter(".action_theme_download_label");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        ContextCompat.registerReceiver(this, themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        loadThemes();
    }

    /** Reads the config off the main thread, then filters the new list by the selected tags. */
    public void loadThemes() {
        new Thread(() -> {
            String config = ThemeConfigService.loadConfigJson();
            ArrayList<ThemeData> loaded = ThemeConfigService.parseThemes(config);
            List<String> hot = ThemeConfigService.parseTagGroup(config, "hot");
            List<String> device = ThemeConfigService.parseTagGroup(config, "device");
            List<String> material = ThemeConfigService.parseTagGroup(config, "material");
            List<String> size = ThemeConfigService.parseTagGroup(config, "size");
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                allThemes.clear();
                allThemes.addAll(loaded);
                replace(hotTags, hot);
                replace(deviceTags, device);
                replace(materialTags, material);
                replace(sizeTags, size);
                requestFilter();
            });
        }).start();
    }

    private static void replace(ArrayList<String> target, List<String> values) {
        target.clear();
        target.addAll(values);
    }

    /** Hands the current tags to the worker; it answers with message 7 to filterHandler. */
    public void requestFilter() {
        synchronized (selectedTags) {
            selectedTags.clear();
            selectedTags.addAll(filterTags);
        }
        filterWorker.sendEmptyMessage(6);
    }

    /** Shows the tag bar when tags are applied and refreshes it. */
    public void updateTabs() {
        filterTagBar.setVisibility(filterTags.isEmpty() ? View.GONE : View.VISIBLE);
        filterTagAdapter.notifyDataSetChanged();
    }

    /**
     * Fills one popup group with a chip per tag; the chip at index selected (a string, or null
     * for none) starts selected.
     */
    public void initFilterLayout(List<String> tags, FlowLayout layout, String selected) {
        layout.removeAllViews();
        layout.selectedIndex = selected;
        layout.noneSelected = false;
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tags.size(); i++) {
            TextView chip = new TextView(this);
            chip.setText(tags.get(i));
            chip.setPadding(pad * 2, pad, pad * 2, pad);
            boolean isSelected = String.valueOf(i).equals(selected);
            chip.setSelected(isSelected);
            chip.setTextColor(getResources().getColor(isSelected ? 2131100604 : 2131100754));
            chip.setOnClickListener(new ChoiceClickListener(layout, i, 0));
            layout.addView(chip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(themeReceiver);
        handler.removeCallbacksAndMessages(null);
        filterThread.quit();
    }

    /** The applied tag names, one label each. */
    static final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> tags;

        TagAdapter(List<String> tags) {
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
            label.setPadding(pad * 2, pad, pad * 2, pad);
            return new RecyclerView.ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }
}
