/*
 * Reacts to Handler messages in a way chosen by kind: each case casts target to one screen or
 * service type and answers msg.what codes by updating that screen's views, lists and preferences
 * on the handler's thread. The kinds cover picker counts, weather results, window dimming for a
 * theme tab, wrapping another Handler, redrawing an AnnularView, 3D wallpaper download results,
 * feedback sending, and feedback results as the default. The no-argument constructor sets kind 4
 * and leaves target null, so a Handler must be assigned to target before any message arrives.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.wallpaper.module.y_2;
import com.example.application.usetime.View.AnnularView;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.evmeria.store.Wallpaper3dPreview;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

import app.analytics.LauncherUtils;
import model.FeedbackEntry;
import sender.FeedbackSender;
import app.threading.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageHandler extends Handler {
    public final int kind;
    /**
     * Not final, so the no-argument constructor can leave it null for a caller to set later; for
     * kind 4 it must be a Handler.
     */
    public Object target;

    public MessageHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public MessageHandler() {
        this.kind = 4;
    }

    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0:
                super.handleMessage(msg);
                // what 0 resets the count text to 0 of maxSelectCount, only when the selection
                // list exists and is empty; what 1 scrolls to the last image.
                if (msg.what == 0) {
                    if (((ImageSelectorActivity)target).selectedImages != null && ((ImageSelectorActivity)target).selectedImages.size() == 0) {
                        ((ImageSelectorActivity)target).selectedCountText.setText(((ImageSelectorActivity)target).getResources().getString(
                                2132017851,
                                0,
                                ((ImageSelectorActivity)target).maxSelectCount));
                    }
                } else if (msg.what == 1) {
                    // Math.max keeps the position at 0 when the adapter is empty, where
                    // getItemCount() - 1 would give -1.
                    int position = Math.max(0, ((ImageSelectorActivity)target).imageAdapter.getItemCount() - 1);
                    ((ImageSelectorActivity)target).imageRecyclerView.scrollToPosition(position);
                }
                return;
            case 1:
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (((VideoSelectorActivity)target).selectedVideos != null && ((VideoSelectorActivity)target).selectedVideos.size() == 0) {
                        // The screen has no count text of its own; the count is its title.
                        ((VideoSelectorActivity)target).setTitle(((VideoSelectorActivity)target).getResources().getString(
                                2132017852,
                                0,
                                ((VideoSelectorActivity)target).maxSelectCount));
                    }
                }
                // Message 1 scrolls to the last item: the system picker holds this screen's list,
                // so there is nothing here to scroll.
                return;
            case 2:
                super.handleMessage(msg);
                // 105 shows the weather parsed into msg.obj; 404 hides the weather and loading
                // layouts and shows the error layout; other codes do nothing.
                switch (msg.what) {
                    case 105: {
                        // The result is shown with the activity's display config and the unit
                        // resolved from temperatureUnit; an obj that is missing or of another type
                        // is ignored.
                        if (msg.obj != null && msg.obj instanceof WeatherData) {
                            WeatherData webdata = (WeatherData)msg.obj;
                            WidgetWeatherActivity.showWeather(((WidgetWeatherActivity)target), webdata
                                    ,((WidgetWeatherActivity)target).displayConfig
                                    ,WidgetWeatherActivity.resolveUnit(((WidgetWeatherActivity)target).temperatureUnit));
                        }
                        break;
                    } case 404: {
                        ((WidgetWeatherActivity)target).weatherLayout.setVisibility(View.INVISIBLE);
                        ((WidgetWeatherActivity)target).loadingLayout.setVisibility(View.INVISIBLE);
                        ((WidgetWeatherActivity)target).errorLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                return;
            case 3:
                // what 1 sets the parent activity's window alpha; msg.obj must be a Float, since
                // the cast unboxes it.
                if (msg.what == 1) {
                    float opacity = (float)msg.obj;
                    // The activity must be hosted in a parent activity; flag 2 is FLAG_DIM_BEHIND,
                    // added before the changed attributes are written back.
                    WindowManager.LayoutParams attributes =  ((NewThemeTabActivity)target).getParent().getWindow().getAttributes();
                    attributes.alpha = opacity;
                    ((NewThemeTabActivity)target).getParent().getWindow().addFlags(2);
                    ((NewThemeTabActivity)target).getParent().getWindow().setAttributes(attributes);
                }
                return;
            case 4:
                // The message goes to the wrapped Handler, and a WindowManager.BadTokenException,
                // thrown when a window uses a token that is no longer valid, is dropped.
                try {
                    ((Handler)target).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) { }
                return;
            case 5:
                super.handleMessage(msg);
                // what 16 redraws the AnnularView target; other codes reach only Handler's default
                // handling.
                if (msg.what == 16) {
                    ((AnnularView)target).invalidate();
                }
                return;
            case 6:
                switch (msg.what) {
                    case 3:
                        // msg.obj is the download task's list of unpacked files; it becomes the
                        // preview's picture list, saved under "picPreURL" for the GL view.
                        ((Wallpaper3dPreview)target).pictures.clear();
                        ((Wallpaper3dPreview)target).pictures.addAll((java.util.ArrayList) msg.obj);
                        LauncherUtils.saveStringList(((Wallpaper3dPreview)target).pictures, ((Wallpaper3dPreview)target).prefs, "picPreURL");
                        ((Wallpaper3dPreview)target).glSurfaceView.setVisibility(View.VISIBLE);
                        ((Wallpaper3dPreview)target).glSurfaceView.postDelayed(new TaskRunnable(this, 11), 500);
                        // The dialog is dismissed only if its activity is not finishing, and the
                        // field is cleared either way, so the dismiss runs once.
                        if (((Wallpaper3dPreview)target).loadingDialog != null) {
                            // A dialog's context is a wrapper, so getBaseContext() unwraps it to
                            // reach the Activity.
                            Context _a = ((ContextWrapper)((Wallpaper3dPreview)target).loadingDialog.getContext()).getBaseContext();
                            if (!(_a instanceof Activity) || !((Activity)_a).isFinishing()) {
                                ((Wallpaper3dPreview)target).loadingDialog.dismiss();
                            }
                            ((Wallpaper3dPreview)target).loadingDialog = null;
                        }
                        break;
                    case 4:
                        // what 4 shows a network error message; other codes are ignored.
                        y_2.v((Wallpaper3dPreview)target, 1, "Network error, please try again later").show();
                        break;
                }
                break;
            case 7:
                switch (msg.what) {
                    case 1:
                        // what 1 stops the service when there is no feedback data; otherwise a
                        // FeedbackSender gets this handler and runs on a new thread, off the
                        // handler's thread.
                        if (TextUtils.isEmpty(((GetFeedBackService)target).feedbackData)) { ((GetFeedBackService)target).stopSelf();break; }
                        Thread bThread = new Thread(new FeedbackSender(this));
                        bThread.start();
                        break;
                    case 2:
                        Intent intent = new Intent(GetFeedBackService.feedbackAction);
                        // what 2 sends the data as the extra data, limited to this app's package
                        // by setPackage, only when the data is non-empty.
                        if (((GetFeedBackService)target).feedbackData != null && !((GetFeedBackService)target).feedbackData.equals("")) {
                            intent.putExtra("data", ((GetFeedBackService)target).feedbackData);
                            intent.setPackage(((GetFeedBackService)target).getPackageName());
                            ((GetFeedBackService)target).sendBroadcast(intent);
                        }
                        break;
                }
                break;
            default:
                switch (msg.what) {
                     // 100 closes the progress dialog, adds content as the user's own entry at
                     // index 0 with the local time, clears the saved draft and the input, and
                     // brings back the submit controls.
                     case 100:
                         ((MainActivity)target).progressDialog.cancel();
                         ((MainActivity)target).typeGroup.clearCheck();
                         BitmapUtils.makeToast(((MainActivity)target), ((MainActivity)target).getResources().getString(2132017627), 0).show();
                         // The pattern gives a 24-hour timestamp in the device's default time
                         // zone.
                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                         String nowTime = sdf.format(new Date());
                         ((MainActivity)target).currentEntry = new FeedbackEntry();
                         ((MainActivity)target).currentEntry.time = nowTime;
                         ((MainActivity)target).currentEntry.content = ((MainActivity)target).content;
                         ((MainActivity)target).currentEntry.type = 0;
                         ((MainActivity)target).currentEntry.isMine = true;
                         ((MainActivity)target).entries.add(0, ((MainActivity)target).currentEntry);
                         ((MainActivity)target).editor.putString("content_cache", "");
                         ((MainActivity)target).editor.commit();
                         ((MainActivity)target).contentInput.setText("");
                         ((MainActivity)target).submitText.setText(((MainActivity)target).getResources().getString(2132017617));
                         ((MainActivity)target).sendingLayout.setVisibility(View.GONE);
                         ((MainActivity)target).submitLayout.setVisibility(View.VISIBLE);
                         ((MainActivity)target).submitButton.setClickable(true);
                         ((MainActivity)target).adapter.notifyDataSetChanged();
                        break;
                    // 200 closes the progress dialog, shows a message and saves content under
                    // content_cache, so the unsent text is kept.
                    case 200:
                        ((MainActivity)target).progressDialog.cancel();
                        BitmapUtils.makeToast(((MainActivity)target), ((MainActivity)target).getResources().getString(2132017620), 0).show();
                        ((MainActivity)target).editor.putString("content_cache", ((MainActivity)target).content);
                        ((MainActivity)target).editor.commit();
                        break;
                    case 300:
                        // History is parsed only when non-empty, but the adapter refreshes
                        // regardless. The server's history (the sent entry too) replaces the list.
                        if (((MainActivity)target).historyJson != null && !((MainActivity)target).historyJson.equals("")) {
                            ((MainActivity)target).entries.clear();
                            ((MainActivity)target).entries.addAll(BitmapUtils.parseEntries(((MainActivity)target).historyJson));
                        }
                        ((MainActivity)target).adapter.notifyDataSetChanged();
                        break;
                }
                // In this default case super.handleMessage runs after the switch, for every what
                // code.
                super.handleMessage(msg);
        }
    }
}
