/*
 * Focus-change listener for the drawer's content view that ignores every focus change.
 */
package com.zenviren.launcher.allapps;

import android.view.View;

final class AllAppsContainerView$1 implements View.OnFocusChangeListener {
   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
   }

   public AllAppsContainerView$1() {
   }
}
