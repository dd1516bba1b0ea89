/*
 * Drag listener for an icon dragged out of the drawer. It hides the source view while the drag
 * runs and shows it again when the drag ends. It then unregisters itself, so it serves one drag
 * only.
 */
package com.zenviren.launcher.allapps;

import android.view.View;

import com.zenviren.launcher.DropTarget$DragObject;
import com.zenviren.launcher.dragndrop.DragController;
import com.zenviren.launcher.dragndrop.DragController$DragListener;
import com.zenviren.launcher.dragndrop.DragOptions;

final class AllAppsContainerView$3 implements DragController$DragListener {
   final View view;
   final DragController dragController;

   public AllAppsContainerView$3(View view, DragController dragController) {
      this.view = view;
      this.dragController = dragController;
   }

   @Override
   public final void onDragEnd() {
      this.view.setVisibility(0);
      this.dragController.removeDragListener(this);
   }

   @Override
   public final void onDragStart(DropTarget$DragObject dragObject, DragOptions options) {
      this.view.setVisibility(4);
   }
}
