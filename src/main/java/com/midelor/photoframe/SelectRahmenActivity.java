/*
 * Shows the available frames in a three-column grid and lets the user pick a photo for the tapped
 * frame. onCreate builds one RahmenItem per entry of a resource id array and names each one from a
 * parallel string array by index. It then gives the activity to a RahmenAdapter laid out by a
 * GridLayoutManager and spaced by GridSpacingDecoration. The image picker launcher is registered
 * here and its result goes to a CallbackDispatcher of kind 14, while the TextView's clicks go to
 * an ActionClickListener of kind 10.
 */
package com.midelor.photoframe;

import app.dispatch.CallbackDispatcher;
import app.dispatch.ActionClickListener;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import frames.GridSpacingDecoration;
import frames.RahmenItem;
import frames.RahmenAdapter;

import config.BuildFlags;
import com.zenviren.launcher.Utilities;

public class SelectRahmenActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    public ActivityResultLauncher pickImageLauncher;
    public final ArrayList frameItems = new ArrayList();
    /** The frame tapped last; the picked photo goes into it. */
    public RahmenItem selectedFrame;
    /** The photo-frame widget whose frame is being changed ("widget_id"), 0 for none. */
    public int widgetId;
    public RecyclerView recyclerView;
    public int screenWidth;
    public int screenHeight;
    /**
     * 12dp converted to pixels in onCreate, for example 36 px at density 3.
     */
    public int pxSpacing = 0;
    public int columnWidth = 0;

    public SelectRahmenActivity() {
        new ArraySet();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        setContentView(2131624488);
        this.widgetId = getIntent().getIntExtra("widget_id", 0);
        // Computed from the current display metrics, so it follows the screen density.
        this.pxSpacing = Utilities.pxFromDp(12.0f, getResources().getDisplayMetrics());
        TypedArray typedArray = getResources().obtainTypedArray(2130903074);
        int length = typedArray.length();
        int[] resIds = new int[length];
        // getResourceId returns 0 for entries that are not resource references.
        for (int index = 0; index < length; index++) {
            resIds[index] = typedArray.getResourceId(index, 0);
        }
        // A TypedArray must be recycled after use, so the ids are copied out first.
        typedArray.recycle();
        String[] stringArray = getResources().getStringArray(2130903076);
        // The loop runs over the id array's length, so the name array needs at least as many
        // entries as there are ids.
        for (i = 0; i < length; i = i + 1) {
            RahmenItem rahmenItem = new RahmenItem();
            rahmenItem.name = stringArray[i];
            rahmenItem.resId = resIds[i];
            this.frameItems.add(rahmenItem);
        }
        this.recyclerView = (RecyclerView) findViewById(2131428574);
        ((TextView) findViewById(2131429097)).setOnClickListener(new ActionClickListener(this, 10));
        BuildFlags.setTransparentStatusBar(getWindow());
        BuildFlags.setTransparentNavigationBar(getWindow());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen size in pixels, taken once when the activity is created.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.recyclerView.setAdapter(new RahmenAdapter(this));
        // Three spans, orientation 1 (RecyclerView.VERTICAL), not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 3, 1, false));
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        // Registered in onCreate because AndroidX requires registration before the activity
        // reaches STARTED.
        this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher(this, 14));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 24906 closes this screen; any other result just reaches the superclass.
        if (requestCode == 24906) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
