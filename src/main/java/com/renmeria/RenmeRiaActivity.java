package com.renmeria;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.threading.CallbackAdapter;
import app.wallpaper.list.SavedPhotoAdapter;

import diy.DiyPaths;
import tasks.TaskExecutor;

import java.util.ArrayList;

/**
 * Home of the DIY wallpapers, opened from the toolbox: a grid of the saved works, newest first
 * (a tap opens RenmeRiaSaveActivity on it), and a button that starts a new work in RenmeRiaEdit.
 * Opening it fetches the editor's lists.
 */
public class RenmeRiaActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView savedList;
    public View emptyView;
    public SavedPhotoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renmeria);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.diy_new_work).setOnClickListener(this);
        emptyView = findViewById(R.id.diy_empty);
        savedList = findViewById(R.id.diy_saved_list);
        savedList.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new SavedPhotoAdapter();
        adapter.context = this;
        adapter.inflater = LayoutInflater.from(this);
        adapter.paths = new ArrayList<String>();
        CallbackAdapter listener = new CallbackAdapter(0x0C, false);
        listener.target = this;
        adapter.listener = listener;
        savedList.setAdapter(adapter);
        // The editor reads its background, sticker and live sticker lists from these files.
        TaskExecutor.execute(DiyPaths::fetchLists);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The save screen counts positions from the end of its oldest-first list, so this grid
        // shows the newest-first list.
        adapter.paths = DiyPaths.listSavedFiles(false);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.diy_new_work) {
            startActivity(new Intent(this, RenmeRiaEdit.class));
        }
    }
}
