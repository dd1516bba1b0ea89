/*
 * Runs the icon-shape settings screen, where the user picks a shape for launcher icons, chooses
 * whether it covers all apps or only those the theme leaves alone, and picks the theme or icon
 * pack, all seen on a four-icon preview. onCreate checks the radio button for the stored shape,
 * picks up to four apps for the preview, starts a worker thread and builds the theme list from
 * built-in themes, adding installed icon packs and downloaded themes in the background. Every
 * change writes the preferences and ends in invalidateIcon, which resets the icon cache and posts
 * a new MyRunnable that reloads the preview icons on the worker and hands each back to the UI
 * thread. When opened with the theme-store action, shape changes are only temporary: the values
 * found on entry are written back on pause and on back, and the choice is returned as the activity
 * result. Otherwise onDestroy broadcasts a theme re-apply once anything has changed.
 */
package com.zenviren.launcher.iconshape;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.IconCache;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.compat.LauncherActivityInfoCompat;
import com.zenviren.launcher.compat.LauncherAppsCompat;
import com.zenviren.launcher.databinding.ActivityIconshapeLayoutBinding;
import com.zenviren.launcher.icon.AdaptiveIconUtil;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import com.zenviren.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

import app.clicks.DialogOkListener;
import app.dispatch.DispatchRunnable2;
import app.core.PrefsManager;
import app.analytics.LauncherUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;
import config.BuildFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.Switch;
import shape.picker.ShapeType;
import shapes.IconShapeRenderer;
import shapes.ShapeUtils;

