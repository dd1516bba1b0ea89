/*
 * Lets the user pick a set of apps from the launcher's full app list and returns the choice to the
 * caller as an activity result. onCreate reads the starting selection from the intent in one of
 * two forms. One is a semicolon-separated package string (package mode, kept in mSelectPkgs); the
 * other is a list of ComponentName (component mode, mSelectApps). It then clones and sorts the
 * model's app list and binds it to a ListView. Row taps go through ItemClick, which edits
 * whichever selection is active, and isChecked reads the same selection when rows are drawn.
 * returnPkgList or returnAppsStr then packs the selection into the result intent under
 * "intent_key_apps".
 */
package com.zenviren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.PrefsManager;
import app.pinyin.PinyinManager;

import com.zenviren.launcher.setting.ToolBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoseAppsActivity extends ToolBarActivity {

    /**
     * Package names selected in package mode; rebuilt from the "bound_selected_pkg" extra in
     * onCreate and returned whole by returnPkgList.
     */
    final ArrayList<String> mSelectPkgs = new ArrayList<>();
    LauncherModel mModel;
    Drawable mDefaultDrawable;
    private ListView mListView;
    private LinearLayout mButtonLayout;
    /**
     * Raw package extra; whether it is non-null is what puts ItemClick and isChecked into package
     * mode, long after the string has been split.
     */
    private String mOldPkgs;
    private CheckBox hide_system_wide_checkbox;
    private int mRequestCode;
    ArrayList<AppInfo> mApps;
    /**
     * Selected components in component mode; null when the caller passed no "bound_selected_apps"
     * extra, in which case returnAppsStr reports RESULT_CANCELED.
     */
    ArrayList<ComponentName> mSelectApps;
    String mTitle;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_folder_add_remove);

        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        IconCache iconCache = app.getIconCache();
        mDefaultDrawable = iconCache.getFullResDefaultActivityIcon();

        mOldPkgs = this.getIntent().getStringExtra("bound_selected_pkg");
        mSelectApps = this.getIntent()
                .getParcelableArrayListExtra("bound_selected_apps");
        this.getIntent().getStringExtra("bound_filter_apps");
        // 33 is both the default when the extra is missing and the only code for which the
        // hide-system-wide option below is set up.
        mRequestCode = getIntent().getIntExtra("bound_request_code", 33);
        mTitle = getIntent().getStringExtra("bound_activity_title");

        mListView = (ListView) findViewById(R.id.folder_app_list);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);


        if (mRequestCode == 33) {
            View hideSystemWideLayout = findViewById(R.id.hide_system_wide_layout);
            if (hideSystemWideLayout != null) {
                hide_system_wide_checkbox = (CheckBox) findViewById(R.id.hide_system_wide_checkbox);
                // The checkbox starts from the default SharedPreferences value, true when unset,
                // and a tap anywhere in its layout toggles it.
                hide_system_wide_checkbox.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_hide_apps_system_wide", true));
                hideSystemWideLayout.setOnClickListener(v -> hide_system_wide_checkbox.toggle());

            }
        }


        // Splitting "com.a;com.b" gives two entries; a trailing ";" adds nothing because
        // String.split drops trailing empty strings, but an empty extra yields a single "" entry.
        mSelectPkgs.clear();
        if (mOldPkgs != null) {
            String[] selectPkgs = mOldPkgs.split(";");
            for (int i = 0; i < selectPkgs.length; i++) {
                mSelectPkgs.add(selectPkgs[i]);
            }

        }
        mButtonLayout.setVisibility(View.VISIBLE);
        ((Button) this.findViewById(R.id.button_done)).setOnClickListener(
                new EditInfoActivity$1(this,1));


        // Sorting a clone leaves the model's own list in its original order.
        mApps = (ArrayList<AppInfo>) mModel.mBgAllAppsList.data.clone();

        // Selected apps come first, then the rest by title.
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo p1, AppInfo p2) {
                int result = 0;
                // A null on either side compares equal. Here package mode is chosen by mSelectPkgs
                // being non-empty, and component mode is used otherwise.
                if (p1 != null && p2 != null) {
                    Collator collator = Collator.getInstance();
                    boolean p1s = false;
                    boolean p2s = false;
                    if (mSelectPkgs != null && !mSelectPkgs.isEmpty()) {
                        p1s = mSelectPkgs.indexOf(p1.componentName.getPackageName()) > -1;
                        p2s = mSelectPkgs.indexOf(p2.componentName.getPackageName()) > -1;
                    } else if (mSelectApps != null && !mSelectApps.isEmpty()) {
                        p1s = mSelectApps.indexOf(p1.componentName) > -1;
                        p2s = mSelectApps.indexOf(p2.componentName) > -1;
                    }

                    if (p1s && !p2s) {
                        result = -1;
                    } else if (p2s && !p1s) {
                        result = 1;
                    } else {
                        String key1 = p1.title != null ? p1.title.toString().trim() : "";
                        String key2 = p2.title != null ? p2.title.toString().trim() : "";
                        // A title whose first character is not an ASCII letter is converted
                        // through PinyinManager before collation, so a Chinese title sorts among
                        // Latin ones by its romanized form; null or blank titles become "" and
                        // sort first.
                        key1 = key1.length() == 0 ? ""
                                : key1.substring(0, 1).matches("[a-zA-Z]+") ? key1 : PinyinManager
                                        .getInstance().convert(key1);
                        key2 = key2.length() == 0 ? ""
                                : key2.substring(0, 1).matches("[a-zA-Z]+") ? key2 : PinyinManager
                                        .getInstance().convert(key2);
                        result = collator.compare(key1, key2);
                        if (result == 0) {
                            // Equal keys fall back to ComponentName order, so two apps with the
                            // same title still get a fixed order.
                            result = p1.componentName.compareTo(p2.componentName);
                        }
                    }
                }
                return result;
            }
        });
        mListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return mApps != null ? mApps.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return mApps != null ? mApps.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Recycled rows are reused; only new rows are inflated.
                if (v == null) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    v = layoutInflater.inflate(R.layout.launcher_app_item_float, parent, false);
                }

                if (null == mApps) {
                    return v;
                }

                AppInfo info = mApps.get(position);
                ImageView imageView = (ImageView) v.findViewById(R.id.image);
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                TextView textView = (TextView) v.findViewById(R.id.text);

                textView.setText(info.title);
                if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                    imageView.setImageBitmap(info.iconBitmap);
                } else {
                    imageView.setImageDrawable(mDefaultDrawable);
                }
                // The check state is read from the selection every time a row is bound rather than
                // kept in the view, so recycled rows never show a stale state.
                checkBox.setChecked(isChecked(info.componentName));
                // ItemClick reads the AppInfo back from this tag.
                v.setTag(info);
                return v;
            }
        });

    }

    /**
     * Static accessors expose private state to code outside this class.
     */
    public static CheckBox getHideSystemWideCheckbox(ChoseAppsActivity choseAppsActivity) {
        return choseAppsActivity.hide_system_wide_checkbox;
    }

    public static int getRequestCode(ChoseAppsActivity choseAppsActivity) {
        return choseAppsActivity.mRequestCode;
    }

    /**
     * Flattens each non-null component and ends every one with ";", so two picks give
     * "com.a/.Main;com.b/.X;" and an empty list gives "".
     */
    public final void returnAppsStr() {
        if (mSelectApps == null) {
            this.setResult(Activity.RESULT_CANCELED);
        } else {
            StringBuffer sb = new StringBuffer();
            if (mSelectApps != null) {
                for (ComponentName cns : mSelectApps) {
                    if (cns != null) {
                        sb.append(cns.flattenToString());
                        sb.append(";");
                    }
                }
            }
            String str = sb.toString();
            Intent i = new Intent();
            i.putExtra("intent_key_apps", str);
            this.setResult(Activity.RESULT_OK, i);
        }
    }

    /**
     * The checkbox state is persisted only when the checkbox was set up (request code 33 and the
     * layout present); the package list goes back under the same key that returnAppsStr uses.
     */
    public final void returnPkgList() {
        if (hide_system_wide_checkbox != null) {
            boolean hideSystemWide = hide_system_wide_checkbox.isChecked();
            PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "pref_hide_apps_system_wide", hideSystemWide);
        }
        Intent i = new Intent();
        i.putStringArrayListExtra("intent_key_apps", mSelectPkgs);
        this.setResult(Activity.RESULT_OK, i);
    }

    /**
     * Toggles the tapped row. The checkbox is flipped directly, and in package mode the list is
     * also rebound so other rows of the same package follow.
     */
    public void ItemClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
        String pkgName = info.componentName.getPackageName();
        // The current state comes from isChecked, so the toggle follows the selection rather than
        // what the checkbox happens to show.
        boolean checked = isChecked(info.componentName);
        if (checked) {
            if (mOldPkgs != null) {
                mSelectPkgs.remove(pkgName);
            } else if (mSelectApps != null) {
                mSelectApps.remove(info.componentName);
            }
        } else {
            if (mOldPkgs != null) {
                mSelectPkgs.add(pkgName);
            } else if (mSelectApps != null) {
                mSelectApps.add(info.componentName);
            }
        }
        cb.setChecked(!checked);
        if (mOldPkgs != null) {
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Package mode wins when both extras were supplied; with neither extra, every row shows
     * unchecked.
     */
    public final boolean isChecked(ComponentName cn) {
        if (mOldPkgs != null) {
            return mSelectPkgs.contains(cn.getPackageName());
        } else if (mSelectApps != null) {
            return mSelectApps.contains(cn);
        }

        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item triggers back, then is still passed on to the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing mApps empties only the clone, not the model's list; the remaining references
        // are dropped once the activity is gone.
        mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mDefaultDrawable = null;
        hide_system_wide_checkbox = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Analytics session timing is paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void navigationOnClick() {
        onBackPressed();
    }

    @Override
    public final void initToolBar() {
        super.initToolBar();
        // mTitle comes from the "bound_activity_title" extra; without it the toolbar keeps the
        // title set by the superclass.
        if (mTitle != null) {
            mToolbar.setTitle(mTitle);
        }
    }



}
