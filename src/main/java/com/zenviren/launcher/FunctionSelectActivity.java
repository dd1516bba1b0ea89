/*
 * Offers a fixed list of launcher functions and reports the user's pick by broadcast. onCreate
 * fills mDataList and hands it to the adapter, and a tap on a row opens a confirmation dialog.
 * Confirming sends the entry's key to this package, marks isAddItem and finishes. If the activity
 * is destroyed without a confirmed pick, onDestroy sends the same action with "Nothing add", so a
 * listener hears an outcome either way. The static helpers take the activity as an argument so the
 * static listener classes can reach its private state.
 */
package com.zenviren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.theme.util.BitmapLoader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public class FunctionSelectActivity extends Activity {
    public static int mCellX = -1;
    public static int mCellY = -1;
    public static long mScreenId = -1;
    private ArrayList<FunctionSelectActivity$FunctionBean> mDataList;
    private boolean isAddItem = false;

    /**
     * This static listener holds the activity and passes the click position on unchanged as the
     * list index.
     */
    private static class ItemClickListener implements AdapterView.OnItemClickListener {
        private final FunctionSelectActivity activity;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            FunctionSelectActivity.showAddConfirmDialog(activity, i);
        }

        public ItemClickListener(FunctionSelectActivity activity) {
            super();
            this.activity = activity;
        }
    }

    /**
     * Binds the bean chosen when the dialog was built, so the positive button acts on that same
     * entry.
     */
    private static class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
        private final FunctionSelectActivity activity;
        private final FunctionSelectActivity$FunctionBean bean;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            FunctionSelectActivity.addShortcutAndFinish(activity, bean, dialogInterface);
        }


        public ConfirmClickListener(FunctionSelectActivity functionSelectActivity, FunctionSelectActivity$FunctionBean bean) {
            super();
            this.activity = functionSelectActivity;
            this.bean = bean;
        }
    }

    public static void showAddConfirmDialog(FunctionSelectActivity activity, int position) {
        MaterialAlertDialogBuilder materialalertdialogbuilder = new MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity));
        // The click position indexes mDataList directly, which works because the adapter shows
        // that list in the same order.
        FunctionSelectActivity$FunctionBean functionbean = (FunctionSelectActivity$FunctionBean) activity.mDataList.get(position);
        // The message is the entry's title followed by a fixed string. The negative button has no
        // listener and only closes the dialog.
        materialalertdialogbuilder.setMessage(functionbean.title + activity.getResources().getString(2132017694)).setNegativeButton(2132017381, null).setPositiveButton(2132017463, new ConfirmClickListener(activity, functionbean));
        materialalertdialogbuilder.show();
    }

    public static void addShortcutAndFinish(FunctionSelectActivity activity, FunctionSelectActivity$FunctionBean functionbean, DialogInterface dialogInterface) {
        String key = functionbean.key;
        Intent intent = new Intent();
        intent.setFlags(0x10000000).putExtra("intent_add_shoutcut", key).setPackage("com.zenviren.launcher").setAction("intent_add_shoutcut");
        activity.sendBroadcast(intent);
        // This is set before finish so that the later onDestroy skips its fallback broadcast.
        // Without it, the receiver would get both the key and "Nothing add".
        activity.isAddItem = true;
        dialogInterface.dismiss();
        activity.finish();
    }

    public static ArrayList getDataList(FunctionSelectActivity activity) {
        // Returns the live list itself, which the adapter reads on every call.
        return activity.mDataList;
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131623997);
        // The list is filled before the adapter is set, because the adapter reads it for its count
        // and rows. The order here is both the display order and the index the dialog uses.
        mDataList = new ArrayList<>();
        mDataList.add(new FunctionSelectActivity$FunctionBean("Tool box", getResources().getString(2132018725), 2131231275));
        mDataList.add(new FunctionSelectActivity$FunctionBean("Pie setting", getResources().getString(2132017894), 2131231273));
        mDataList.add(new FunctionSelectActivity$FunctionBean("Theme", getResources().getString(2132018643), 2131231271));
        mDataList.add(new FunctionSelectActivity$FunctionBean("System folder", getResources().getString(2132018634), 2131231274));
        mDataList.add(new FunctionSelectActivity$FunctionBean("Game box", getResources().getString(2132017700), 2131231609));
        mDataList.add(new FunctionSelectActivity$FunctionBean("magic_finger", getResources().getString(2132018037), 2131231654));
        ListView listview = (ListView) findViewById(2131427950);
        listview.setAdapter(new FunctionSelectActivity$FunctionAdapter(this, this));
        listview.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The fallback runs only when no entry was confirmed, such as when the user leaves without
        // choosing, so the receiver still learns that nothing was added.
        if (!isAddItem) {
            Intent intent = new Intent();
            intent.setFlags(0x10000000).putExtra("intent_add_shoutcut", "Nothing add").setPackage("com.zenviren.launcher").setAction("intent_add_shoutcut");
            sendBroadcast(intent);
        }
    }
}
