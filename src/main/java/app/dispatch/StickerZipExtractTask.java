/*
 * An AsyncTask in two modes for live sticker packs. With taskType 0 it downloads the URL in source
 * into file, and skips the download when the existing file already matches the reported content
 * length. When that finishes, it starts a type 1 task that unpacks file into a folder under
 * DiyPaths.liveStickerUnzipPath named after the file's base name. Type 1 first publishes the total
 * uncompressed size, then writes each zip entry that stays inside target, and finally renames
 * target if its name contains %20. The caller sets source, file, target and context before
 * execute, and their types differ by mode.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import diy.DiyPaths;
import app.diy.FileOutputSink;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class StickerZipExtractTask extends AsyncTask {
    public Context context;
    // 0 downloads the zip from source into file, any other value extracts file into target
    public final int taskType;
    /**
     * In mode 0 this holds a URL to download; in mode 1 it holds a String used as a log tag.
     */
    public Serializable source;
    public File  file;
    /**
     * Mode 0 stores the output stream here during the download; mode 1 reads it as the destination
     * folder.
     */
    public Object  target;
    /**
     * The length the connection reports in mode 0, or -1 when the server gives none.
     */
    public int                      contentLength;

    public StickerZipExtractTask(int type) {
        super();
        this.taskType = type;
    }
    /**
     * publishProgress is protected, so this static wrapper lets code outside the task's own
     * methods report progress.
     */
    public static void publishUpdate(final StickerZipExtractTask stickerZipExtractTask, final Object[] array) {
        stickerZipExtractTask.publishProgress(array);
    }

    /**
     * Copies in 8 KB chunks and returns the number of bytes copied. A read or write error is
     * printed and the count so far is returned, and both streams are closed either way. The int
     * count overflows for streams longer than 2^31-1 bytes.
     */
    public static int copyStream(final InputStream inputStream, final PassthroughFileOutputStream os) {
        final byte[] array = new byte[8192];
        final BufferedInputStream input = new BufferedInputStream(inputStream, 8192);
        final BufferedOutputStream output = new BufferedOutputStream(os, 8192);
        int n = 0;
        try {
            while (true) {
                final int read = input.read(array, 0, 8192);
                if (read == -1) {
                    break;
                }
                output.write(array, 0, read);
                n += read;
            }
            output.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                output.close();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            try {
                input.close();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return n;
    }

    /**
     * Uses the same loop as copyStream but writes to a FileOutputSink and catches only
     * IOException.
     */
    public static int copyStreamToFile(final InputStream inputStream, final FileOutputSink os) {
        final byte[] array = new byte[8192];
        final BufferedInputStream input = new BufferedInputStream(inputStream, 8192);
        int n = 0;
        final BufferedOutputStream output = new BufferedOutputStream(os, 8192);
        try {
            while (true) {
                final int read = input.read(array, 0, 8192);
                if (read == -1) {
                    break;
                }
                output.write(array, 0, read);
                n += read;
            }
            output.flush();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }
        finally {
            try {
                output.close();
            } catch (IOException ex4) {
                ex4.printStackTrace();
            }
            try {
                input.close();
            } catch (IOException ex5) {
                ex5.printStackTrace();
            }
        }
        return n;
    }

    /**
     * Sums getSize over all entries and skips entries of unknown size (-1). Example: sizes 100, -1
     * and 50 give 150.
     */
    public static long totalUncompressedSize(final ZipFile zipFile) {
        long n = 0L;
        for (Enumeration  enumeration = zipFile.entries(); enumeration.hasMoreElements(); ) {
            final ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
            long size;
            if (zipEntry.getSize() < 0L) {
                size = n;
            } else {
                size = n + zipEntry.getSize();
            }
            n = size;
        }
        return n;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.taskType) {
            case 0:
            {
                long n = 0;
                URLConnection connection=null;
                try {
                    connection = ((URL)source).openConnection();

                if (connection != null && file != null) {
                    try {
                        contentLength = connection.getContentLength();
                        long length = 0L;
                        // An existing file is kept when its byte count equals contentLength; here
                        // available() on a new FileInputStream gives the file size. Example: 2048
                        // local bytes against 2048 reported returns 0 with no download.
                        if (file.exists()) {


                            if (file.exists()) {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                length = fileInputStream.available();
                                fileInputStream.close();
                            }
                            // Returning early still leads onPostExecute to extract the file
                            // already present.
                            if (length == contentLength) {
                                file.getName();
                                return 0L;
                            }
                        }
                        InputStream in = connection.getInputStream();
                        target = new PassthroughFileOutputStream(file);
                        // n is set only after the copy returns, so it stays 0 if opening the
                        // connection or its stream throws.
                        n = (long) StickerZipExtractTask.copyStream(in,(PassthroughFileOutputStream)target);
                        ((PassthroughFileOutputStream)target).close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // onPostExecute reads neither this count nor any result; it checks only
                // isCancelled and file.
                return n;
            }


            default:
           {
               ZipFile zipFile = null;
               long n2 = 0L;
               try {
                   zipFile = new ZipFile(file);
                   // The first progress update is {0, total}, which gives listeners the expected
                   // byte total before any entry is written; the long total is cast to int.
                   publishUpdate(this, new Integer[]{0, (int) StickerZipExtractTask.totalUncompressedSize(zipFile)});
                   Enumeration   entries = zipFile.entries();
                   while (entries.hasMoreElements()) {
                       ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                       File targetDir = (File) target;
                       File entryFile = new File(targetDir, zipEntry.getName());
                       try {
                           // getCanonicalPath resolves ".." segments, so an entry such as "../x"
                           // falls outside targetDir and fails the prefix test. The prefix ends in
                           // a separator, so a sibling folder such as "../cat2/x" fails it too.
                           String path = entryFile.getCanonicalPath();

                           if (!path.startsWith(targetDir.getCanonicalPath() + File.separator)) {
                               throw new SecurityException("Found Zip Path Traversal Vulnerability with " + path);
                           }
                       } catch (SecurityException ex) {
                           // entries that escape the target directory are skipped
                           continue;
                       }
                       // Directory entries are skipped; folders are created from each file's
                       // parent path instead.
                       if (zipEntry.isDirectory()) {
                           continue;
                       }
                       File outFile = new File(targetDir, zipEntry.getName());
                       if (!outFile.getParentFile().exists()) {
                           Log.e((String) source, "make=" + outFile.getParentFile().getAbsolutePath());
                           outFile.getParentFile().mkdirs();
                       }
                       FileOutputSink sink = new FileOutputSink(this, outFile);
                       // n2 adds up the bytes written across all entries. An IOException from
                       // getInputStream ends the whole loop through the outer catch, while copy
                       // errors are swallowed inside copyStreamToFile.
                       n2 += StickerZipExtractTask.copyStreamToFile(zipFile.getInputStream(zipEntry), sink);
                       sink.close();
                   }
               } catch (ZipException ex) {
                   ex.printStackTrace();

               } catch (IOException ex2) {
                   ex2.printStackTrace();

               } catch (IllegalArgumentException ex3) {
                   try {
                       MobclickAgent.reportError((Activity)context, "zip格式转换有问题 " + zipFile.getName());
                   } catch (Exception e){e.printStackTrace();
                   }

                   ex3.printStackTrace();

               } finally {
                   if (zipFile != null) {
                       try {
                           zipFile.close();
                       } catch (IOException ex5) {
                           ex5.printStackTrace();
                       }
                   }
               }
               return n2;
           }
        }
    }

    @Override
    public final void onPostExecute( Object o) {
        switch (this.taskType) {
            case 0:
            {
                if (!isCancelled() && this.file != null) {
                    final String path = this.file.getPath();
                    final String name = this.file.getName();
                    String string2 = null;
                    // The folder name is the text before the first dot. Example: pack.v2.zip gives
                    // liveStickerUnzipPath + "pack/", while a name that starts with a dot gives an
                    // empty segment.
                    final String[] split = name.split("\\.");
                    if (split[0] != null) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append(DiyPaths.liveStickerUnzipPath);
                        sb.append(split[0]);
                        sb.append("/");
                        string2 = sb.toString();
                    }

                    StickerZipExtractTask extractTask = new StickerZipExtractTask(1);
                    // In mode 1, source is used only as the log tag.
                    extractTask.source = "StickerZipExtractorTaskUtil";
                    extractTask.contentLength = 0;
                    extractTask.file = new File(path);
                    File outDir = new File(string2);
                    extractTask.target = outDir;
                    // A folder that cannot be created is only logged, and extraction still starts.
                    if (!outDir.exists() && !outDir.mkdirs()) {
                        Log.e("StickerZipExtractorTaskUtil", "Failed to make directories:" + outDir.getAbsolutePath());
                    }
                    extractTask.context = (Activity) context;
                    extractTask.execute(new Void[0]);
                    return;

                }
                break;
            }
            default:
            {
                File fsrc = (File) target;
                // Each %20 in the folder name becomes a space, so my%20pack becomes "my pack"; a
                // failed renameTo leaves the old name in place.
                if (fsrc.getName().contains("%20")) {
                    String name = fsrc.getName().replace("%20", " ");
                    fsrc.renameTo(new File(fsrc.getParent(), name));

                }
                isCancelled();
                break;
            }
        }
    }
}
