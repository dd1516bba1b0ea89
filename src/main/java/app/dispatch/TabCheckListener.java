/*
 * Switches the editor's bottom panel when a tab in its radio group is checked. Every check first
 * resets the panel toggle image and makes the panel fully opaque. The wallpaper tab shows the
 * image picker with the wallpaper adapter. The sticker and frame tabs instead hide the tab group,
 * show the bottom bar, pass their asset paths to showStickerTab and start the editor's hide
 * animator. Any other id gets only the reset.
 */
package app.dispatch;

import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renmeria.RenmeRiaEdit;

import diy.DiyPaths;

import java.util.ArrayList;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final RenmeRiaEdit editor;

	public TabCheckListener(RenmeRiaEdit editor) {
		this.editor = editor;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RenmeRiaEdit edit = this.editor;
		edit.panelToggle.setImageResource(2131231150);
		edit.panelContainer.setAlpha(1.0F);
		if (checkedId == 2131427811) {
			edit.imagePicker.setTabName("wallpaper_tab");
			edit.imagePicker.setVisibility(0);
			edit.imagePicker.setTranslationY(0.0F);
			// Span count 1 with orientation 0 (horizontal) lays the items out as one scrolling
			// row.
			edit.imagePicker.setLayoutManager(new GridLayoutManager(edit.imagePicker.getContext(), 1, 0, false));
			edit.imagePicker.setAdapter(edit.wallpaperAdapter);
		} else {
			ArrayList items;
			String category;
			Boolean isShape;
			if (checkedId == 2131427809) {
				edit.tabGroup.setVisibility(8);
				// clearCheck calls this listener again with id -1. That id matches no branch, so
				// the nested call only repeats the reset.
				edit.tabGroup.clearCheck();
				edit.bottomBar.setVisibility(0);
				edit.recyclerView.setLayoutManager(new GridLayoutManager(edit.recyclerView.getContext(), 1, 0, false));
				edit.recyclerView.setAdapter(edit.stickerAdapter);
				items = DiyPaths.listStickerPaths(edit.stickerPath);
				category = edit.stickerNames[0];
				isShape = false;
				RenmeRiaEdit.showStickerTab(edit, category, items, isShape);
				RenmeRiaEdit.createHideAnimator(edit).start();
			} else if (checkedId == 2131427806) {
				edit.tabGroup.setVisibility(8);
				edit.tabGroup.clearCheck();
				edit.bottomBar.setVisibility(0);
				edit.recyclerView.setLayoutManager(new GridLayoutManager(edit.recyclerView.getContext(), 1, 0, false));
				edit.recyclerView.setAdapter(edit.frameAdapter);
				items = DiyPaths.listFramePaths(edit.framePath);
				category = edit.frameNames[0];
				// Frames pass true and stickers pass false here; otherwise the two branches differ
				// only in adapter, path source and name list.
				isShape = true;
				RenmeRiaEdit.showStickerTab(edit, category, items, isShape);
				RenmeRiaEdit.createHideAnimator(edit).start();
			}
		}
	}
}
