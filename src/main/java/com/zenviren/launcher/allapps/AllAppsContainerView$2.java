/*
 * Scroll listener that lights the ruler's letter range to match the icons at the top and bottom of
 * the apps grid, but only while the grid's own scrollbar is hidden. On each scroll it reads the
 * titles of the first and last visible children and turns them into section letters through the
 * container's app list, or through a pinyin conversion if that list is null. It then passes both
 * letters to the ruler.
 */
package com.zenviren.launcher.allapps;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.ItemInfo;

import app.pinyin.PinyinManager;

final class AllAppsContainerView$2 extends RecyclerView.OnScrollListener {
   final AllAppsContainerView containerView;

   public AllAppsContainerView$2(AllAppsContainerView view) {
      this.containerView = view;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      AllAppsContainerView view = this.containerView;
      // Runs only when the grid has children, a ruler exists and the scrollbar is off, because
      // with the scrollbar shown the ruler is not lit.
      if (AllAppsContainerView.getAppsRecyclerViewOf(view) != null && AllAppsContainerView.getAppsRecyclerViewOf(view).getChildCount() > 0
              && AllAppsContainerView.getRulerViewOf(view) != null && !AllAppsContainerView.getAppsRecyclerViewOf(view).getShowScrollBar()) {
         View firstItem;
         String firstTitle;
         View lastItem;
         String laseTitle = "";
         try {
            firstItem = recyclerView.getChildAt(0);
            // A first child whose bottom lies less than 20 px below the top is almost scrolled
            // away, so the first child of the next row is used instead (its index equals the
            // apps-per-row count).
            if (firstItem.getY() + firstItem.getMeasuredHeight() < 20f) {
               firstItem = recyclerView.getChildAt(AllAppsContainerView.getNumAppsPerRowOf(view));
            }
            if (!(firstItem instanceof BubbleTextView)) {
               return;
            }
            // The tag's title must be a String; any other tag or title type throws, and the catch
            // below swallows it.
            firstTitle = (String) ((ItemInfo) firstItem.getTag()).title;
            // laseTitle keeps its empty default when the last child is not an icon, for example a
            // section header.
            lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastItem instanceof BubbleTextView) {
               laseTitle = (String) ((ItemInfo) lastItem.getTag()).title;
            }
            AlphabeticalAppsList apps = view.mApps;
            String startLetter;
            String endLetter;
            if (apps != null) {
               startLetter = apps.computeSectionName(firstTitle);
               endLetter = apps.computeSectionName(laseTitle);
            } else {
               startLetter = PinyinManager.getInstance().convert(firstTitle);
               endLetter = PinyinManager.getInstance().convert(laseTitle);
               // In the pinyin fallback, an empty start letter, or one that does not come before
               // the end letter, becomes "a"; for example "m" and "c" give a start of "a".
               if (TextUtils.isEmpty(startLetter)) {
                  startLetter = "a";
               } else {
                  if (!TextUtils.isEmpty(endLetter) && startLetter.charAt(0) >= endLetter.charAt(0)) {
                     startLetter = "a";
                  }
               }
            }
            if (AllAppsContainerView.getRulerViewOf(view) != null) {
               AllAppsContainerView.getRulerViewOf(view).lightRuler(startLetter, endLetter, false);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
