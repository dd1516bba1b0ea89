/*
 * Drives VideoSelectorActivity under Robolectric, where setup already starts a picker for a
 * result. The first test answers that picker with one video URI and checks the result intent, the
 * finish and the static selectedVideos list. The second test calls a MessageHandler built around
 * the selector directly and reads back the window title.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.callbacks.MessageHandler;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectorTest {

    @Test
    public void aPickedVideoIsHandedBackAndTheScreenCloses() {
        VideoSelectorActivity selector = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();
        // The shadow records the picker request made during setup, so its intent can be answered
        // as if the picker had returned.
        ShadowActivity.IntentForResult picker = shadowOf(selector).getNextStartedActivityForResult();
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(selector).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The pick comes back as a list extra under "select_result_uri", so the single video is at
        // index 0.
        ArrayList<Uri> picked = shadowOf(selector).getResultIntent().getParcelableArrayListExtra("select_result_uri");
        assertEquals(video, picked.get(0));
        assertEquals(video, VideoSelectorActivity.selectedVideos.get(0));
    }

    @Test
    public void theSelectorsMessagesShowTheCountAndDoNotThrow() {
        VideoSelectorActivity selector = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();
        // The handler is given the selector and 1; the title checked below pairs that 1 with zero
        // picks.
        MessageHandler handler = new MessageHandler(selector, 1);
        handler.handleMessage(Message.obtain(handler, 0));
        handler.handleMessage(Message.obtain(handler, 1));
        assertEquals("Selected 0/1", selector.getTitle().toString());
    }
}