public class IconShapeSettingActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Apps shown in the preview, at most four; entry j is drawn into icons entry j. onCreate fills
    * it on the UI thread, while MyRunnable reads it on the worker and loadShapes reads it as well.
    */
   final ArrayList<ItemInfo> iconInfos = new ArrayList();
   /**
    * The four preview views, taken from children 0 to 3 of previewIcons in onCreate.
    */
   final ArrayList<BubbleTextView> icons = new ArrayList();
   /**
    * The open fill-all popup, or null; item clicks dismiss it and set it back to null.
    */
   PopupWindow mPopupDialog;
   /**
    * Theme package passed by the theme store; used only when tempThemeFile is empty.
    */
   private String tempThemePkg;
   /**
    * Theme file name passed by the theme store; it wins over tempThemePkg when onCreate sets
    * themePkg.
    */
   private String tempThemeFile;
   /**
    * Shape string stored when the theme store opened this screen, read before onCreate may clear
    * it; onPause and onBackPressed write it back.
    */
   private String tempIconShape;
   /**
    * Fill-all value stored on entry from the theme store; restored together with tempIconShape.
    */
   private boolean tempFillAllApp;
   /**
    * Shape chosen on this screen, saved by onPause and put back by onResume; null means there is
    * nothing to put back.
    */
   private String pausedIconShape;
   /**
    * Fill-all value chosen on this screen, saved and restored together with pausedIconShape.
    */
   private boolean pausedFillAll;

   /**
    * Handler on mThread's looper; every preview run is posted here, so preview runs happen one at
    * a time, in order.
    */
   private Handler mHandler;
   /**
    * Worker thread for preview rendering, started in onCreate and quit in onDestroy.
    */
   private HandlerThread mThread;
   /**
    * The latest preview job. invalidateIcon sets stop on it and replaces it, so an older run
    * leaves off while a newer one starts.
    */
   private MyRunnable myRunnable = new MyRunnable(this);
   /**
    * Bean currently marked as applied in the theme dialog; set by selectCurrentTheme and
    * onThemeChosen so its isApply can be cleared when another theme is picked.
    */
   private ThemeBean selectedBean;
   /**
    * True when the chosen theme is an icon pack; it decides the second label in the fill-all
    * popup.
    */
   private boolean useIconPack;
   /**
    * The checked shape button. onClick unchecks it itself before checking the new one, since each
    * button sits in its own row layout.
    */
   RadioButton selectedButton;
   ActivityIconshapeLayoutBinding iconshapeLayoutBinding;
   /**
    * Identifier of the theme in use: a package name, a theme file name, or a downloaded theme's
    * name without its prefix. Beans are marked as applied when their package name or label equals
    * it.
    */
   private String themePkg;
   /**
    * The launcher's shared icon cache, or in theme-store mode a private cache built from the
    * previewed theme, so the preview can show that theme without touching the launcher's icons.
    */
   IconCache iconCache;
   /**
    * Set by every invalidateIcon call; onDestroy sends the re-apply broadcast only when it is set.
    */
   boolean reCreate = false;
   /**
    * True when the intent carried the theme-store action; it turns on the temporary-preferences
    * handling in onPause, onResume and onBackPressed.
    */
   private boolean fromThemeStore;
   /**
    * Comma-joined package names already added by addDataByInfos. It starts empty, so the string
    * always begins with a comma once a name is added.
    */
   private String mThemePkgs = "";
   /**
    * Theme beans shown in the theme dialog. loadThemes appends to it off the UI thread, so appends
    * and the dialog adapter's reads lock on this list.
    */
   private final ArrayList<ThemeBean> mThemeDataList = new ArrayList();
   /**
    * Start position for the theme dialog's checked item.
    */
   public static final int INITIAL_POSITION = 0;

   /**
    * Turns the results of one intent query into icon-pack beans, skipping packages that an earlier
    * query already added, and marks a bean as applied when themePkg equals its package name or its
    * label.
    */
   private void addDataByInfos(PackageManager pm, List<ResolveInfo> infos) {
      for(int i = 0; i < infos.size(); ++i) {
         ResolveInfo info = infos.get(i);
         ThemeBean bean = new ThemeBean();
         bean.pkgName = info.activityInfo.packageName;
         // Several intent queries can return the same package, so a package already appended to
         // mThemePkgs is not added again. The check looks for the whole name among the comma-joined names.
         if (!(this.mThemePkgs + ",").contains("," + bean.pkgName + ",")) {
            // For example, with mThemePkgs ",p.one" the searched string is ",p.one,": "p.one" is
            // found and skipped, while "p.on" is added because ",p.on," does not occur.
            String pkgs = this.mThemePkgs;
            this.mThemePkgs = pkgs + "," + bean.pkgName;
            bean.name = info.activityInfo.loadLabel(pm).toString();
            bean.icon = info.activityInfo.loadIcon(pm);
            boolean applied;
            // themePkg may hold either a package name or a display name, so both are compared.
            if (!TextUtils.equals(this.themePkg, bean.pkgName) && !TextUtils.equals(this.themePkg, bean.name)) {
               applied = false;
            } else {
               applied = true;
            }

            bean.isApply = applied;
            // Icon packs keep their full package name in onThemeChosen and set useIconPack there.
            bean.isIconPack = true;
            // loadThemes calls this from a background task while the dialog adapter may be reading
            // the list, so the append holds the list's lock.
            synchronized(this.mThemeDataList) {
               this.mThemeDataList.add(bean);
            }
         }
      }

   }

   /**
    * Drops cached icons so the next preview load picks up the current shape settings, then queues
    * a fresh preview run. The theme-store preview clears its private cache, otherwise the
    * launcher's shared cache is reset. reCreate tells onDestroy to broadcast a
    * theme re-apply.
    */
   private void invalidateIcon() {
      if (this.fromThemeStore) {
         this.iconCache.reset();
      } else {
         this.iconCache.reset();
      }

      this.reCreate = true;
      // The running job checks stop before and after each icon, so the old run returns at its next
      // check and cannot overwrite icons after the new run has begun.
      if (this.myRunnable != null) {
         this.myRunnable.stop = true;
      }

      this.mHandler.removeCallbacksAndMessages(this.myRunnable);
      // A new object is needed: the old one keeps stop set to true, and reusing it would make the
      // new run stop at once.
      this.myRunnable = new MyRunnable(this);
      // The choice is written on PrefsManager's worker: the preview starts after that write, so
      // that it reads the new shape.
      final MyRunnable runnable = this.myRunnable;
      ((Handler) PrefsManager.getInstance(this).handler).post(() -> this.mHandler.post(runnable));
   }

   /**
    * Handles taps on every shape button (every child of each row in shapeGroup). A tap on the
    * checked button does nothing. The "none" button stores an empty shape and disables the apply
    * controls; any other button turns shapes on and stores its key. Each branch ends by refreshing
    * the preview.
    */
   public void onClick(View v) {
      Objects.toString(v);
      ActivityIconshapeLayoutBinding layoutbind;
      if (v == this.selectedButton) {
         return;
      }

      String str;
      if (this.selectedButton != null) {
         this.selectedButton.setChecked(false);
      }

      // Every child of a row gets this listener, so every child must be a RadioButton or this cast
      // fails.
      this.selectedButton = (RadioButton)v;
      if (this.selectedButton == this.iconshapeLayoutBinding.shapeNone) {
         LauncherUtils.setIconShapeString(this, "");
         // "none" both clears the shape string and turns "use_icon_shape" off; a later tap on
         // another button turns it back on.
         PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "use_icon_shape", false);
         this.iconshapeLayoutBinding.iconShapeApplyContainer.setEnabled(false);
         this.iconshapeLayoutBinding.iconShapeSpinner.setEnabled(false);
         this.iconshapeLayoutBinding.iconShapeApplyTitle.setEnabled(false);
      } else {
         PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "use_icon_shape", true);
         this.iconshapeLayoutBinding.iconShapeApplyContainer.setEnabled(true);
         this.iconshapeLayoutBinding.iconShapeSpinner.setEnabled(true);
         this.iconshapeLayoutBinding.iconShapeApplyTitle.setEnabled(true);
      }

      layoutbind = this.iconshapeLayoutBinding;
      // Each key here must match a case in onCreate's switch, or the screen will not check the
      // right button when it opens again; a new shape needs an entry in both places.
      if (this.selectedButton == layoutbind.shapeSquare) {
         str = "square";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeCircle) {
         str = "circle";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeSquircle) {
         str = "squircle";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeRoundedSquare) {
         str = "round_square";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeTeardrop) {
         str = "teardrop";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeHexagon) {
         str = "hexagon";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape4) {
         str = "shape4";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeAmber) {
         str = "amber";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeStamp) {
         str = "stamp";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeOctagon) {
         str = "octagon";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeLemon) {
         str = "lemon";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeHive) {
         str = "hive";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeRoundPentagon) {
         str = "round_pentagon";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeRoundRectangle) {
         str = "round_rectangle";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeHeart) {
         str = "heart";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shapeStar) {
         str = "star";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape1) {
         str = "shape1";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape2) {
         str = "shape2";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape3) {
         str = "shape3";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape5) {
         str = "shape5";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape6) {
         str = "shape6";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape7) {
         str = "shape7";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape8) {
         str = "shape8";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape9) {
         str = "shape9";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape10) {
         str = "shape10";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape11) {
         str = "shape11";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape12) {
         str = "shape12";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape13) {
         str = "shape13";
      } else if (this.selectedButton == this.iconshapeLayoutBinding.shape14) {
         str = "shape14";
      } else {
         // The "none" button and any child not listed above arrive here: the stored string stays
         // as it is (empty for "none") and only the preview is refreshed.
         if (this.selectedButton != this.iconshapeLayoutBinding.shape15) {
            this.invalidateIcon();
            return;
         }

         str = "shape15";
      }

      // The key is stored before invalidateIcon, so the preview run reads the new shape.
      LauncherUtils.setIconShapeString(this, str);
      this.invalidateIcon();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // Quitting the preview thread is best effort, and any exception is ignored.
      try {
         // Setting stop makes a running preview job return at its next check; quit drops the jobs
         // still queued on the thread.
         this.myRunnable.stop = true;
         this.mThread.quit();
      } catch (Exception e) {}

      // Theme-store changes are temporary, so only a normal session that changed something asks
      // the launcher to re-apply its theme.
      if (this.reCreate && !this.fromThemeStore) {
         Intent intent = new Intent("com.zenviren.launcher.ACTION_APPLY_THEME");
         String fileName = ThemePrefs.getThemeFileName(this);
         // The broadcast carries the current theme package, the theme file name and the label
         // shown in the summary.
         intent.putExtra("EXTRA_THEME_PKG", LauncherThemeUtil.getThemePackageName(this, false))
               .putExtra("EXTRA_THEME_FILE_NAME", fileName)
               .putExtra("EXTRA_THEME_NAME", this.iconshapeLayoutBinding.iconThemePackSummary.getText());
         // Limiting the broadcast to this app's own package means only its receivers get it.
         intent.setPackage(this.getPackageName());
         this.sendBroadcast(intent);
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
      if (this.fromThemeStore) {
         // A theme-store preview must not leave its shape choice in the prefs. The values captured
         // on entry are written back whenever the screen pauses, and the choice made here is put
         // back on resume.
         String oldIconShapeStr = LauncherUtils.getIconShapeString(this);
         boolean oldFillAll = LauncherUtils.isIconShapeFillAllIcon(this);
         // The choice made here is saved before being overwritten. For example: entry shape
         // "circle", user picks "star"; on pause "circle" goes back into the prefs and "star" is
         // kept here for onResume.
         this.pausedIconShape = oldIconShapeStr;
         this.pausedFillAll = oldFillAll;
         LauncherUtils.setIconShapeString(this, this.tempIconShape);
         boolean newFillAll = this.tempFillAllApp;
         PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "icon_shape_fill_all", newFillAll);
      }
   }


   @Override
   public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The theme is set before setContentView so the inflated layout uses it.
      this.setTheme(R.style.AppTheme_Launcher_Blur);
      Intent intent = getIntent();
      // The theme-store action switches on the temporary mode; the extras name the theme being
      // previewed.
      if (intent != null && TextUtils.equals(intent.getAction(), "com.welrovan.theme.Iconshape.ACTION")) {
         this.fromThemeStore = true;
         this.tempThemeFile = intent.getStringExtra("temp_theme_file");
         this.tempThemePkg = intent.getStringExtra("temp_theme_pkg");
         // The entry values are read before the next step may clear the shape, so what gets
         // restored later is the user's real setting.
         this.tempIconShape = LauncherUtils.getIconShapeString(this);
         this.tempFillAllApp = LauncherUtils.isIconShapeFillAllIcon(this);
      }

      this.iconshapeLayoutBinding = (ActivityIconshapeLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_iconshape_layout);
      BuildFlags.setTransparentStatusBar(getWindow());
      BuildFlags.setTransparentNavigationBar(getWindow());
      // themePkg prefers the file name over the package passed by the theme store; outside that
      // mode both are null and it is filled in further down.
      this.themePkg = TextUtils.isEmpty(this.tempThemeFile) ? this.tempThemePkg : this.tempThemeFile;
      // When the store previews a theme other than the one in use (matched neither by file name
      // nor by package), the shape is cleared, so the screen opens on "none".
      if (this.fromThemeStore && !TextUtils.isEmpty(this.themePkg) && !TextUtils.equals(this.themePkg, ThemePrefs.getThemeFileName(this)) && !TextUtils.equals(this.themePkg, LauncherThemeUtil.getThemePackageName(this, false))) {
         LauncherUtils.setIconShapeString(this, "");
      }

      this.iconshapeLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            IconShapeSettingActivity.this.onBackPressed();
         }
      });
      String iconShapeStr = LauncherUtils.getIconShapeString(this);
      // The apply controls start enabled; only the default case below disables them.
      this.iconshapeLayoutBinding.iconShapeApplyContainer.setEnabled(true);
      this.iconshapeLayoutBinding.iconShapeSpinner.setEnabled(true);
      this.iconshapeLayoutBinding.iconShapeApplyTitle.setEnabled(true);
      // Maps the stored key back to its button, mirroring onClick's chain; an empty or unknown key
      // selects "none".
      switch(iconShapeStr) {
      case "square":
         this.selectedButton = this.iconshapeLayoutBinding.shapeSquare;
         break;
      case "circle":
         this.selectedButton = this.iconshapeLayoutBinding.shapeCircle;
         break;
      case "shape1":
         this.selectedButton = this.iconshapeLayoutBinding.shape1;
         break;
      case "shape2":
         this.selectedButton = this.iconshapeLayoutBinding.shape2;
         break;
      case "shape3":
         this.selectedButton = this.iconshapeLayoutBinding.shape3;
         break;
      case "shape4":
         this.selectedButton = this.iconshapeLayoutBinding.shape4;
         break;
      case "shape5":
         this.selectedButton = this.iconshapeLayoutBinding.shape5;
         break;
      case "shape6":
         this.selectedButton = this.iconshapeLayoutBinding.shape6;
         break;
      case "shape7":
         this.selectedButton = this.iconshapeLayoutBinding.shape7;
         break;
      case "shape8":
         this.selectedButton = this.iconshapeLayoutBinding.shape8;
         break;
      case "shape9":
         this.selectedButton = this.iconshapeLayoutBinding.shape9;
         break;
      case "shape10":
         this.selectedButton = this.iconshapeLayoutBinding.shape10;
         break;
      case "shape11":
         this.selectedButton = this.iconshapeLayoutBinding.shape11;
         break;
      case "shape12":
         this.selectedButton = this.iconshapeLayoutBinding.shape12;
         break;
      case "shape13":
         this.selectedButton = this.iconshapeLayoutBinding.shape13;
         break;
      case "shape14":
         this.selectedButton = this.iconshapeLayoutBinding.shape14;
         break;
      case "shape15":
         this.selectedButton = this.iconshapeLayoutBinding.shape15;
         break;
      case "squircle":
         this.selectedButton = this.iconshapeLayoutBinding.shapeSquircle;
         break;
      case "round_square":
         this.selectedButton = this.iconshapeLayoutBinding.shapeRoundedSquare;
         break;
      case "hive":
         this.selectedButton = this.iconshapeLayoutBinding.shapeHive;
         break;
      case "lemon":
         this.selectedButton = this.iconshapeLayoutBinding.shapeLemon;
         break;
      case "heart":
         this.selectedButton = this.iconshapeLayoutBinding.shapeHeart;
         break;
      case "star":
         this.selectedButton = this.iconshapeLayoutBinding.shapeStar;
         break;
      case "round_pentagon":
         this.selectedButton = this.iconshapeLayoutBinding.shapeRoundPentagon;
         break;
      case "round_rectangle":
         this.selectedButton = this.iconshapeLayoutBinding.shapeRoundRectangle;
         break;
      case "hexagon":
         this.selectedButton = this.iconshapeLayoutBinding.shapeHexagon;
         break;
      case "teardrop":
         this.selectedButton = this.iconshapeLayoutBinding.shapeTeardrop;
         break;
      case "stamp":
         this.selectedButton = this.iconshapeLayoutBinding.shapeStamp;
         break;
      case "amber":
         this.selectedButton = this.iconshapeLayoutBinding.shapeAmber;
         break;
      case "octagon":
         this.selectedButton = this.iconshapeLayoutBinding.shapeOctagon;
         break;
      case "customize":
         // a custom shape has no preset button; leave the selection untouched
         break;
      default:
         this.selectedButton = this.iconshapeLayoutBinding.shapeNone;
         this.iconshapeLayoutBinding.iconShapeApplyContainer.setEnabled(false);
         this.iconshapeLayoutBinding.iconShapeSpinner.setEnabled(false);
         this.iconshapeLayoutBinding.iconShapeApplyTitle.setEnabled(false);
      }

      // Checking is done here, after the switch, because the "customize" case may leave
      // selectedButton null.
      RadioButton radioButton = this.selectedButton;
      if (radioButton != null) {
         radioButton.setChecked(true);
      }

      boolean hasLaunchIntent;
      // Assumes every child of shapeGroup is a LinearLayout row; each button in every row gets
      // this activity as its click listener.
      for(int i = 0; i < this.iconshapeLayoutBinding.shapeGroup.getChildCount(); ++i) {
         LinearLayout rowView = (LinearLayout)this.iconshapeLayoutBinding.shapeGroup.getChildAt(i);

         for(int k = 0; k < rowView.getChildCount(); ++k) {
            rowView.getChildAt(k).setOnClickListener(this);
         }
      }

      // If nothing came from the intent, themePkg falls back first to the stored theme file name,
      // then to the stored theme package.
      if (TextUtils.isEmpty(this.themePkg)) {
         this.themePkg = ThemePrefs.getThemeFileName(this);
      }

      if (TextUtils.isEmpty(this.themePkg)) {
         // Only in this last fallback is useIconPack worked out: it is true when the theme package
         // has a launch intent.
         this.themePkg = LauncherThemeUtil.getThemePackageName(this, false);
         if (this.getPackageManager().getLaunchIntentForPackage(this.themePkg) != null) {
            hasLaunchIntent = true;
         } else {
            hasLaunchIntent = false;
         }

         this.useIconPack = hasLaunchIntent;
      }

      // Outside theme-store mode the preview shares the launcher's icon cache; in that mode a
      // private cache is built for the previewed theme file and package.
      if (!this.fromThemeStore) {
         this.iconCache = LauncherAppState.getInstance(this).getIconCache();
      } else {
         this.iconCache = new IconCache(this, LauncherAppState.getInstance(this).getInvariantDeviceProfile(), this.tempThemeFile, this.tempThemePkg);
      }

      // The preview layout must have at least four BubbleTextView children.
      this.icons.add((BubbleTextView)this.iconshapeLayoutBinding.previewIcons.getChildAt(0));
      this.icons.add((BubbleTextView)this.iconshapeLayoutBinding.previewIcons.getChildAt(1));
      this.icons.add((BubbleTextView)this.iconshapeLayoutBinding.previewIcons.getChildAt(2));
      this.icons.add((BubbleTextView)this.iconshapeLayoutBinding.previewIcons.getChildAt(3));
      LauncherModel launcherModel = LauncherAppState.getInstance(this).getModel();
      // The loaded all-apps list is used when it has more than four entries, and its first four
      // are taken.
      if (launcherModel.mBgAllAppsList != null && launcherModel.mBgAllAppsList.data.size() > 4) {
         List<? extends ItemInfo> data = launcherModel.mBgAllAppsList.data;
         this.iconInfos.add((ItemInfo)data.get(0));
         this.iconInfos.add((ItemInfo)data.get(1));
         this.iconInfos.add((ItemInfo)data.get(2));
         this.iconInfos.add((ItemInfo)data.get(3));
      } else {
         // Otherwise the launcher activities of the current user are queried, and the first four
         // with a component name become AppInfo entries.
         List<LauncherActivityInfoCompat> apps = LauncherAppsCompat.getInstance(this).getActivityList((String)null, Process.myUserHandle());
         if (apps == null || apps.isEmpty()) {
            // With no apps found, onCreate returns here, so the worker thread, theme list,
            // listeners and spinner label below are never set up.
            return;
         }

         apps.size();

         for(int j = 0; j < apps.size(); ++j) {
            LauncherActivityInfoCompat app = (LauncherActivityInfoCompat)apps.get(j);
            if (app.getComponentName() != null) {
               this.iconInfos.add(new AppInfo(this, app, Process.myUserHandle()));
               if (this.iconInfos.size() >= 4) {
                  break;
               }
            }
         }
      }

      // iconInfos holds at most four entries here, so each index has a preview view; the cast
      // expects every entry to be an AppInfo.
      if (this.iconInfos.size() > 0) {
         for(int j = 0; j < this.iconInfos.size(); ++j) {
            ItemInfo info = (ItemInfo)this.iconInfos.get(j);
            ((BubbleTextView)this.icons.get(j)).applyFromApplicationInfo((AppInfo)info);
         }
      }

      // The preview worker must exist before any invalidateIcon call, since that call posts to
      // mHandler.
      this.mThread = new HandlerThread("iconShapePreview");
      this.mThread.start();
      this.mHandler = new Handler(this.mThread.getLooper());
      // The list is rebuilt from scratch: the native theme comes first, then the built-in themes
      // of this build, and loadThemes later appends installed icon packs and downloaded themes.
      this.mThemeDataList.clear();
      ThemeBean nativeBean = new ThemeBean();
      nativeBean.pkgName = "com.zenviren.launcher.Native";
      nativeBean.icon = ContextCompat.getDrawable(this, R.drawable.ic_theme_native);
      nativeBean.name = "Native Theme";
      // A built-in theme is marked as applied only when themePkg equals its package name exactly.
      nativeBean.isApply = TextUtils.equals(this.themePkg, nativeBean.pkgName);
      nativeBean.isInternal = true;
      this.mThemeDataList.add(nativeBean);
      // Which built-in themes are offered depends on the build's launcher style flags; at most one
      // branch runs.
      if (Utilities.IS_NEW_STYLE_LAUNCHER) {
         ThemeBean internalBean = new ThemeBean();
         internalBean.pkgName = "com.zenviren.launcher.galaxy_star";
         internalBean.icon = this.getResources().getDrawable(R.drawable.ic_theme_galaxy_star);
         internalBean.name = this.getResources().getString(R.string.theme_galaxy_star);
         internalBean.isApply = TextUtils.equals(this.themePkg, internalBean.pkgName);
         internalBean.isInternal = true;
         this.mThemeDataList.add(internalBean);
      } else if (Utilities.IS_LOVE_LAUNCHER) {
         ThemeBean info = new ThemeBean();
         info.pkgName = "com.zenviren.launcher.love_simple";
         info.icon = this.getResources().getDrawable(R.drawable.ic_theme_love_simple);
         info.name = this.getResources().getString(R.string.theme_love_simple);
         info.isApply = TextUtils.equals(this.themePkg, info.pkgName);
         info.isInternal = true;
         this.mThemeDataList.add(info);
         info = new ThemeBean();
         info.pkgName = "com.zenviren.launcher.love_biz";
         info.icon = this.getResources().getDrawable(R.drawable.ic_theme_love_biz);
         info.name = this.getResources().getString(R.string.theme_love_biz);
         info.isApply = TextUtils.equals(this.themePkg, info.pkgName);
         info.isInternal = true;
         this.mThemeDataList.add(info);
         info = new ThemeBean();
         info.pkgName = "com.zenviren.launcher.love_shine";
         info.icon = this.getResources().getDrawable(R.drawable.ic_theme_love_biz);
         info.name = this.getResources().getString(R.string.theme_love_shine);
         info.isApply = TextUtils.equals(this.themePkg, info.pkgName);
         info.isInternal = true;
         this.mThemeDataList.add(info);
         info = new ThemeBean();
         info.pkgName = "com.zenviren.launcher.love_color";
         info.icon = this.getResources().getDrawable(R.drawable.ic_theme_love_color);
         info.name = this.getResources().getString(R.string.theme_love_color);
         info.isApply = TextUtils.equals(this.themePkg, info.pkgName);
         info.isInternal = true;
         this.mThemeDataList.add(info);
         info = new ThemeBean();
         info.pkgName = "com.zenviren.launcher.love_lux";
         info.icon = this.getResources().getDrawable(R.drawable.ic_theme_love_lux);
         info.name = this.getResources().getString(R.string.theme_love_lux);
         info.isApply = TextUtils.equals(this.themePkg, info.pkgName);
         info.isInternal = true;
         this.mThemeDataList.add(info);
      } else if (Utilities.IS_ARIES_LAUNCHER) {
         // These built-in themes have no drawable; the dialog loads their preview from iconUrl
         // with Glide.
         ThemeBean internalBean = new ThemeBean();
         internalBean.pkgName = "com.zenviren.launcherblur_xz_style";
         internalBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Aries.jpg";
         internalBean.name = this.getResources().getString(R.string.theme_xz_style);
         internalBean.isApply = TextUtils.equals(this.themePkg, internalBean.pkgName);
         internalBean.isInternal = true;
         this.mThemeDataList.add(internalBean);
         ThemeBean zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_aries";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Aries.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_aries);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         this.mThemeDataList.add(zodiacBean);
         zodiacBean.isInternal = true;
         ThemeBean nextZodiacBean = new ThemeBean();
         nextZodiacBean.pkgName = "com.zenviren.launcher.xz_taurus";
         nextZodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Taurus.jpg";
         nextZodiacBean.name = this.getResources().getString(R.string.theme_xz_taurus);
         nextZodiacBean.isApply = TextUtils.equals(this.themePkg, nextZodiacBean.pkgName);
         this.mThemeDataList.add(nextZodiacBean);
         nextZodiacBean.isInternal = true;
         zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_gemini";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Gemini.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_gemini);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         this.mThemeDataList.add(zodiacBean);
         zodiacBean.isInternal = true;
         nextZodiacBean = new ThemeBean();
         nextZodiacBean.pkgName = "com.zenviren.launcher.xz_cacer";
         nextZodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Cancer.jpg";
         nextZodiacBean.name = this.getResources().getString(R.string.theme_xz_cacer);
         nextZodiacBean.isApply = TextUtils.equals(this.themePkg, nextZodiacBean.pkgName);
         this.mThemeDataList.add(nextZodiacBean);
         nextZodiacBean.isInternal = true;
         zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_leo";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Leo.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_leo);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         this.mThemeDataList.add(zodiacBean);
         zodiacBean.isInternal = true;
         nextZodiacBean = new ThemeBean();
         nextZodiacBean.pkgName = "com.zenviren.launcher.xz_virgo";
         nextZodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Virgo.jpg";
         nextZodiacBean.name = this.getResources().getString(R.string.theme_xz_virgo);
         nextZodiacBean.isApply = TextUtils.equals(this.themePkg, nextZodiacBean.pkgName);
         this.mThemeDataList.add(nextZodiacBean);
         nextZodiacBean.isInternal = true;
         zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_libra";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Libra.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_libra);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         zodiacBean.isInternal = true;
         this.mThemeDataList.add(zodiacBean);
         nextZodiacBean = new ThemeBean();
         nextZodiacBean.pkgName = "com.zenviren.launcher.xz_scorpio";
         nextZodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Scorpio.jpg";
         nextZodiacBean.name = this.getResources().getString(R.string.theme_xz_scorpio);
         nextZodiacBean.isApply = TextUtils.equals(this.themePkg, nextZodiacBean.pkgName);
         nextZodiacBean.isInternal = true;
         this.mThemeDataList.add(nextZodiacBean);
         zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_sagittarius";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Sagittarius.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_sagittarius);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         zodiacBean.isInternal = true;
         this.mThemeDataList.add(zodiacBean);
         nextZodiacBean = new ThemeBean();
         nextZodiacBean.pkgName = "com.zenviren.launcher.xz_capricorn";
         nextZodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Capricorn.jpg";
         nextZodiacBean.name = this.getResources().getString(R.string.theme_xz_capricorn);
         nextZodiacBean.isApply = TextUtils.equals(this.themePkg, nextZodiacBean.pkgName);
         nextZodiacBean.isInternal = true;
         this.mThemeDataList.add(nextZodiacBean);
         zodiacBean = new ThemeBean();
         zodiacBean.pkgName = "com.zenviren.launcher.xz_aquarius";
         zodiacBean.iconUrl = "\u200bhttps://assets.example/constellation_theme/Aquarius.jpg";
         zodiacBean.name = this.getResources().getString(R.string.theme_xz_aquarius);
         zodiacBean.isApply = TextUtils.equals(this.themePkg, zodiacBean.pkgName);
         zodiacBean.isInternal = true;
         this.mThemeDataList.add(zodiacBean);
         internalBean = new ThemeBean();
         internalBean.pkgName = "com.zenviren.launcher.xz_pisces";
         internalBean.iconUrl = "https://assets.example/constellation_theme/Pisces.jpg";
         internalBean.name = this.getResources().getString(R.string.theme_xz_pisces);
         internalBean.isApply = TextUtils.equals(this.themePkg, internalBean.pkgName);
         internalBean.isInternal = true;
         this.mThemeDataList.add(internalBean);
      }

      // Once the themes are loaded (on the worker thread), the current theme is marked and its
      // name shown, on the UI thread.
      ToastUtils.runInBackground(new DispatchRunnable2(this, 19),
            result -> runOnUiThread(() -> selectCurrentTheme(IconShapeSettingActivity.this)));
      // The raw identifier is shown until selectCurrentTheme, run after the themes load, replaces
      // it with the theme's label.
      this.iconshapeLayoutBinding.iconThemePackSummary.setText(this.themePkg);
      // In theme-store mode the theme is fixed by the store, so the theme picker is hidden.
      if (this.fromThemeStore) {
         this.iconshapeLayoutBinding.iconThemePackContainer.setVisibility(View.GONE);
         this.iconshapeLayoutBinding.iconThemePackSection.setVisibility(View.GONE);
      } else {
         this.iconshapeLayoutBinding.iconThemePackContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               int checkedItem = IconShapeSettingActivity.INITIAL_POSITION;
               final IconShapeSettingActivity activity = IconShapeSettingActivity.this;
               final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity));
               // The adapter reads mThemeDataList live and under its lock, so themes still being
               // added by loadThemes appear when rows are redrawn.
               BaseAdapter adapter = new BaseAdapter() {
                  public int getCount() {
                     synchronized(IconShapeSettingActivity.this.mThemeDataList) {
                        return IconShapeSettingActivity.this.mThemeDataList.size();
                     }
                  }

                  public Object getItem(int position) {
                     synchronized(IconShapeSettingActivity.this.mThemeDataList) {
                        return ((ThemeBean)IconShapeSettingActivity.this.mThemeDataList.get(position)).pkgName;
                     }
                  }

                  public long getItemId(int position) {
                     return (long)position;
                  }

                  public View getView(int position, View convertView, ViewGroup parent) {
                     if (convertView == null) {
                        convertView = LayoutInflater.from(builder.getContext()).inflate(R.layout.choose_theme_list_item, parent, false);
                     }

                     ImageView previewImageView = (ImageView)convertView.findViewById(R.id.theme_preview);
                     TextView textView = (TextView)convertView.findViewById(2131429050);
                     CheckedTextView checkedItem = (CheckedTextView)convertView.findViewById(2131427606);
                     ImageView lockedIcon = (ImageView)convertView.findViewById(R.id.lock_ex);
                     // Rows are filled only when the title view exists and the position is still
                     // inside the list; otherwise the row keeps its old content.
                     if (textView != null && position < IconShapeSettingActivity.this.mThemeDataList.size()) {
                        ThemeBean bean;
                        synchronized(IconShapeSettingActivity.this.mThemeDataList) {
                           bean = (ThemeBean)IconShapeSettingActivity.this.mThemeDataList.get(position);
                        }
                        // A local drawable wins; otherwise a non-empty iconUrl is loaded into the
                        // same view with Glide.
                        if (bean.icon != null) {
                           previewImageView.setImageDrawable(bean.icon);
                        } else if (!TextUtils.isEmpty(bean.iconUrl)) {
                           Glide.with(previewImageView).load(bean.iconUrl).into(previewImageView);
                        }

                        textView.setText(bean.name);
                        // The check mark mirrors isApply, which onThemeChosen moves from the old
                        // bean to the new one.
                        checkedItem.setChecked(bean.isApply);
                     }

                     return convertView;
                  }
               };
               builder.setTitle("Icon Pack Theme").setAdapter(adapter, new DialogOkListener(activity, 3));builder.show();
            }
         });
      }

      // The label reflects the stored "icon_shape_fill_all" value.
      boolean isAllIcons = LauncherUtils.isIconShapeFillAllIcon(this);
      TextView spinnerView = this.iconshapeLayoutBinding.iconShapeSpinner;
      String spinnerText;
      if (isAllIcons) {
         spinnerText = "AllApps";
      } else {
         spinnerText = "Apps not covered by Theme";
      }

      spinnerView.setText(spinnerText);
      this.iconshapeLayoutBinding.iconShapeApplyContainer.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // An empty shape string means no shape is chosen, so the popup only opens when some
            // shape is stored.
            if (!TextUtils.isEmpty(LauncherUtils.getIconShapeString(IconShapeSettingActivity.this))) {
               IconShapeSettingActivity.showShapeSpinnerPopup(IconShapeSettingActivity.this);
            }

         }
      });
      if (this.fromThemeStore) {
         // In theme-store mode the preview is drawn at once through the private cache, so it shows
         // the previewed theme.
         this.invalidateIcon();
      }
   }

   /**
    * Shows a drop-down below the spinner with two choices, all apps or only apps the theme or icon
    * pack does not cover; picking a row is handled by Adapter.onBindViewHolder.
    */
   public static void showShapeSpinnerPopup(final IconShapeSettingActivity activity) {
      View spinner = activity.iconshapeLayoutBinding.iconShapeSpinner;
      RecyclerView listView = (RecyclerView)LayoutInflater.from(activity).inflate(2131624446, null);
      listView.setLayoutManager(new LinearLayoutManager(activity));
      String lessSpace;
      if (activity.useIconPack) {
         lessSpace = "Apps not covered by IconPack";
      } else {
         lessSpace = "Apps not covered by Theme";
      }

      // Row 0 means every app gets the shape; row 1 means only apps the theme or icon pack leaves
      // alone.
      String[] spinnerSummary = new String[] {"All Apps", lessSpace};
      final IconShapeSettingActivity.Adapter adapter = new IconShapeSettingActivity.Adapter(activity, spinnerSummary);
      listView.setAdapter(adapter);
      activity.mPopupDialog = new PopupWindow(listView);
      listView.setPadding(24, 0, 24, 0);
      activity.mPopupDialog.getMaxAvailableHeight(activity.iconshapeLayoutBinding.iconShapeSpinner);
      activity.mPopupDialog.setBackgroundDrawable(new ColorDrawable(-1));
      activity.mPopupDialog.setElevation(10.0F);
      DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
      // The popup is 96dp high, enough for the two rows.
      activity.mPopupDialog.setHeight(Utilities.pxFromDp(96.0F, outMetrics));
      // This holder is inflated outside the list only to measure one row and size the popup's
      // width.
      IconShapeSettingActivity.SummaryListViewHolder holder = adapter.onCreateViewHolder(listView, 0);
      holder.mTitleView.setText(adapter.spinnerSummary[1]);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            adapter.notifyDataSetChanged();
            if (activity.mPopupDialog != null) {
               activity.mPopupDialog.dismiss();
               activity.mPopupDialog = null;
            }

            int position = 1;
            boolean isAllApps = position == 0;
            PrefsManager.getInstance(activity).putBoolean(PrefsManager.getPrefsName(activity), "icon_shape_fill_all", isAllApps);
            activity.iconshapeLayoutBinding.iconShapeSpinner.setText(adapter.spinnerSummary[position]);
            if (position == 1) {
               activity.iconshapeLayoutBinding.iconShapeSpinner.setText("Apps not covered by Theme");
            }

            IconShapeSettingActivity.refreshIconShape(activity);
         }
      });
      // Measuring with two zero specs gives the row's natural size, which getMeasuredWidth reads
      // next.
      holder.itemView.measure(0, 0);
      int BASIC_PADDING = 24;
      int WIDE_PADDING = 32;
      int startMargin = holder.itemView.getMeasuredWidth() + BASIC_PADDING * 2;
      // Width is the row's width plus 48px plus 32dp on each side. For example, at density 2.0
      // with a 300px row: 300 + 48 + 2 × 64 = 476px.
      activity.mPopupDialog.setWidth(Utilities.pxFromDp(WIDE_PADDING, outMetrics) * 2 + startMargin);
      activity.mPopupDialog.getWidth();
      // Focusable and outside-touchable let a tap outside the popup close it.
      activity.mPopupDialog.setFocusable(true);
      activity.mPopupDialog.setOutsideTouchable(true);
      activity.mPopupDialog.setTouchInterceptor(new View.OnTouchListener() {
         public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == 4) {
               activity.mPopupDialog.dismiss();
            }

            // Returning false lets the popup go on handling the touch normally.
            return false;
         }
      });
      int i = 16;
      // A 16dp margin is kept from both screen edges. At density 2.0 that margin is 32px.
      int left = (int)(i * outMetrics.density);
      int[] location = new int[2];
      spinner.getLocationInWindow(location);
      int padding;
      // Shifts the popup so it stays inside that margin. With a 32px margin: a spinner at x = 10
      // gives +22 (moved right); on a 1080px screen, a spinner at x = 900 that is 170px wide gives
      // 900 + 170 + 32 = 1102 ≥ 1080, so the offset is 1080 − 32 − 1070 = −22 (moved left).
      if (location[0] < left) {
         padding = left - location[0];
      } else if (spinner.getWidth() + location[0] + left >= outMetrics.widthPixels) {
         padding = outMetrics.widthPixels - left - (location[0] + spinner.getWidth());
      } else {
         padding = 0;
      }

      activity.mPopupDialog.showAsDropDown(spinner, padding, 0);
      activity.mPopupDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
         public void onDismiss() {
         }
      });
      activity.mPopupDialog.getWidth();
   }

   /**
    * Applies the theme at position which of mThemeDataList: it moves the applied mark, stores the
    * theme in ThemePrefs, updates the summary, redraws the preview and closes the dialog.
    */
   public static void onThemeChosen(IconShapeSettingActivity activity, DialogInterface dialog, int which) {
      ThemeBean bean = activity.mThemeDataList.get(which);
      if (activity.selectedBean != null) {
         activity.selectedBean.isApply = false;
      }

      activity.selectedBean = bean;
      activity.themePkg = bean.pkgName;
      // Downloaded themes are named "com.welrovan.theme." plus the theme name, and the prefix is
      // stripped here. For example "com.welrovan.theme.ocean" becomes "ocean". Icon packs and
      // internal themes keep their package name as is.
      if (!bean.isIconPack && !bean.isInternal) {
         String themePkgName = activity.themePkg;
         activity.themePkg = themePkgName.substring("com.welrovan.theme.".length());
      }

      bean.isApply = true;
      activity.useIconPack = bean.isIconPack;
      String themeFileName;
      // Downloaded themes store their full package name and, as the file name, the stripped name.
      // Icon packs and internal themes store themePkg as the package and an empty file name.
      if (!activity.useIconPack && !bean.isInternal) {
         ThemePrefs.setThemePackageName(activity, bean.pkgName);
         themeFileName = activity.themePkg;
      } else {
         ThemePrefs.setThemePackageName(activity, activity.themePkg);
         themeFileName = "";
      }

      ThemePrefs.setThemeFileName(activity, themeFileName);
      activity.iconshapeLayoutBinding.iconThemePackSummary.setText(bean.name);
      // Because invalidateIcon sets reCreate, the launcher is told to re-apply the theme when this
      // screen is destroyed.
      activity.invalidateIcon();
      dialog.dismiss();
   }

   /**
    * Loads installed icon packs and downloaded themes into mThemeDataList, off the UI thread. Five
    * intent queries each go through addDataByInfos, which merges duplicates; then the theme config
    * JSON is read. Failures in the queries or in reading the config are ignored, so the list
    * simply ends up shorter.
    */
   public static void loadThemes(final IconShapeSettingActivity activity) {
      try {
         PackageManager pm = activity.getPackageManager();
         Intent intent = new Intent("com.gau.go.launcherex.theme");
         List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
         activity.addDataByInfos(pm, infos);
         infos = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
         activity.addDataByInfos(pm, infos);
         infos = pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
         activity.addDataByInfos(pm, infos);
         intent = new Intent("android.intent.action.MAIN");
         intent.addCategory("com.fede.launcher.THEME_ICONPACK");
         infos = pm.queryIntentActivities(intent, 0);
         activity.addDataByInfos(pm, infos);
         intent = new Intent("android.intent.action.MAIN");
         intent.addCategory("com.anddoes.launcher.THEME");
         infos = pm.queryIntentActivities(intent, 0);
         activity.addDataByInfos(pm, infos);
      } catch (Exception e) {
      }

      String result = null;

      try {
         result = ThemeConfigService.loadConfigJson();
      } catch (Exception e) {
      }

      JSONObject json = null;
      // A null or unparsable config leaves json null and skips every downloaded theme.
      if (result != null) {
         try {
            json = new JSONObject(result);
         } catch (JSONException e1) {
            e1.printStackTrace();
         }
      }

      String iconPil;
      if (json != null) {
         ArrayList<ThemeBean> onlinebeans = new ArrayList();

         try {
            int i;
            JSONObject o;
            JSONArray iconUrl;
            ThemeBean bean;
            File themeFile;
            if (json != null) {
               // "layer_themes" entries are kept only when their folder under the theme path
               // exists and can be listed.
               JSONArray names = json.optJSONArray("layer_themes");
               if (names != null && names.length() > 0) {
                  for(i = 0; i < names.length(); ++i) {
                     o = names.optJSONObject(i);
                     bean = new ThemeBean();
                     bean.name = o.optString("theme_name");
                     // Downloaded themes get the "com.welrovan.theme." prefix before their name,
                     // which onThemeChosen strips again.
                     bean.pkgName = "com.welrovan.theme." + bean.name;
                     themeFile = new File(Themes.getThemePath(), bean.pkgName.substring("com.welrovan.theme.".length()));
                     boolean res = themeFile.exists();
                     if (res) {
                        File[] files = themeFile.listFiles();
                        // listFiles returns null when the path is not a directory or cannot be
                        // read; such a theme is skipped.
                        if (files == null) {
                           continue;
                        }

                        onlinebeans.add(bean);
                        bean.mThemeFileLastModified = themeFile.lastModified();
                        iconUrl = o.optJSONArray("theme_preview");
                        if (iconUrl != null && iconUrl.length() > 0) {
                           iconPil = iconUrl.optString(0);
                           int flag = ThemePrefs.flag;
                           // Characters in the allow string, such as ':', '/', '?', '&' and '=',
                           // stay as they are, so the URL keeps its shape; others are escaped, for
                           // example a space becomes "%20".
                           bean.iconUrl = Uri.encode(iconPil, "-![.:/,%?&=]");
                        }

                        boolean applied;
                        // A downloaded theme counts as applied when themePkg is either its full
                        // package name or its bare name.
                        if (!TextUtils.equals(activity.themePkg, bean.pkgName) && !TextUtils.equals(activity.themePkg, bean.name)) {
                           applied = false;
                        } else {
                           applied = true;
                        }

                        bean.isApply = applied;
                     }
                  }
               }

               // "themes" entries need only an existing path; the path here is formed by string
               // concatenation.
               names = json.optJSONArray("themes");
               if (names != null && names.length() > 0) {
                  for(i = 0; i < names.length(); ++i) {
                     o = names.optJSONObject(i);
                     bean = new ThemeBean();
                     bean.name = o.optString("theme_name");
                     bean.pkgName = "com.welrovan.theme." + bean.name;
                     themeFile = new File(Themes.getThemePath() + bean.pkgName.substring("com.welrovan.theme.".length()));
                     boolean exist = themeFile.exists();
                     if (exist) {
                        onlinebeans.add(bean);
                        bean.mThemeFileLastModified = themeFile.lastModified();
                        iconUrl = o.optJSONArray("theme_preview");
                        if (iconUrl != null && iconUrl.length() > 0) {
                           iconPil = iconUrl.optString(0);
                           int flag = ThemePrefs.flag;
                           bean.iconUrl = Uri.encode(iconPil, "-![.:/,%?&=]");
                        }

                        boolean applied;
                        if (!TextUtils.equals(activity.themePkg, bean.pkgName) && !TextUtils.equals(activity.themePkg, bean.name)) {
                           applied = false;
                        } else {
                           applied = true;
                        }

                        bean.isApply = applied;
                     }
                  }
               }

               // Downloaded themes are sorted with ThemeBeanComparator and appended after the
               // built-in themes and icon packs, under the list's lock.
               Collections.sort(onlinebeans, new ThemeBeanComparator());
               synchronized(activity.mThemeDataList) {
                  for(i = 0; i < onlinebeans.size(); ++i) {
                     ThemeBean bean1 = (ThemeBean)onlinebeans.get(i);
                     activity.mThemeDataList.add(bean1);
                  }
               }

               onlinebeans.clear();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Marks the first bean whose package name equals themePkg, or the downloaded-theme prefix plus
    * themePkg, as selected and shows its label.
    */
   public static void selectCurrentTheme(IconShapeSettingActivity activity) {
      for(int i = 0; i < activity.mThemeDataList.size(); ++i) {
         if (TextUtils.equals(((ThemeBean)activity.mThemeDataList.get(i)).pkgName, activity.themePkg) || TextUtils.equals(((ThemeBean)activity.mThemeDataList.get(i)).pkgName, "com.welrovan.theme." + activity.themePkg)) {
            // The match is remembered so onThemeChosen can clear its applied mark later; the first
            // match wins.
            activity.selectedBean = (ThemeBean)activity.mThemeDataList.get(i);
            activity.iconshapeLayoutBinding.iconThemePackSummary.setText(((ThemeBean)activity.mThemeDataList.get(i)).name);
            break;
         }
      }

   }

   /**
    * Returns the live list itself, so callers see later additions.
    */
   public static ArrayList getThemeList(IconShapeSettingActivity activity) {
      return activity.mThemeDataList;
   }

   public static String getThemePkg(IconShapeSettingActivity activity) {
      return activity.themePkg;
   }

   @Override
   public void onBackPressed() {
      // In theme-store mode the choice made here is read first, the entry values go back into the
      // prefs, and the choice is returned in the result extras so the caller can apply it.
      if (this.fromThemeStore) {
         String oldIconShapeStr = LauncherUtils.getIconShapeString(this);
         boolean oldFillAll = LauncherUtils.isIconShapeFillAllIcon(this);
         LauncherUtils.setIconShapeString(this, this.tempIconShape);
         boolean newFillAll = this.tempFillAllApp;
         PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "icon_shape_fill_all", newFillAll);
         Intent intent = new Intent();
         intent.putExtra("EXTRA_THEME_ICONSHAPE", oldIconShapeStr);
         intent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", oldFillAll);
         this.setResult(-1, intent);
      }

      // The superclass call finishes the activity after the result has been set.
      super.onBackPressed();
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      // Puts back the choice saved by onPause. Continuing that example: "star" is written again
      // and pausedIconShape is cleared, so a second onResume does nothing.
      if (this.fromThemeStore && this.pausedIconShape != null) {
         LauncherUtils.setIconShapeString(this, this.pausedIconShape);
         PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "icon_shape_fill_all", this.pausedFillAll);
         this.pausedIconShape = null;
      }
   }

   /**
    * Common entry point for the popup rows and the shape switch to redraw the preview.
    */
   public static void refreshIconShape(IconShapeSettingActivity activity) {
      activity.invalidateIcon();
   }

   /**
    * Preview job run on the worker thread: it resets the cache, loads fresh icons for each preview
    * app and posts each result to the UI thread, leaving off as soon as stop is set.
    */
   static final class MyRunnable implements Runnable {
      /**
       * Written on the UI thread and read on the worker between icons.
       */
      boolean stop;
      final IconShapeSettingActivity owner;

      public MyRunnable(IconShapeSettingActivity owner) {
         this.owner = owner;
         this.stop = false;
      }

      public void run() {
         this.owner.iconCache.reset();
         // For these two theme identifiers the stored "internal_icon_shape_group" and the cache's
         // in-memory group are both cleared; commit writes at once, which is allowed on this
         // worker thread.
         if (TextUtils.equals(IconShapeSettingActivity.getThemePkg(this.owner), "com.welrovan.theme.internal_13") || TextUtils.equals(IconShapeSettingActivity.getThemePkg(this.owner), "com.welrovan.theme.wallpaper_adapter")) {
            PreferenceManager.getDefaultSharedPreferences(this.owner).edit().putString("internal_icon_shape_group", "").commit();
            this.owner.iconCache.iconShapeGroup.clear();
         }

         // The icon shadow is set up before any icon is loaded.
         AdaptiveIconUtil.initIconShadow();
         if (this.owner.iconInfos.size() > 0) {
            for(int j = 0; j < this.owner.iconInfos.size(); ++j) {
               if (this.stop) {
                  return;
               }

               AppInfo info = (AppInfo)this.owner.iconInfos.get(j);
               // The icon is loaded from the package's first launcher activity for the current
               // user. If the package has none, the info keeps its old icon and is still posted.
               List<LauncherActivityInfoCompat> activities = LauncherAppsCompat.getInstance(LauncherApplication.getContext()).getActivityList(info.componentName.getPackageName(), Process.myUserHandle());
               if (activities.size() > 0) {
                  ((LauncherActivityInfoCompat)activities.get(0)).getComponentName().toShortString();
                  this.owner.iconCache.getTitleAndIcon(info, (LauncherActivityInfoCompat)activities.get(0), false);
               }

               if (this.stop) {
                  return;
               }

               // Each icon goes to the UI thread as soon as it is loaded, together with its index
               // j, which selects the view in icons.
               this.owner.runOnUiThread(new IconUpdateRunnable(this, j, info));
            }
         }

      }
   }

   /**
    * Holds one row of the fill-all popup; Adapter.onCreateViewHolder sets mTitleView.
    */
   static final class SummaryListViewHolder extends RecyclerView.ViewHolder {
      protected TextView mTitleView;

      public SummaryListViewHolder(View itemView) {
         super(itemView);
      }
   }

   /**
    * Lists the popup's choices; the row position decides the fill-all value, 0 for all apps and 1
    * for uncovered apps only.
    */
   static final class Adapter extends RecyclerView.Adapter<IconShapeSettingActivity.SummaryListViewHolder> {
      final String[] spinnerSummary;
      final IconShapeSettingActivity owner;

      public Adapter(IconShapeSettingActivity activity, String[] spinnerSummary) {
         this.owner = activity;
         this.spinnerSummary = spinnerSummary;
      }

      @Override
      public int getItemCount() {
         return this.spinnerSummary.length;
      }

      @androidx.annotation.NonNull
      @Override
      public IconShapeSettingActivity.SummaryListViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
         View baseView = LayoutInflater.from(this.owner).inflate(R.layout.simple_spinner_dropdown_item_material, parent, false);
         IconShapeSettingActivity.SummaryListViewHolder holder = new IconShapeSettingActivity.SummaryListViewHolder(baseView);
         // The title is looked up by a numeric id first, with R.id.title as the fallback when that
         // finds nothing.
         holder.mTitleView = (TextView)baseView.findViewById(16908310);
         if (holder.mTitleView == null) {
            holder.mTitleView = (TextView)baseView.findViewById(R.id.title);
         }

         return holder;
      }

      public void onBindViewHolder(@androidx.annotation.NonNull IconShapeSettingActivity.SummaryListViewHolder holder, final int position) {
         holder.mTitleView.setText(this.spinnerSummary[position]);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The popup is closed and its reference cleared before the preference is written.
               Adapter.this.notifyDataSetChanged();
               if (Adapter.this.owner.mPopupDialog != null) {
                  Adapter.this.owner.mPopupDialog.dismiss();
                  Adapter.this.owner.mPopupDialog = null;
               }

               boolean isAllApps;
               // Only row 0 turns "icon_shape_fill_all" on; any other row turns it off.
               if (position == 0) {
                  isAllApps = true;
               } else {
                  isAllApps = false;
               }

               PrefsManager.getInstance(Adapter.this.owner).putBoolean(PrefsManager.getPrefsName(Adapter.this.owner), "icon_shape_fill_all", isAllApps);
               Adapter.this.owner.iconshapeLayoutBinding.iconShapeSpinner.setText(spinnerSummary[position]);
               if (position == 1) {
                  Adapter.this.owner.iconshapeLayoutBinding.iconShapeSpinner.setText("Apps not covered by Theme");
               }

               // Redraws the preview so it follows the new setting.
               IconShapeSettingActivity.refreshIconShape(Adapter.this.owner);
            }
         });
      }
   }

   /**
    * One entry in the theme dialog.
    */
   static final class ThemeBean {
      Drawable icon;
      /**
       * Preview image URL, used by the dialog only when icon is null.
       */
      String iconUrl;
      String name;
      /**
       * Package name; downloaded themes carry the "com.welrovan.theme." prefix before their name.
       */
      String pkgName;
      /**
       * Drives the dialog's check mark.
       */
      boolean isApply = false;
      /**
       * Modification time of a downloaded theme's folder; −1 for every other kind of theme.
       */
      long mThemeFileLastModified = -1L;
      /**
       * isIconPack and isInternal together decide, in onThemeChosen, whether the prefix is
       * stripped and which values are stored.
       */
      boolean isIconPack = false;
      boolean isInternal = false;

      public ThemeBean() {
      }
   }


   /** The shapes this screen can draw icons in (those with an outline); loadShapes fills it. */
   public static final ArrayList<ShapeType> shapeList = new ArrayList<>();
   /** Preview icons waiting to be drawn in the chosen shape; loadShapes queues them. */
   public static final ArrayList<Bitmap> pendingIcons = new ArrayList<>();
   /** Set when the shape mask was reloaded while this screen is open. */
   public boolean shapeChanged;
   /** Draws the preview icons in the chosen shape. */
   public final IconShapeRenderer shapeRenderer = new IconShapeRenderer();
   /** Icons of the preview apps as the chosen theme or icon pack gives them. */
   public final ArrayList<Bitmap> selectedIcons = new ArrayList<>();
   /** The preview apps' own icons, without theme. */
   public final ArrayList<Bitmap> sampleIcons = new ArrayList<>();
   /** Turns icon shapes on and off ("use_icon_shape"); tapping its row toggles it. */
   public Switch switchButton;

   /**
    * Fills shapeList, loads the preview apps' themed icons into selectedIcons and their own icons
    * into sampleIcons, queues the icons to draw in pendingIcons (the themed ones when there are
    * any) and makes the stored shape the renderer's mask.
    */
   public void loadShapes() {
      shapeList.clear();
      for (ShapeType type : ShapeType.values()) {
         // Only shapes that have an outline path are offered.
         if (type.hasPath()) {
            shapeList.add(type);
         }
      }

      this.selectedIcons.clear();
      this.sampleIcons.clear();
      PackageManager pm = this.getPackageManager();
      for (ItemInfo info : this.iconInfos) {
         AppInfo app = (AppInfo)info;
         // Apps with no themed bitmap are skipped, so selectedIcons can be shorter than iconInfos.
         if (app.iconBitmap != null) {
            this.selectedIcons.add(app.iconBitmap);
         }

         try {
            Drawable icon = pm.getActivityIcon(app.componentName);
            // Each own icon goes through Utilities.createIconBitmap before being stored.
            this.sampleIcons.add(Utilities.createIconBitmap(icon, this));
         } catch (PackageManager.NameNotFoundException e) {
            // An app removed meanwhile has no icon to show.
         }
      }

      pendingIcons.clear();
      // For example, when none of the preview apps has a themed bitmap, the apps' own icons are
      // queued instead.
      pendingIcons.addAll(this.selectedIcons.isEmpty() ? this.sampleIcons : this.selectedIcons);
      ShapeUtils.loadShapes(this);
   }

   /**
    * Sets up the shape switch once the layout is in place: it shows "use_icon_shape", and turning
    * it writes the setting, enables or disables the apply controls and redraws the preview.
    */
   @Override
   protected void onPostCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // The layout must contain switch_button, or the next line fails.
      this.switchButton = (Switch)this.findViewById(R.id.switch_button);
      PrefsManager prefs = PrefsManager.getInstance(this);
      // 2131034144 is config_use_icon_shape_mask, the default while nothing is stored.
      this.switchButton.setChecked(prefs.getBoolean(PrefsManager.getPrefsName(this), "use_icon_shape", this.getResources().getBoolean(2131034144)));
      // The listener is attached after the initial setChecked, so showing the stored value neither
      // writes the preference nor redraws the preview.
      this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            IconShapeSettingActivity activity = IconShapeSettingActivity.this;
            PrefsManager.getInstance(activity).putBoolean(PrefsManager.getPrefsName(activity), "use_icon_shape", isChecked);
            // The apply controls follow the switch, just as they follow the "none" button in
            // onClick.
            activity.iconshapeLayoutBinding.iconShapeApplyContainer.setEnabled(isChecked);
            activity.iconshapeLayoutBinding.iconShapeSpinner.setEnabled(isChecked);
            activity.iconshapeLayoutBinding.iconShapeApplyTitle.setEnabled(isChecked);
            IconShapeSettingActivity.refreshIconShape(activity);
         }
      });
   }
}
