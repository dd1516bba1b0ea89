/*
 * Fills the icon editor's template grid from the host activity's resource list and turns a tap on
 * a cell into an editing action on that activity. onBindViewHolder stores each cell's position as
 * its tag, and onClick reads it back and picks the action by where the position falls in the list.
 * Position 0 resets the icon, the middle positions apply a template mask, the next-to-last opens a
 * dialog of installed icon packs and the last launches the image picker. Clicks do nothing until
 * setOnItemClickListener has supplied the activity.
 */
package com.zenviren.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import iconpack.IconPackItem;
import iconpack.IconPackItemClickListener;
import iconpack.IconPackListAdapter;
import iconpack.IconPackLoader;

import java.util.ArrayList;
import java.util.List;

final class EditInfoActivity$TemplateListAdapter extends RecyclerView.Adapter<EditInfoActivity$TemplateListHolder>
	implements View.OnClickListener {

	/**
	 * Null until setOnItemClickListener is called; onClick ignores taps while it is null.
	 */
	private EditInfoActivity mOnItemClickListener = null;
	final EditInfoActivity host;

	@Override
	public final void onClick(View v){
		EditInfoActivity mOnItemClickListener = this.mOnItemClickListener;
		if (mOnItemClickListener != null) {
			// The tag is the Integer set in onBindViewHolder, so this is the position the cell was
			// last bound to.
			int position = (Integer) v.getTag();
			EditInfoActivity activity = mOnItemClickListener;
			EditInfoActivity.clearResetFlag(activity);
			if (position == 0) {
				// 重置图标
				EditInfoActivity.resetIcon(activity);
				EditInfoActivity.resetIcon(activity);
				if (EditInfoActivity.getSelectPosition(activity) >= 0) {
					int lastPosition = EditInfoActivity.getSelectPosition(activity);
					EditInfoActivity.clearSelectPosition(activity);
					EditInfoActivity.getTemplateListAdapter(activity).notifyItemChanged(lastPosition);
				}
			}
			// With the 42 entries the activity adds, positions 1 to 39 are templates, 40 is the
			// icon-pack cell and 41 is the add-picture cell. Position 0 fails this test and every
			// later one, so after its reset it returns at the final size check.
			if (position >= 1 && position <= EditInfoActivity.getDatas(activity).size() - 3) {
				EditInfoActivity.selectTemplate(activity, position);
			} else {
				if (position == EditInfoActivity.getDatas(activity).size() - 2) {
					// 选择已安装的图标包
					IconPackLoader loader = new IconPackLoader(0, (byte) 0);
					// The theme queries below run only when type is 1, so type must be set before
					// that check.
					loader.type = 1;
										loader.context = activity;
					loader.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
					PackageManager packageManager = ((Context) loader.context).getPackageManager();
					ArrayList list = new ArrayList<>(5);
					((Context) loader.context).getResources();
					if (loader.type == 1) {
						// Packs are collected from five launcher-theme queries in turn. The first
						// result is taken whole, and later entries are added only when
						// IconPackLoader.contains does not report them as already present.
						List<ResolveInfo> goThemes = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
						int size = goThemes.size();
						for (int i = 0; i < size; i++) {
							ResolveInfo info = goThemes.get(i);
							list.add(new IconPackItem(info.loadIcon(packageManager),
								info.loadLabel(packageManager).toString(), info.activityInfo.packageName));
						}
						List<ResolveInfo> adwThemes = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
						for (int i = 0; i < adwThemes.size(); i++) {
							ResolveInfo info = adwThemes.get(i);
							IconPackItem item = new IconPackItem(info.loadIcon(packageManager),
								info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
							if (!IconPackLoader.contains(list, item)) {
								list.add(item);
							}
						}
						List<ResolveInfo> oplusThemes = packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
						for (int i = 0; i < oplusThemes.size(); i++) {
							ResolveInfo info = oplusThemes.get(i);
							IconPackItem item = new IconPackItem(info.loadIcon(packageManager),
								info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
							if (!IconPackLoader.contains(list, item)) {
								list.add(item);
							}
						}
						Intent fedeIntent = new Intent("android.intent.action.MAIN");
						fedeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
						List<ResolveInfo> fedeThemes = packageManager.queryIntentActivities(fedeIntent, 0);
						for (int i = 0; i < fedeThemes.size(); i++) {
							ResolveInfo info = fedeThemes.get(i);
							IconPackItem item = new IconPackItem(info.loadIcon(packageManager),
								info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
							if (!IconPackLoader.contains(list, item)) {
								list.add(item);
							}
						}
						Intent anddoesIntent = new Intent("android.intent.action.MAIN");
						anddoesIntent.addCategory("com.anddoes.launcher.THEME");
						List<ResolveInfo> anddoesThemes = packageManager.queryIntentActivities(anddoesIntent, 0);
						for (int i = 0; i < anddoesThemes.size(); i++) {
							ResolveInfo info = anddoesThemes.get(i);
							IconPackItem item = new IconPackItem(info.loadIcon(packageManager),
								info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
							if (!IconPackLoader.contains(list, item)) {
								list.add(item);
							}
						}
					}
					IconPackListAdapter packAdapter = new IconPackListAdapter(loader, (Context) loader.context, list);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2132083429);
					builder.setTitle(2132018392);
					builder.setAdapter(packAdapter, null);
					AlertDialog dialog = builder.create();
					AdapterView listView = dialog.getListView();
					if (listView != null) {
						// Taps in the pack list go to IconPackItemClickListener together with the
						// dialog, the activity and the list; if the dialog has no list view, no
						// item listener is attached.
						listView.setOnItemClickListener(new IconPackItemClickListener(dialog, activity, list));
					}
					dialog.show();
					// The icon is reset as soon as the dialog is shown, before any pack is chosen.
					// A nonnegative selection then falls through to the shared highlight clearing
					// below.
					EditInfoActivity.resetIcon(activity);
					if (EditInfoActivity.getSelectPosition(activity) < 0) {
						return;
					}
				} else {
					if (position != EditInfoActivity.getDatas(activity).size() - 1) {
						return;
					}
					// Picking starts the photo picker, whose result the activity later crops; the
					// reset and highlight clearing below run at once, not after the pick.
					EditInfoActivity.pickImage(activity);
					EditInfoActivity.resetIcon(activity);
					if (EditInfoActivity.getSelectPosition(activity) < 0) {
						return;
					}
				}
				// Clearing mSelectPosition before notifyItemChanged makes the rebind hide the
				// check mark on the old cell.
				int lastPosition = EditInfoActivity.getSelectPosition(activity);
				EditInfoActivity.clearSelectPosition(activity);
				EditInfoActivity.getTemplateListAdapter(activity).notifyItemChanged(lastPosition);
			}
		}
	}

	@Override
	public final EditInfoActivity$TemplateListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(host).inflate(R.layout.icon_item_template_choser, parent, false);
		view.setOnClickListener(this);
		EditInfoActivity$TemplateListHolder holder = new EditInfoActivity$TemplateListHolder(view);
		return holder;
	}

	@Override
	public final void onBindViewHolder(EditInfoActivity$TemplateListHolder view, int position) {
		EditInfoActivity activity = host;

		// Each entry in the activity's list is a drawable resource id, so the data list and this
		// grid share positions.
		Drawable drawable = activity.getResources().getDrawable(((Integer) EditInfoActivity.getDatas(activity).get(position)).intValue());
		view.getIv().setImageDrawable(drawable);
		// Only the last two cells get captions: the add-picture text on the last and the theme
		// text on the one before. All other cells hide the caption.
		if (position == EditInfoActivity.getDatas(activity).size() - 1) {
			view.getTv().setText(activity.getResources().getString(R.string.add_picture));
			view.getTv().setVisibility(View.VISIBLE);
		} else if (position == EditInfoActivity.getDatas(activity).size() - 2) {
			view.getTv().setText(activity.getResources().getString(R.string.transition_theme));
			view.getTv().setVisibility(View.VISIBLE);
		} else {
			view.getTv().setVisibility(View.GONE);
		}

		if (view.getApplyIv() != null) {
			// The check mark appears only on the cell matching mSelectPosition; a cell layout
			// without that view is skipped.
			view.getApplyIv().setVisibility(EditInfoActivity.getSelectPosition(activity) == position ? View.VISIBLE : View.GONE);
		}
		//将position保存在itemView的Tag中，以便点击时进行获取
		view.itemView.setTag(Integer.valueOf(position));
	}

	@Override
	public final int getItemCount() {
		// Counting the same list that binding and clicking index keeps positions consistent.
		return EditInfoActivity.getDatas(host).size();
	}

	//设置点击回调
	public final void setOnItemClickListener(EditInfoActivity listener) {
		mOnItemClickListener = listener;
	}

	public EditInfoActivity$TemplateListAdapter(EditInfoActivity activity){
		super();

		host = activity;
	}
}
