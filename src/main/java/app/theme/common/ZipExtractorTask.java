/*
 * Runs on a background thread and unpacks each entry of zipFile under outputDir; onPostExecute
 * then gets the result on the main thread. zipFile, outputDir and host must be set before execute.
 * The zip is deleted and the broadcast sent only when every entry was written without an
 * IOException.
 */
package app.theme.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded theme zip into its theme folder, then deletes the zip and tells the store
 * screens that a theme was installed ("com.welrovan.themeaction_installed_theme"). Entries that
 * would land outside the folder are skipped.
 */
public final class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {

    public File zipFile;
    public File outputDir;
    public Activity host;
    /** Bytes unpacked so far. */
    public int progress;

    @Override
    protected Boolean doInBackground(Void... params) {
        try (ZipFile zip = new ZipFile(zipFile)) {
            // The trailing separator keeps a sibling folder from passing the prefix check: with
            // root "/a/theme/", "/a/themeX/f" is rejected.
            String root = outputDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outputDir, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" resolves outside root and
                // is skipped.
                if (!target.getCanonicalPath().startsWith(root)) {
                    Log.e("ZipExtractorTaskUtil", "Skipped entry outside the folder: " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before, or without, an entry for its folder, so the parent
                // is created here.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // Counts uncompressed bytes written across all entries.
                        progress += n;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("ZipExtractorTaskUtil", "Unzip failed: " + zipFile, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // On failure the zip is kept and no broadcast is sent.
        if (!ok) {
            return;
        }
        zipFile.delete();
        Intent intent = new Intent("com.welrovan.themeaction_installed_theme");
        // setPackage limits delivery to receivers in the host's own app.
        intent.setPackage(host.getPackageName());
        host.sendBroadcast(intent);
    }
}
