package video;

import android.media.MediaPlayer;

/**
 * The preview plays muted and in a loop.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0f, 0f);
    }
}
