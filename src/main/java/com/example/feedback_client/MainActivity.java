/*
 * Runs the send cycle of the feedback screen. onClick builds a JSON message from the text and a
 * numeric type, locks the submit button, shows the sending state and starts GetFeedBackService
 * with it. resultReceiver, registered in onCreate for the service's result action, either restores
 * the submit controls or stores the history, then reports to MessageHandler kind 8 with codes 100,
 * 200 and 300. The receiver is unregistered in onDestroy, so it lives only as long as the
 * activity.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenviren.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.MessageHandler;
import model.FeedbackEntry;

/**
 * The feedback screen: the history of messages, a type choice and a text box. Submitting hands
 * the message to GetFeedBackService; its broadcast brings the server's answer (the history) back.
 * An unsent text is kept as a draft ("content_cache") for the next visit.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public ProgressDialog progressDialog;
    public RadioGroup typeGroup;
    public FeedbackEntry currentEntry;
    /** The text being sent. */
    public String content;
    public final List<FeedbackEntry> entries = new ArrayList<>();
    public SharedPreferences.Editor editor;
    public EditText contentInput;
    public TextView submitText;
    public View sendingLayout;
    public View submitLayout;
    public View submitButton;
    public ArrayAdapter<FeedbackEntry> adapter;
    /** The history that the server sent last, a JSON array. */
    public String historyJson;
    /**
     * Gets 100 when an answer arrived and 200 when none did, followed each time by 300; what each
     * code does is decided inside MessageHandler.
     */
    final MessageHandler handler = new MessageHandler(this, 8);

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "data" extra marks a failed send, so the submit controls are restored here
            // before any handler message is sent.
            historyJson = intent.getStringExtra("data");
            if (historyJson == null) {
                submitButton.setClickable(true);
                submitLayout.setVisibility(View.VISIBLE);
                sendingLayout.setVisibility(View.GONE);
            }
            // Exactly one of 100 and 200 is sent, always followed by 300.
            handler.sendEmptyMessage(historyJson == null ? 200 : 100);
            handler.sendEmptyMessage(300);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The editor is kept for later writes of the draft; the draft is read only once, here, as
        // the starting text.
        SharedPreferences prefs = getSharedPreferences("feedback", Context.MODE_PRIVATE);
        editor = prefs.edit();
        typeGroup = findViewById(R.id.feedback_type_group);
        contentInput = findViewById(R.id.feedback_content_input);
        contentInput.setText(prefs.getString("content_cache", ""));
        submitText = findViewById(R.id.feedback_submit_text);
        sendingLayout = findViewById(R.id.feedback_sending_layout);
        submitLayout = findViewById(R.id.feedback_submit_layout);
        submitButton = findViewById(R.id.feedback_submit_button);
        submitButton.setOnClickListener(this);
        // Each row shows the entry's time and content on two lines instead of the adapter's
        // default toString text.
        adapter = new ArrayAdapter<FeedbackEntry>(this, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                FeedbackEntry entry = getItem(position);
                view.setText(entry.time + "\n" + entry.content);
                return view;
            }
        };
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        // Registered after the views are found, because onReceive touches submitButton and the
        // layouts; RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        registerReceiver(resultReceiver, new IntentFilter(GetFeedBackService.feedbackAction), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    /** Sends the typed text with the chosen type; an empty text sends nothing. */
    @Override
    public void onClick(View view) {
        // Trimming first means text of only spaces counts as empty and sends nothing.
        content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("content", content);
            // The type is 1 when the suggestion button is checked and 0 otherwise, including when
            // no button is checked and getCheckedRadioButtonId returns -1.
            message.put("type", typeGroup.getCheckedRadioButtonId() == R.id.feedback_type_suggestion ? 1 : 0);
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is rethrown unchecked and no partial
            // message is sent.
            throw new IllegalStateException(e);
        }
        // The button stays unclickable until the receiver sees a failed send; on success nothing
        // in this class makes it clickable again.
        submitButton.setClickable(false);
        submitLayout.setVisibility(View.GONE);
        sendingLayout.setVisibility(View.VISIBLE);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.feedback_sending));
        // The message travels as a JSON string in "data", which GetFeedBackService reads into
        // feedbackData.
        startService(new Intent(this, GetFeedBackService.class).putExtra("data", message.toString()));
    }
}
