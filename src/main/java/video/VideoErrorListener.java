package video;

import android.media.MediaPlayer;
import android.view.View;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

/**
 * A video that cannot be played is treated as a broken download: the file is removed and the
 * preview falls back to the thumbnail.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPreviewActivity activity;

    public VideoErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.videoReady = false;
        activity.deleteCachedVideo();
        activity.videoView.setVisibility(View.INVISIBLE);
        activity.thumbnailView.setVisibility(View.VISIBLE);
        return true;
    }
}
