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
		// Icon and alpha are reset on every check change, even for ids that match no branch.
		edit.tabIcon.setImageResource(2131231150);
		edit.tabButton.setAlpha(1.0F);
		if (checkedId == 2131427811) {
			edit.wallpaperList.loadTab("wallpaper_tab");
			edit.wallpaperList.setVisibility(0);
			// The translation reset puts the list back at its laid-out position.
			edit.wallpaperList.setTranslationY(0.0F);
			edit.wallpaperList.setLayoutManager(new GridLayoutManager(edit.wallpaperList.getContext(), 1, 0, false));
			edit.wallpaperList.setAdapter(edit.wallpaperAdapter);
		} else {
			ArrayList items;
			String category;
			Boolean isShape;
			if (checkedId == 2131427809) {
				edit.subTabGroup.setVisibility(8);
				// Clearing the sub-tab check leaves no sub-tab selected while the pattern or shape
				// panel is shown.
				edit.subTabGroup.clearCheck();
				edit.itemPanel.setVisibility(0);
				edit.itemList.setLayoutManager(new GridLayoutManager(edit.itemList.getContext(), 1, 0, false));
				edit.itemList.setAdapter(edit.patternAdapter);
				items = DiyPaths.listPatterns(edit.patternSource);
				// The panel opens on the first category, so the category array must be non-empty.
				category = edit.patternCategories[0];
				isShape = false;
				RenmeRiaEdit.showItems(edit, category, items, isShape);
				RenmeRiaEdit.panelAnimator(edit).start();
			} else if (checkedId == 2131427806) {
				edit.subTabGroup.setVisibility(8);
				edit.subTabGroup.clearCheck();
				edit.itemPanel.setVisibility(0);
				edit.itemList.setLayoutManager(new GridLayoutManager(edit.itemList.getContext(), 1, 0, false));
				edit.itemList.setAdapter(edit.shapeAdapter);
				items = DiyPaths.listShapes(edit.shapeSource);
				category = edit.shapeCategories[0];
				isShape = true;
				RenmeRiaEdit.showItems(edit, category, items, isShape);
				RenmeRiaEdit.panelAnimator(edit).start();
			}
		}
	}
}
