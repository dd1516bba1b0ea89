/*
 * Downloads url into the file name under dir on a background thread and returns true on success.
 * Any I/O failure removes the partly written file and returns false.
 */
package livewallpaper;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a live wallpaper's thumbnail (url) to dir/name, where the Mine tab's wallpaper list
 * finds it. A failed download leaves no file.
 */
public final class ThumbnailTask extends AsyncTask<Void, Void, Boolean> {

    public final String url;
    public final String dir;
    public final String name;

    public ThumbnailTask(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = new File(dir);
        // The result of mkdirs is ignored. An existing folder is fine, and a folder that cannot be
        // made shows up as an IOException when the file is opened.
        folder.mkdirs();
        File target = new File(folder, name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15 s, so a stalled server fails the task instead of holding it.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Both streams close before the return, so the file is complete when true is reported.
            // An HTTP error status makes getInputStream throw.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes whatever was partly written, so no truncated thumbnail is left behind.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        }
    }
}
