/*
 * Keeps a reference to the preview activity so that completion can reach its videoView.
 */
package video;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

/**
 * Starts the preview again when it reaches the end.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPreviewActivity activity;

    public VideoCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts through the activity's VideoView rather than through mp.
        activity.videoView.start();
    }
}
