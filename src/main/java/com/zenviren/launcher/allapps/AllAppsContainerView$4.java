/*
 * Delayed task whose type picks the work. Type 0 restores the container's ruler and scrollbar
 * state after a ruler touch ends. Any other type hides the target view with GONE.
 */
package com.zenviren.launcher.allapps;

import android.view.View;

final class AllAppsContainerView$4 implements Runnable {
   public final int type;
   final View target;

   public AllAppsContainerView$4(int type, View target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      View view = this.target;
      switch (this.type) {
         case 0:
            AllAppsContainerView containerView = (AllAppsContainerView) view;
            if (AllAppsContainerView.getRulerViewOf(containerView) != null) {
               // The ruler is opaque when shouldHideScrollBar is set and transparent otherwise.
               // The vertical grid gets the opposite scrollbar setting, and the paged drawer
               // clears its active state instead.
               AllAppsContainerView.getRulerViewOf(containerView).setAlpha(AllAppsContainerView.shouldHideScrollBar ? 1.0F : 0.0F);
               if (!AllAppsContainerView.mIsHorizontalDrawer) {
                  AllAppsContainerView.getAppsRecyclerViewOf(containerView).setShowScrollBar(!AllAppsContainerView.shouldHideScrollBar);
                  AllAppsContainerView.getAppsRecyclerViewOf(containerView).onFastScrollCompleted();
               } else {
                  containerView.mAppsCustomizePagedView.cleanActive();
               }
            }
            break;
         default:
            view.setVisibility(View.GONE);
            break;
      }
   }
}
