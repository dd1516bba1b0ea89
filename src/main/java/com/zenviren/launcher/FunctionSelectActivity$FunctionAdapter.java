/*
 * Feeds the activity's function list to a ListView, with one row per entry showing its icon and
 * title. Each call reads the activity's live list through getDataList, so the rows follow that
 * list's order and size. getView reuses a recycled row through the holder stored in its tag.
 */
package com.zenviren.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FunctionSelectActivity$FunctionAdapter extends BaseAdapter {
    private final Context mContext;
    final FunctionSelectActivity activity;

    public final int getCount() {
        // This is read on every call, so the activity's list must be filled before the adapter is
        // attached.
        return FunctionSelectActivity.getDataList(activity).size();
    }

    public final Object getItem(int i) {
        return (FunctionSelectActivity$FunctionBean) FunctionSelectActivity.getDataList(activity).get(i);
    }

    public final long getItemId(int i) {
        // The position doubles as the id, since entries carry no id of their own.
        return i;
    }


    public final View getView(int i, @Nullable View view, @NonNull ViewGroup viewgroup) {
        FunctionSelectActivity$FunctionAdapter$ViewHolder viewholder;
        FunctionSelectActivity$FunctionBean functionbean = (FunctionSelectActivity$FunctionBean) FunctionSelectActivity.getDataList(activity).get(i);
        // A new row is inflated without a parent and tagged with its holder, and a recycled row
        // gets its holder back from that tag. The tag must be set here, or the reuse branch would
        // get no holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(2131624205, null);
            viewholder = new FunctionSelectActivity$FunctionAdapter$ViewHolder();
            viewholder.icon = (ImageView) view.findViewById(2131427951);
            viewholder.label = (TextView) view.findViewById(2131427952);
            view.setTag(viewholder);
        } else {
            viewholder = (FunctionSelectActivity$FunctionAdapter$ViewHolder) view.getTag();
        }
        viewholder.icon.setImageResource(functionbean.drawable);
        viewholder.label.setText(functionbean.title);
        return view;
    }

    public FunctionSelectActivity$FunctionAdapter(FunctionSelectActivity activity, Context context) {
        super();
        this.activity = activity;
        mContext = context;
    }
}
