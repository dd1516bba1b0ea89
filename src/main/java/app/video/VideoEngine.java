/*
 * Registers the change receiver when the engine is created and unregisters it when the engine is
 * destroyed. Each new surface gets a fresh player for the saved video. Visibility changes start or
 * pause that player. Losing the surface or destroying the engine releases it, so the player exists
 * only between onSurfaceCreated and the next surface loss.
 */
package app.video;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.AppBroadcastReceiver;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

/**
 * Engine of the video live wallpaper: loops the saved video ("video_path" in the multi-process
 * "video_path_name" prefs) on the wallpaper surface, playing only while visible. A "change_video"
 * broadcast makes the service's receiver swap in the newly saved video.
 */
public class VideoEngine extends WallpaperService.Engine {

    public final VideoWallpaperService service;
    public MediaPlayer player;
    public AppBroadcastReceiver changeReceiver;

    public VideoEngine(VideoWallpaperService service) {
        // The engine is an inner class of WallpaperService, so its constructor must be given the
        // enclosing service instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        changeReceiver = new AppBroadcastReceiver(service, 6);
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(service, changeReceiver, new IntentFilter("change_video"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        String videoPath = service.appContext.getSharedPreferences("video_path_name", 4)
                .getString("video_path", null);
        // With no saved video no player is made, and later visibility changes do nothing.
        if (videoPath == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setSurface(holder.getSurface());
            player.setDataSource(videoPath);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service.appContext);
            // Plays at half volume when "wallpaper_has_voice" is set; otherwise plays muted.
            float volume = prefs.getBoolean("wallpaper_has_voice", false) ? 0.5f : 0.0f;
            player.setVolume(volume, volume);
            player.setLooping(true);
            // prepare blocks until the source is ready, and start is only valid after it.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (player == null) {
            return;
        }
        try {
            if (visible) {
                player.start();
            } else {
                // A player that is in an invalid state here makes start or pause throw
                // IllegalStateException, which is caught below.
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // The player is tied to this surface; a new surface builds a new one in onSurfaceCreated.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (changeReceiver != null) {
            service.unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Setting the field to null lets onVisibilityChanged and a second release skip the
            // freed player.
            player = null;
        }
    }
}
