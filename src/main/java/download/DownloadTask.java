/*
 * Runs as an AsyncTask in fixed phases: onPreExecute fixes the target file on the main thread,
 * doInBackground streams the HTTP response into it and publishes whole percentages,
 * onProgressUpdate animates the button to each one, and onPostExecute or onCancelled settles the
 * file and the UI. The caller sets the public fields before execute(). targetFile is written first
 * and then read by every later phase.
 */
package download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.dispatch.EditorOrButtonAnimationUpdater;
import app.theme.util.ToastUtils;

import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a video wallpaper to VideoWallpaper/<videoName>.mp4 under the app's external files,
 * showing the percentage on the progress button. When done it broadcasts "download_video" so the
 * preview sets or plays the video; a failure removes the partial file and re-enables the button.
 */
public final class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Read in onPreExecute, so it and videoName must be set before execute() is called.
     */
    public Context context;
    public String videoUrl;
    public String thumbUrl;
    public String videoName;
    public DownloadProgressButton progressButton;
    public WeakReference<VideoPreviewActivity> activityRef;

    private File targetFile;

    @Override
    protected void onPreExecute() {
        // Built before the background phase starts, so the download and every callback use the
        // same path; FileOutputStream truncates it, so a repeated videoName overwrites the earlier
        // file.
        targetFile = new File(context.getExternalFilesDir(null), "VideoWallpaper/" + videoName + ".mp4");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File parent = targetFile.getParentFile();
        // If the folder cannot be made, opening the FileOutputStream below throws and the
        // IOException branch returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // -1 when the server sends no length; the total > 0 check then skips every progress
            // report, and the button only changes in onPostExecute.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked once per 8 KB chunk; returning here closes both streams, and
                    // AsyncTask then calls onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 3 MB done of 12 MB gives 300 MB / 12 MB = 25. Only a change of
                        // the whole percentage is published, so a large file posts at most 101
                        // updates, not one per chunk.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        DownloadProgressButton button = progressButton;
        button.targetProgress = values[0];
        button.currentText = values[0] + "%";
        // A fresh 200 ms animator from 0 to 1 starts for every published percentage, its frames
        // handed to EditorOrButtonAnimationUpdater with mode 1.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new EditorOrButtonAnimationUpdater(button, 1));
        animator.start();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // The activity is held weakly; when it is gone or finishing, only a failed file is deleted
        // and a finished file stays on disk without being announced.
        VideoPreviewActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            if (!ok) {
                targetFile.delete();
            }
            return;
        }
        if (ok) {
            activity.videoPath = targetFile.getPath();
            progressButton.progress = 100;
            progressButton.invalidate();
            Intent intent = new Intent("download_video");
            // setPackage limits the broadcast to receivers in this app.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        } else {
            // Failure path: the partial file goes, and the button is reset to 0 with the download
            // label and made clickable again so the user can retry.
            targetFile.delete();
            progressButton.progress = 0;
            progressButton.currentText = activity.getString(com.welrovan.theme.store.R.string.common_downLoad);
            progressButton.invalidate();
            progressButton.setClickable(true);
            ToastUtils.makeTextToast(activity, 0, "Download failed, please check the network").show();
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel(), so the partial file is
        // removed here.
        targetFile.delete();
    }
}
