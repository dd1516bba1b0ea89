package com.welrovan.select.activities;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.ToolBarActivity;
import com.zenviren.launcher.views.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.dispatch.ActionClickListener;
import launcher.AppListAdapter;
import launcher.LauncherScrollListener;

/**
 * App chooser with an A-Z ruler: the installed apps in a RecyclerView sorted by section letter,
 * a tap on a row selects or deselects it, the ruler jumps to a letter's section and follows the
 * scrolling, and Done returns the chosen components under "intent_key_apps" together with the
 * "extra_click_position" the caller passed in.
 */
public class ChoseAppsActivity extends ToolBarActivity {

    /** The listed apps, sorted so that each ruler section is one run of rows. */
    public ArrayList<AppInfo> apps;
    /** First row of each section, keyed by its ruler letter ("#" for titles not starting A-Z). */
    public final HashMap<String, Integer> sectionPositions = new HashMap<>();
    public RulerView rulerView;
    /** The chosen apps, in the order they were tapped. */
    public final ArrayList<ComponentName> selectedApps = new ArrayList<>();
    /** Handed back unchanged with the result; -1 when the caller passed none. */
    public int clickPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        clickPosition = getIntent().getIntExtra("extra_click_position", -1);

        // A copy, so sorting leaves the model's list alone.
        apps = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        Collator collator = Collator.getInstance();
        Collections.sort(apps, (a, b) -> {
            // "#" sorts before the letters, as on the ruler.
            int result = sectionOf(a).compareTo(sectionOf(b));
            if (result == 0) {
                result = collator.compare(titleOf(a), titleOf(b));
            }
            return result;
        });
        for (int i = 0; i < apps.size(); i++) {
            String section = sectionOf(apps.get(i));
            if (!sectionPositions.containsKey(section)) {
                sectionPositions.put(section, i);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new AppListAdapter(this));
        recyclerView.addOnScrollListener(new LauncherScrollListener(this));

        rulerView = (RulerView) findViewById(R.id.ruler);
        rulerView.setOnRulerChangeListener(letter -> {
            Integer position = sectionPositions.get(letter);
            if (position != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        findViewById(R.id.button_done).setOnClickListener(new ActionClickListener(this, -1));
    }

    @Override
    public void navigationOnClick() {
        onBackPressed();
    }

    private static String titleOf(AppInfo app) {
        return app.title != null ? app.title.toString().trim() : "";
    }

    /** The upper-case first letter of the title when it is A-Z, else "#". */
    private static String sectionOf(AppInfo app) {
        String title = titleOf(app);
        char first = title.isEmpty() ? '#' : Character.toUpperCase(title.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
