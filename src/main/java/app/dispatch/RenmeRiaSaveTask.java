/*
 * A background task that saves the sticker editor's work and then leaves the editor. onPreExecute
 * shows a progress dialog and fixes a timestamp. doInBackground removes the earlier file, writes
 * the background, two rendered bitmaps and each sticker bitmap, and then starts a StickerFileTask
 * with the same timestamp. On success, onPostExecute logs an event, opens RenmeRiaSaveActivity and
 * sends 2002 to the editor's touchListener handler. AsyncTask runs onPreExecute before
 * doInBackground, so time_stamp is set before any write uses it.
 */
package app.dispatch;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import app.theme.util.AppUtils;

import com.renmeria.RenmeRiaEdit;
import com.renmeria.RenmeRiaSaveActivity;

import diy.DiyPaths;
import diy.ProgressDialog2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import app.sticker.StickerFileTask;
import app.sticker.StickerView;
import app.sticker.Sticker;

public final class RenmeRiaSaveTask extends AsyncTask {
    public final RenmeRiaEdit edit;
    public String time_stamp;

    public RenmeRiaSaveTask(RenmeRiaEdit renmeRiaEdit) {
        super();
        this.edit = renmeRiaEdit;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        RenmeRiaEdit stuckActivity = this.edit;
        // The earlier file at sourcePath is deleted before the new images are written.
        if (stuckActivity.sourcePath != null) {
            DiyPaths.delete(stuckActivity.sourcePath);
        }
        StickerView stickerView = this.edit.editView;
        if (stickerView != null) {
            try {
                // All three image writes pass the same time_stamp as the name, so the files of one
                // save line up across the three folders.
                RenmeRiaEdit.saveBitmap(stickerView.background, DiyPaths.diyOriginalPath, this.time_stamp);
                RenmeRiaEdit.saveBitmap(stickerView.renderBitmap(), DiyPaths.renmeRiaStaticPath, this.time_stamp);
                RenmeRiaEdit.saveBitmap(stickerView.renderUnlocked(), DiyPaths.renmeRiaPath, this.time_stamp);
                Iterator it_token = stickerView.stickers.iterator();
                while (it_token.hasNext()) {
                    Sticker sticker = (Sticker) it_token.next();
                    // Sticker bitmaps are named by sticker.name rather than by the timestamp.
                    RenmeRiaEdit.saveBitmap(sticker.bitmap, DiyPaths.diyStickerPath, sticker.name);
                }
                StickerView stickerView_2 = this.edit.editView;
                String time_stamp = this.time_stamp;
                stickerView_2.getClass();
                // The follow-up StickerFileTask runs on the shared thread pool, and TRUE is
                // returned without waiting for it.
                new StickerFileTask(stickerView_2, time_stamp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return Boolean.TRUE;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // FALSE means there was no editView or a bitmap write failed. onPostExecute then closes the
        // progress dialog and leaves the editor open.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        // Any result other than TRUE, null included, counts as a failure.
        if (!Boolean.TRUE.equals(obj)) {
            if (this.edit.progressDialog != null) {
                this.edit.progressDialog.dismiss();
            }
            return;
        }
        AppUtils.logEvent(this.edit, "diy_wallpaper_add_wallpaper");
        RenmeRiaEdit layoutTwo = this.edit;
        layoutTwo.startActivity(new Intent(layoutTwo, RenmeRiaSaveActivity.class));
        Handler handler = this.edit.touchListener;
        if (handler != null) {
            handler.sendEmptyMessage(2002);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        int _param_stick_wallpaper = RenmeRiaEdit.DEFAULT_MODE;
        RenmeRiaEdit thirdActivity = this.edit;
        thirdActivity.getClass();
        ProgressDialog2 progressDialog = new ProgressDialog2(thirdActivity, 2132083020);
        progressDialog.mode = -1;
        thirdActivity.progressDialog = progressDialog;
        thirdActivity.progressDialog.setProgressStyle(0);
        // Back can dismiss the dialog, but a touch outside it cannot.
        thirdActivity.progressDialog.setCancelable(true);
        thirdActivity.progressDialog.setCanceledOnTouchOutside(false);
        thirdActivity.progressDialog.show();
        // The stamp has one-second resolution, so two saves started within the same second get the
        // same name.
        this.time_stamp = new SimpleDateFormat("yy_MM_dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }
}
