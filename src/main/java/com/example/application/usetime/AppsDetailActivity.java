/*
 * Lists per-app usage for one of the last seven days, with two arrow buttons to step between days.
 * dayOffset is the only navigation state: 0 is today and 6 is the oldest day. onClick keeps
 * dayOffset within 0 to 6 and calls usageRepository.loadDay before showDay, so the repository's
 * records match the offset before they are read. showDay updates the arrows and the date label,
 * sorts the repository's records in place and binds them to a new UsageListAdapter.
 */
package com.example.application.usetime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.date.DateFormatHolder;

import app.adapter.UsageListAdapter;

import app.usage.UsageRecord;
import app.usage.UsageRepository;

import theme.MultiComparator;

import java.util.ArrayList;
import java.util.Collections;

public class AppsDetailActivity extends BaseActivity implements View.OnClickListener {

    public int dayOffset = 0; // Initial day offset

    public UsageRepository usageRepository;
    public ArrayList<String> dateLabels;
    public ImageView nextButton;
    public ImageView previousButton;
    public TextView dateView;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apps_detail);
        // Date labels for today and the six days before it
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Label i is i × 86,400,000 ms (one day) before now, so dateLabels.get(offset) pairs
            // with loadDay(offset); for example, offset 2 uses now minus 172,800,000 ms.
            long time = System.currentTimeMillis() - i * 86400000L;
            labels.add(DateFormatHolder.dateFormat.format(time));
        }
        dateLabels = labels;

        usageRepository = UsageRepository.getInstance(getApplicationContext());
        usageRepository.loadDay(dayOffset);

        nextButton = findViewById(R.id.next_button);
        previousButton = findViewById(R.id.previous_button);
        dateView = findViewById(R.id.date_view);
        recyclerView = findViewById(R.id.list);

        showDay(dayOffset);
    }

    public final void showDay(int offset) {
        // Each end branch changes only one button, and that works because onClick moves a single
        // step at a time: going from 1 to 0 leaves next in the enabled state it already had at 1.
        if (offset == 6) {
            // Last day: disable next button
            nextButton.setImageResource(R.drawable.back_2_disable);
            nextButton.setEnabled(false);

        } else if (offset == 0) {
            // First day: disable previous button
            previousButton.setEnabled(false);
            previousButton.setImageResource(R.drawable.back_left_disable);

        } else {
            // Ensure both buttons are enabled
            nextButton.setImageResource(R.drawable.back_2);
            previousButton.setImageResource(R.drawable.baseline_arrow_back_24);
            nextButton.setEnabled(true);
            previousButton.setEnabled(true);
        }

        dateView.setText(dateLabels.get(offset));
        // Registering the listeners again on every call does no harm, since setOnClickListener
        // replaces the previous listener.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        ArrayList<UsageRecord> records = usageRepository.records;
        records.size();
        Collections.sort(records, new MultiComparator(1));

        records.size();

        UsageListAdapter adapter = new UsageListAdapter();
        // The adapter's data field points at the repository's list object itself, and a new
        // adapter replaces the old one on every day change.
        adapter.data = records;
        UsageRepository.getInstance(AppsDetailActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_button) {
            // Next raises the offset, which moves to an earlier date; the bound keeps
            // dateLabels.get(offset) within its seven entries.
            if (dayOffset < 6) {
                // Move to next day
                dayOffset++;
                usageRepository.loadDay(dayOffset);
                showDay(dayOffset);
            }
        } else if (view.getId() == R.id.previous_button) {
            // Previous moves back toward today, and the offset never drops below 0.
            if (dayOffset > 0) {
                // Move to previous day
                dayOffset--;
                usageRepository.loadDay(dayOffset);
                showDay(dayOffset);
            }
        }
    }
}
