package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.callbacks.MessageHandler;

/**
 * Sends one feedback message, given as the "data" extra, to the feedback server off the main
 * thread, and broadcasts the server's answer (the feedback history) to the feedback screen.
 */
public class GetFeedBackService extends Service {
    /** The broadcast that carries the server's answer as "data"; without it the send failed. */
    public static final String feedbackAction = "com.example.feedback_client.FEEDBACK_RESULT";
    /** Where feedback is posted. */
    public static String feedbackUrl = "https://feedback.assets.example/feedback";

    /** The message to send, then the server's answer. */
    public String feedbackData;
    final MessageHandler handler = new MessageHandler(this, 7);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        feedbackData = intent == null ? null : intent.getStringExtra("data");
        handler.sendEmptyMessage(1);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
