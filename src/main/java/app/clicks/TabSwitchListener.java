package app.clicks;

import android.widget.RadioGroup;
import android.widget.TabHost;

import com.welrovan.theme.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Switches the tab host to THEME, WALLPAPER or MINE by the checked radio id. host.target must be a
 * KKStoreTabHostActivity. The ids are the store layout's tab buttons, as StoreTabTask checks them.
 */
public final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {
   public final StoreTabTask host;

   public TabSwitchListener(StoreTabTask host) {
      this.host = host;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      StoreTabTask task = this.host;
      if (checkedId == 2131429034) {
         ((KKStoreTabHostActivity)task.target).toolbar.setTitle(R.string.kk_theme);
         TabHost themeTabHost = ((KKStoreTabHostActivity)task.target).tabHost;
         themeTabHost.setCurrentTabByTag("THEME");
      } else if (checkedId == 2131429232) {
         ((KKStoreTabHostActivity)task.target).toolbar.setTitle(R.string.kk_store_wallpaper);
         TabHost wallpaperTabHost = ((KKStoreTabHostActivity)task.target).tabHost;
         wallpaperTabHost.setCurrentTabByTag("WALLPAPER");
      } else {
         // Unknown ids change nothing; the MINE tab leaves the toolbar title as it was.
         if (checkedId != 2131428323) {
            return;
         }

         TabHost mineTabHost = ((KKStoreTabHostActivity)task.target).tabHost;
         mineTabHost.setCurrentTabByTag("MINE");
      }

   }
}
