/*
 * Callers set url, fileName, fileList and the fields of their mode before executing.
 * doInBackground runs on the AsyncTask worker thread: it works out the zip and folder paths,
 * downloads, then unzips. Any exception, or a cancellation noticed after the download, deletes the
 * zip and yields false. onPostExecute reports the result on the main thread, to the adapter in
 * mode 0 or to handler in mode 1.
 */
package app.livewallpaper;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.android.billingclient.api.e;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a wallpaper zip and unpacks it, listing the unpacked files in fileList.
 * Mode 0 (live-wallpaper grid): the zip goes to saveDir/fileName and is unpacked into savePath;
 * listener (its b the WallpaperAdapter, its c the follow-up runnable) then closes the adapter's
 * dialog and runs the runnable.
 * Mode 1 (3D wallpaper preview): the zip goes to targetDir/fileName.zip and is unpacked into
 * targetDir/fileName; handler then gets message 3 with fileList, or 4 when it failed.
 */
public final class WallpaperDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public final int mode;
    public String url;
    public String fileName;
    /**
     * Must be set before execute: unzip appends to it, so a null list throws inside doInBackground
     * and the task reports failure. Entries already in the list are kept.
     */
    public ArrayList fileList;
    // mode 0
    public e listener;
    public String savePath;
    public String saveDir;
    // mode 1
    public String targetDir;
    public Handler handler;
    public Dialog progressDialog;

    public WallpaperDownloadTask(int mode) {
        this.mode = mode;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip;
        File unpackDir;
        // Mode 0 example: saveDir "a", fileName "w.zip" and savePath "b" download to a/w.zip and
        // unpack into b. In mode 1, targetDir "t" and fileName "sea" use t/sea.zip and t/sea.
        if (mode == 0) {
            zip = new File(saveDir, fileName);
            unpackDir = new File(savePath);
        } else {
            zip = new File(targetDir, fileName + ".zip");
            unpackDir = new File(targetDir, fileName);
        }
        try {
            // Only the zip's folder is created here; unzip creates the unpack folder itself.
            File parent = zip.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            download(zip);
            // download returns without error when cancelled and leaves a partial file, so the zip
            // is deleted here and nothing is unpacked.
            if (isCancelled()) {
                zip.delete();
                return false;
            }
            unzip(zip, unpackDir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            zip.delete();
            return false;
        }
    }

    private void download(File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 s to connect and 30 s between reads; a timeout throws and the task fails.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try (InputStream in = new BufferedInputStream(connection.getInputStream());
             OutputStream out = new FileOutputStream(target)) {
            // getContentLength is -1 when the server sends no length, and in that case no progress
            // is published.
            int total = connection.getContentLength();
            int done = 0;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Percentage of bytes so far; for example, 4096 of 16384 gives 25.
                    publishProgress(done * 100 / total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void unzip(File zip, File dir) throws Exception {
        dir.mkdirs();
        // The separator is appended so that a sibling folder sharing the prefix, such as b2 next
        // to b, fails the check below.
        String root = dir.getCanonicalPath() + File.separator;
        ArrayList<String> files = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries may not leave the target folder.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created because a file entry may come before, or without, its folder
                // entry.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    // ZipInputStream.read stops at the end of the current entry, so this loop
                    // copies exactly one file.
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
                // Only written files are listed, and folders are not.
                files.add(out.getPath());
            }
        }
        // Sorted by path string, so the order is alphabetical rather than the order in the zip.
        Collections.sort(files);
        // Appended only after the whole archive is unpacked, so a failing archive adds nothing.
        fileList.addAll(files);
    }

    /**
     * AsyncTask calls this only when the task was not cancelled, so the false from a cancelled
     * download never arrives here.
     */
    @Override
    protected void onPostExecute(Boolean ok) {
        if (mode == 0) {
            WallpaperAdapter adapter = (WallpaperAdapter) listener.b;
            // The dialog may already be gone or may never have been shown, so it is checked first.
            if (adapter.downloadProgressDialog != null && adapter.downloadProgressDialog.isShowing()) {
                adapter.downloadProgressDialog.dismiss();
            }
            if (ok) {
                Runnable followUp = (Runnable) listener.c;
                // A null follow-up is skipped; the dialog is still closed.
                if (followUp != null) {
                    followUp.run();
                }
            } else {
                Toast.makeText(adapter.context, "Download failed, please try again later", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (handler != null) {
            // The same list goes with both what 3 and what 4; on failure it holds no entries from
            // this run.
            handler.sendMessage(handler.obtainMessage(ok ? 3 : 4, fileList));
        }
    }
}
