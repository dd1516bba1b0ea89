/*
 * Holds the image, caption and check-mark views, looked up once in each inflated template cell, so
 * the adapter can rebind them without searching again; the check mark may be null, which the
 * adapter checks.
 */
package com.zenviren.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class EditInfoActivity$TemplateListHolder extends RecyclerView.ViewHolder {

	private final ImageView iv;
	private final TextView tv;
	private final ImageView applyIv;

	public EditInfoActivity$TemplateListHolder(View itemview) {
		super(itemview);
		iv = (ImageView) itemview.findViewById(R.id.icon_image);
		tv = (TextView) itemview.findViewById(R.id.title);
		applyIv = (ImageView) itemview.findViewById(R.id.is_apply_iv);
	}

	public ImageView getApplyIv() {
		return applyIv;
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}
}
