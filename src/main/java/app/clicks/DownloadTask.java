package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.theme.common.ZipExtractorTask;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the URL into unzipDir under the URL's file name, then extracts it into
 * DEFAULT_THEME_DIR plus the part of that name before the first dot.
 */
public final class DownloadTask extends AsyncTask<Void, Integer, Long> {
    public int bytesWritten = 0;
    public File targetFile;
    public ProgressFileOutputStream outputStream;
    public URL url;
    public int contentLength;
    public final Context context;
    public final ThemeDownloadActivity activity;

    public DownloadTask(ThemeDownloadActivity activity, String urlStr, String unzipDir, ThemeDownloadActivity context) {
        super();
        this.activity = activity;
        this.context = context;
        // unzipDir is created with mkdir, one level only, and only when DEFAULT_THEME_DIR is
        // missing.
        if(!new File(BitmapLoader.DEFAULT_THEME_DIR).exists()) {
            new File(unzipDir).mkdir();
        }

        // A bad URL leaves url and targetFile null; doInBackground then returns 0 without
        // downloading.
        try {
            this.url = new URL(urlStr);
            String name = new File(this.url.getFile()).getName();
            this.targetFile = new File(unzipDir, name);
            this.url.getFile();
        } catch(Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(context, e);
        }
    }

    /**
     * publishProgress is protected, so this static helper is how ProgressFileOutputStream reports
     * progress.
     */
    public static void publish(DownloadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onPreExecute() {
        DownLoadButton btn = activity.downloadButton;
        if(null != btn) {
            btn.state = 1;
            btn.postInvalidate();
        }
    }

    @Override
    public final Long doInBackground(Void... params) {
      URLConnection conn = null;
      try {
          conn = this.url.openConnection();
      } catch(Exception e) {
          e.printStackTrace();
          return Long.valueOf(0L);
      }

      long fileSize = 0L;
      if(null == conn || null == this.targetFile) return Long.valueOf(0L);

      try {
          this.contentLength = conn.getContentLength();
          // An existing file whose available() size equals the content length counts as already
          // downloaded. It returns that size without copying, and onPostExecute extracts it.
          if(this.targetFile.exists()) {

              boolean exists = this.targetFile.exists();
              int available = 0;
              if(exists) {
                  FileInputStream inputStream = new FileInputStream(this.targetFile);
                  available = inputStream.available();
                  inputStream.close();
              }
              if(available == this.contentLength) {
                  this.targetFile.getPath();
                  return Long.valueOf(available);
              }
          }

          InputStream networkInput = conn.getInputStream();
          this.outputStream = new ProgressFileOutputStream(this, this.targetFile);
          // This two-value publish is ignored by onProgressUpdate, which only handles single
          // values.
          this.publishProgress(new Integer[] {Integer.valueOf(0), Integer.valueOf(this.contentLength / 1024)});
          fileSize = (long)copyStream(networkInput, this.outputStream);
          // A content length of -1 means unknown. A size mismatch is logged, and the partial file
          // counts as nothing downloaded.
          if(fileSize != this.contentLength && this.contentLength != -1) {
              String error = "DownLoaderTaskUtil";
              StringBuilder sb = new StringBuilder();
              sb.append("Download incomplete bytesCopied=");
              sb.append(fileSize);
              sb.append(", length");
              sb.append(this.contentLength);
              Log.e(error, sb.toString());
              fileSize = 0L;
          }

          this.outputStream.close();
      } catch(Exception e2) {
          e2.printStackTrace();
      }
      // Returns the bytes copied or reused, or 0 when nothing came (no connection, no file) or the
      // download broke off.
      return Long.valueOf(fileSize);
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        DownLoadButton btn = activity.downloadButton;
        if(null != btn && values.length == 1 && this.contentLength > 0) {
            // The long math keeps bytes*100 from overflowing int. For example, 512000 of 1024000
            // bytes gives 50.
            btn.progress = (int)(((long)values[0] * 100) / (long)this.contentLength);
            btn.postInvalidate();
        }
    }

    @Override
    public final void onPostExecute(Long result) {
        DownLoadButton btn = this.activity.downloadButton;
        // Nothing downloaded: the button offers the download again, and the user is told why.
        if (result == 0) {
            btn.state = DownLoadButton.DOWNLOAD_STATE_DOWNLOAD;
            btn.postInvalidate();
            ToastUtils.makeText(this.activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        btn.state = 2;
        btn.postInvalidate();
        View shapeText = this.activity.shapeHintText;
        if(null != shapeText && ThemeApplyActivity.sShowChangeShape) {
          shapeText.setVisibility(View.VISIBLE);
        }
        // Cancellation still marks the button finished, but skips extraction.
        if(!this.isCancelled()) {

            String path = this.targetFile.getPath();
            String name = this.targetFile.getName();
            // For example, "theme.v2.zip" extracts into DEFAULT_THEME_DIR + "theme/".
            String[] split = name.split("\\.");
            String unzipDir = null;
            if(split[0] != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(BitmapLoader.DEFAULT_THEME_DIR);
                sb.append(split[0]);
                sb.append("/");
                unzipDir = sb.toString();
            }

            ZipExtractorTask task = new ZipExtractorTask();
            task.progress = 0;
            task.zipFile = new File(path);
            File outputDir = new File(unzipDir);
            task.outputDir = outputDir;
            if(!outputDir.exists() && !outputDir.mkdirs()) {
                Log.e("ZipExtractorTaskUtil", "Failed to make directories:" + outputDir.getAbsolutePath());
            }
            // context must be an Activity, or this cast fails.
            task.host = (Activity)this.context;
            task.execute(new Void[0]);
        }
    }

    /**
     * Copies in 8 KB chunks and closes both streams even on error. A failed copy (the network
     * dropping midway) counts as nothing copied, so its partial file is not extracted.
     */
    public static int copyStream(InputStream ins, ProgressFileOutputStream os) {
        int total = 0;
        int dataSize = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream input = new BufferedInputStream(ins, 8192);
        BufferedOutputStream output = new BufferedOutputStream(os, 8192);
        try {
            while((dataSize = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, dataSize);
                total += dataSize;
            }
            output.flush();
        } catch(Exception e) {
            e.printStackTrace();
            total = 0;
        } finally {
            try {
              output.close();
              input.close();
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
        return total;
    }
}
