/*
 * Shows a grid of installed icon packs and handles taps on it. loadThemeData rebuilds packItems
 * and packIndex from five package-manager queries for launcher theme intents. addResolvedPacks
 * turns each match into a ThemeData, flags the one whose package equals appliedPackage, and skips
 * packages already listed. onCreate and update then append one extra entry with a fixed label.
 * Tapping that entry opens a store search; tapping any other shows a two-item dialog whose choice
 * goes to IconPackClickListener. setApply sets appliedPackage, from which the applied flags are
 * computed the next time packs load.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.clicks.IconPackClickListener;
import app.clicks.TextListAdapter;
import app.clicks.ThemeApplyRunnable;
import app.clicks.ThemePreviewAdapter;
import app.theme.data.ThemeData;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import device.DeviceCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {

    public Context context;
    /** The hosting activity, set by MineTabActivity. */
    public Activity activity;

    public GridView iconGrid;
    /**
     * Maps a package name to the position recorded on its ThemeData.
     */
    public HashMap packIndex;
    public ArrayList packItems;
    /**
     * Package compared against each pack while loading; setApply replaces null with this app's own
     * package.
     */
    public String appliedPackage;
    public ProgressDialog progressDialog;

    public ThemePreviewAdapter iconAdapter;

    /**
     * This constructor inflates no layout; the caller inflates the grid into the view before
     * onCreate.
     */
    public MineIconPackView(Context context) {
        super(context);
        this.context = context;
    }

    public MineIconPackView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(2131624548, this, true);
    }

    public MineIconPackView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(2131624548, this, true);
    }

    /**
     * Positions are the list size before the call plus the index in resolveInfoList, with skipped
     * duplicates still counted. Example: with 3 items listed and two results where the first is a
     * duplicate, the second gets position 4 yet lands at list index 3.
     */
    public final void addResolvedPacks(PackageManager packageManager, List resolveInfoList) {
        int startIndex = this.packItems.size();
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfoList.get(i);
            ThemeData item = new ThemeData();
            item.themePackageName = resolveInfo.activityInfo.packageName;
            item.themeName = resolveInfo.activityInfo.loadLabel(packageManager).toString();
            item.isApplied = TextUtils.equals(item.themePackageName, this.appliedPackage);
            item.position = i + startIndex;
            boolean isExist = false;
            // The scan includes items added earlier in this same call, so duplicates within one
            // result list are dropped too; the first entry seen for a package is kept.
            Iterator iterator = this.packItems.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ThemeData themeData = (ThemeData) iterator.next();
                if (TextUtils.equals(themeData.themePackageName, item.themePackageName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                this.packItems.add(item);
                this.packIndex.put(item.themePackageName, item.position);
            }
        }
    }

    /**
     * Returns at once for the applied pack. Otherwise the dialog is shown and the apply work is
     * posted on this view 100 ms later.
     */
    public final void applyTheme(int position) {
        if (((ThemeData) this.packItems.get(position)).isApplied) {
            return;
        }
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(R.string.following_wallpaper_set_message));
        this.progressDialog.show();
        this.postDelayed(new ThemeApplyRunnable(this, position, 0), 100L);
    }

    public final void loadThemeData() {
        Context context = this.context;
        // The existing list is cleared in place rather than replaced, so the object passed to the
        // adapter in onCreate is the one refilled.
        if (this.packItems != null) {
            this.packItems.clear();
        } else {
            this.packItems = new ArrayList();
        }
        if (this.packIndex == null) {
            this.packIndex = new HashMap();
        } else {
            this.packIndex.clear();
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent gl_t_16 = new Intent("com.gau.go.launcherex.theme");
            // Query order sets priority: when two queries return the same package, the entry from
            // the earlier query is kept.
            this.addResolvedPacks(packageManager, packageManager.queryIntentActivities(gl_t_16, 0));
            Intent adw = new Intent("org.adw.launcher.THEMES");
            this.addResolvedPacks(packageManager, packageManager.queryIntentActivities(adw, 0));
            Intent color = new Intent("com.oplus.launcher.themes");
            this.addResolvedPacks(packageManager, packageManager.queryIntentActivities(color, 0));
            Intent fede = new Intent(Intent.ACTION_MAIN);
            fede.addCategory("com.fede.launcher.THEME_ICONPACK");
            this.addResolvedPacks(packageManager, packageManager.queryIntentActivities(fede, 0));
            final Intent action = new Intent(Intent.ACTION_MAIN);
            action.addCategory("com.anddoes.launcher.THEME");
            final List results = packageManager.queryIntentActivities(action, 0);
            this.addResolvedPacks(packageManager, results);
        } catch (Exception e) {
            AppUtils.logEventWithType(context, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e) {
            AppUtils.logEventWithType(context, "ThemeStore", "oom_initThemeData");
        }
    }

    @Override
    public final void onCreate() {
        this.iconGrid = (GridView) this.findViewById(2131427979);
        this.iconGrid.setOnItemClickListener(this);
        this.packIndex = new HashMap();
        loadThemeData();
        // Recycles an adapter left by an earlier onCreate before a new one replaces it.
        if (this.iconAdapter != null) {
            this.iconAdapter.recycle();
        }
        // The store entry goes last, after every installed pack, and has no package name.
        ThemeData default_pack = new ThemeData();
        default_pack.themeName = this.getResources().getString(2132018668);
        this.packItems.add(default_pack);
        this.iconAdapter = new ThemePreviewAdapter(this.context, this.packItems);
        this.iconGrid.setAdapter(this.iconAdapter);
    }

    @Override
    public final void onDestroy() {
        if (this.iconAdapter != null) {
            this.iconAdapter.recycle();
        }
        this.packItems.clear();
        this.packIndex.clear();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Context context = this.context;
        // An entry counts as the store entry when its label equals the fixed string, so any pack
        // with that same label takes this path too.
        if (position < this.packItems.size() && TextUtils.equals(((ThemeData) this.packItems.get(position)).themeName, this.getResources().getString(2132018668))) {
            Intent intentMarkert = new Intent(Intent.ACTION_VIEW);
            intentMarkert.setData(Uri.parse("market://search?q=icon pack&c=apps"));
            intentMarkert.setPackage("com.android.vending");
            // The market URI with the Play Store package is tried first. If nothing resolves it,
            // the same search as an https URL with no package is tried, and a toast appears when
            // that fails too.
            if (DeviceCheck.canResolve(context, intentMarkert)) {
                context.startActivity(intentMarkert);
                return;
            } else {
                intentMarkert.setData(Uri.parse("https://play.google.com/store/search?q=icon pack&c=apps"));
                intentMarkert.setPackage(null);
            }
            if (!DeviceCheck.canResolve(context, intentMarkert)) {
                ToastUtils.makeTextToast(context, 0, context.getString(R.string.dp_url_android_store_is_error) ).show();
            } else {
                context.startActivity(intentMarkert);
            }
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, BitmapLoader.getDialogTheme(context));
        String packageName = ((ThemeData) packItems.get(position)).themePackageName;
        ListView listView = new ListView(context);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(context.getString(R.string.download_set));
        arrayList.add(context.getString(2132018679));
        listView.setAdapter(new TextListAdapter(context, arrayList));

        CharSequence[] charSequences = arrayList.toArray(new String[0]);
        // The dialog lists the two strings; IconPackClickListener receives the position and
        // package to act on the choice.
        builder.setItems(charSequences, new IconPackClickListener(this, position, packageName));
        builder.show();
        if (iconAdapter != null) {
            iconAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setApply(String packageName) {
        this.appliedPackage = packageName;
        if (null == packageName) {
            // A null package means this app itself counts as applied.
            this.appliedPackage = this.context.getPackageName();
        }
    }

    @Override
    public final void update() {
        // Reloading drops the store entry, so it is appended again to keep it last.
        this.loadThemeData();
        ThemeData default_pack = new ThemeData();
        default_pack.themeName = this.getResources().getString(2132018668);
        this.packItems.add(default_pack);
        if (this.iconAdapter != null) {
            this.iconAdapter.notifyDataSetChanged();
        }
    }
}
