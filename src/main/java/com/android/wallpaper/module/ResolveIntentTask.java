/*
 * Finds out in the background whether any activity can view a uri and caches the answer. Then, on
 * the main thread, it writes the label and the resolved intent into a link holder and runs its
 * optional end action.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.billingclient.api.u_2;

import java.util.HashMap;

import app.imageselector.holder.LinkHolder;

public final class ResolveIntentTask extends AsyncTask {
    public final u_2 cacheHolder;
    public final Context context;
    public final Uri uri;
    public final com.google.android.datatransport.runtime.scheduling.jobscheduling.ValuePair taskHolder;

    public ResolveIntentTask(u_2 cacheHolder, Context context, Uri uri, com.google.android.datatransport.runtime.scheduling.jobscheduling.ValuePair taskHolder) {
        this.cacheHolder = cacheHolder;
        this.context = context;
        this.uri = uri;
        this.taskHolder = taskHolder;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voidArray = (Void[]) params;
        Uri uri = this.uri;
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // No activity can view the uri: cache and return null
        if (this.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intent = null;
        }
        ((HashMap) this.cacheHolder.c).put(uri, intent);
        return intent;
    }

    @Override
    public final void onPostExecute(Object result) {
        Intent intent = (Intent) result;
        com.google.android.datatransport.runtime.scheduling.jobscheduling.ValuePair taskHolder = this.taskHolder;
        // taskHolder.a holds the link holder and the end action; taskHolder.b holds the label.
        LinkHolder cardHolder = (LinkHolder) ((com.google.android.datatransport.runtime.scheduling.jobscheduling.LinkUpdateTarget) taskHolder.a).a;
        cardHolder.label = (CharSequence) taskHolder.b;
        // A null intent is stored as it is, leaving the holder with no target to open.
        cardHolder.intent = intent;
        Runnable endAction = (Runnable) ((com.google.android.datatransport.runtime.scheduling.jobscheduling.LinkUpdateTarget) taskHolder.a).b;
        if (endAction != null) {
            endAction.run();
        }
    }
}
