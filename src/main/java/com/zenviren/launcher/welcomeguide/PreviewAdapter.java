/*
 * Feeds a RecyclerView of icon previews from the owner view's shortcutInfos, one BubbleTextView
 * per shortcut. onCreateViewHolder inflates the cell, and onBindViewHolder sizes it to a quarter
 * of the list's width and shows the icon alone, scaled down.
 */
package com.zenviren.launcher.welcomeguide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.ShortcutInfo;

final class PreviewAdapter extends RecyclerView.Adapter<PreviewHolder> {
    final ThemeChooseItemView owner;

    public PreviewAdapter(ThemeChooseItemView owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return owner.shortcutInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        PreviewHolder previewHolder = holder;
        ShortcutInfo info = owner.shortcutInfos.get(position);
        ViewGroup.LayoutParams layoutParams = previewHolder.bubbleTextView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Four cells fit across the list, and each is 1.3 times as tall as it is wide. For
        // example, a measured width of 1080 gives 270 by 351. If the list has not been measured
        // yet, its width is 0 and the cells are 0 by 0.
        layoutParams.width = owner.mItemLayoutBinding.themePreviewRv.getMeasuredWidth() / 4;
        layoutParams.height = (int) (1.3f * (float) layoutParams.width);
        previewHolder.bubbleTextView.setLayoutParams(layoutParams);
        previewHolder.bubbleTextView.applyFromShortcutInfo(info, false);
        previewHolder.bubbleTextView.setTextVisibility(false);
        previewHolder.bubbleTextView.updateIconScale(0.6f);
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BubbleTextView bubbleTextView = (BubbleTextView) LayoutInflater.from(owner.getContext()).inflate(2131624065, parent, false);
        PreviewHolder previewHolder = new PreviewHolder(bubbleTextView);
        // The holder's constructor only passes the view to super, so the typed field has to be set
        // here before binding.
        previewHolder.bubbleTextView = bubbleTextView;
        return previewHolder;
    }
}
