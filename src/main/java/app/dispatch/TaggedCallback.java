/*
 * Serves as one callback object for many unrelated screens. Each instance keeps the object it acts
 * on in target, and where a method serves several kinds of target, type picks the branch. Most
 * methods cast target to the one class they expect, so an instance only works for the callbacks
 * that match what it was built with. The Context constructor backs loadItem and saveItem with a
 * SharedPreferences file that stores each SavedItem under keys derived from its id. The
 * synchronized ownership methods share this instance's monitor: a claim succeeds when the shared
 * owner slot is free or already held by the caller, and each claim or release calls notifyAll so
 * waiting threads can check again.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.customization.model.mask.IconMaskOption;
import app.ui.actions.OptionSelectedListener;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.FileCloser;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.midelor.photoframe.CropPhotoActivity;
import com.zenviren.H5game.H5GameBrowser;
import com.zenviren.H5game.game.Circlepath;
import com.zenviren.H5game.game.Jumpone;
import com.zenviren.H5game.game.Tacit;
import com.zenviren.kidzone.KidZoneActivity;
import com.zenviren.kidzone.KidzoneSettingActivity;
import com.zenviren.launcher.PostDisplayRunnable;

import app.clicks.CompletionListener;
import kids.DialogCallback;
import app.imageselector.holder.IconStyleFragment;
import app.iconmask.IconMaskSectionController;
import app.misc.AppCallbacks;
import app.picture.DispatchTask;
import app.theme.util.ToastUtils;
import asset.AssetDecoder;
import app.asset.AssetLoadCallback;
import app.asset.BitmapPresenter;
import clock.ClockFacePickerFragment;
import clock.ClockFaceOption;
import app.color.ContentUriBuilder;
import photocrop.PhotoCropHost;
import photocrop.PhotoCropState;
import iconpicker.IconDecoratorSection;
import launcher.iconback.IconBackSection;
import media.MediaCallback;
import picker.ClockFaceAdapter;
import options.OptionsCallback;
import app.decorator.ResultCallback;
import slider.ScrollCallback;
import category.ThemeDownloadController;
import tasks.Task;
import v4.SavedItem;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import app.gl.GLThread;

public final class TaggedCallback implements 
      ActivityResultCallback,
      AudienceNetworkActivityApi,
      CompletionListener,
      OnApplyWindowInsetsListener,
      MediaCallback,
      AssetLoadCallback,
      ScrollCallback,
      ResultCallback,
      DialogCallback,
      OptionsCallback {
   /**
    * Selects the branch in methods that serve several targets: 4 in onActivityResult, 6 and 7 in
    * onComplete, 11 and 12 in onGameEvent, 18 and 19 in onSuccess. Any other value takes that
    * method's default branch.
    */
   public final int type;
   /**
    * Each method casts this to the class it expects, and a target of another class makes the cast
    * throw ClassCastException. setProducts replaces it, so it is not final.
    */
   public Object target;
   
   public TaggedCallback() {
      this.type = 1;
      this.target = new ValueAnimator();
   }
   
   /**
    * Reads back what saveItem wrote for id: the main value under the bare id, plus the id + "_uri"
    * and id + "_sourceFile" keys. A missing or empty main value returns null, whatever the other
    * two keys hold.
    */
   public SavedItem loadItem(int id) {
      String key = id + "";
      SharedPreferences prefs = (SharedPreferences)this.target;
      String value = prefs.getString(key, "");
      Uri contentUri = Uri.parse(prefs.getString(id + "_uri", ""));
      String sourceFile = prefs.getString(id + "_sourceFile", "");

      if (!value.equals("")) {
         SavedItem item = new SavedItem();
         item.id = id;
         item.uri = contentUri;
         item.sourceFile = sourceFile;
         // Example: "|a.png|b.png|n1" gives iv 12, so name is "n1" and settings is "|a.png|b.png".
         // That splits into "", "a.png" and "b.png", and the loop from index 1 keeps the last two
         // as paths.
         int iv = value.lastIndexOf("|");

         String name;
         // iv is -1 when there is no '|' and 0 when there is only a leading one. Either way the
         // rest after iv is the name, and item.paths is not assigned.
         if (iv <= 0) {
            name = value.substring(iv + 1);
         } else {
            name = value.substring(iv + 1);
            String settings = value.substring(0, iv);
            
            // Stored as "|path1|path2|name"; the empty part before the first '|' is skipped.
            String[] pathInfo = settings.split("\\|");
            ArrayList<String> paths = new ArrayList<>();
            
            for (int i = 1; i < pathInfo.length; i++) {
               String path = pathInfo[i];
               paths.add(path);
            }

            item.paths = paths;
         }

         item.name = name;
         return item;
      } else {
         return null;
      }
   }
   
   @Override
   public void onGameEvent() {
      // Type 11 goes to Circlepath, 12 to Jumpone, and every other type to Tacit.
      switch (this.type) {
         case 11:
            ((Circlepath)this.target).handleBrowserEvent();
            break;
         case 12:
            ((Jumpone)this.target).handleBrowserEvent();
            break;
         default:
            ((Tacit)this.target).handleBrowserEvent();
            break;
      }
   }
   
   /**
    * This and the other lifecycle and input methods that cast to AudienceNetworkActivity pass
    * their arguments unchanged to a static access method of that activity. They return that call's
    * result where there is one.
    */
   @Override
   public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      AudienceNetworkActivity.access$1201((AudienceNetworkActivity)this.target, prefix, fd, writer, args);
   }
      
   @Override
   public void onActivityResult(final Object result) {
      switch (this.type) {
         // Type 4: the result of the external offer dialog launched by the proxy billing activity.
         // Every path through this branch finishes that activity.
         case 4: {
            ActivityResult activityResult = (ActivityResult)result;
            ProxyBillingActivityV2 billingActivity = (ProxyBillingActivityV2)this.target;
            billingActivity.getClass();
            Intent data = activityResult.getData();
            // The receiver gets this code before the activity finishes. A null intent sends null
            // extras. The billing response code is the "RESPONSE_CODE" extra: 6 (ERROR) without an
            // intent or extras, 0 (OK) when the extras lack it.
            Bundle extras = data == null ? null : data.getExtras();
            int responseCode = extras == null ? 6 : extras.getInt("RESPONSE_CODE", 0);
            ResultReceiver receiver = billingActivity.e;
            if (receiver != null) {
               receiver.send(responseCode, data == null ? null : data.getExtras());
            }

            // -1 is Activity.RESULT_OK. A warning is logged when the dialog was not OK or billing
            // did not report 0: resultCode 0 with responseCode 0 logs, while -1 with 0 does not.
            int resultCode = activityResult.getResultCode();
            if (resultCode != -1 || responseCode != 0) {
               Log.w("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
            }

            billingActivity.finish();
            return;
         }
         default: {
            Uri destUri = (Uri) result;
            // Default branch: the result is the destination Uri of the crop. Nothing happens when
            // the crop state, its callbacks or the Uri is null.
            CropPhotoActivity cropTarget = (CropPhotoActivity)(PhotoCropHost) this.target;
            cropTarget.getClass();
            PhotoCropState state = (PhotoCropState) PhotoCropHost.stateStore.get(cropTarget);
            if (state != null) {
               AppCallbacks callbacks = state.callbacks;
               if (callbacks != null) {
                  if (destUri != null) {
                     ArrayList l = new ArrayList();
                     ArrayList l2 = new ArrayList();
                     l2.add(destUri);
                     CropPhotoActivity pa = (CropPhotoActivity) callbacks.target;
                     // The first list is empty. Only the cropped Uri goes in the second.
                     // addPhotos shows the photo itself, as after the selector's result.
                     pa.addPhotos(l, l2);
                  }
               }
            }
            return;
         }
      }
   }
   
   @Override
   public void finish(int reason) {
      AudienceNetworkActivity.access$601((AudienceNetworkActivity)this.target);
   }
   
   @Override
   public void openSettings() {
      int mode = KidzoneSettingActivity.mode;
      KidZoneActivity activity = (KidZoneActivity)this.target;
      // Opens the kid-zone settings screen from the KidZoneActivity target with an explicit intent
      // that carries no extras.
      Intent intent = new Intent(activity, KidzoneSettingActivity.class);
      activity.startActivity(intent);
   }
   
   @Override
   public void onStartChange(float value) {}

   @Override
   public void onStopChange(float value) {}

   @Override
   public void onBitmapDecoded(Bitmap bitmap) {
      // The loader's fields hold the parts used here: target is the BitmapPresenter, items is the
      // AssetLoadCallback to answer, and skus is the Rect passed on.
      StickerAssetLoader loader = (StickerAssetLoader)this.target;
      if (bitmap == null) {
         Log.e("ContentUriAsset", "There was an error decoding the asset's full bitmap with content URI: " + ((BitmapPresenter)loader.target).uri);
         BitmapPresenter presenter = (BitmapPresenter)loader.target;
         presenter.getClass();
         // A failed decode still answers the callback, with null, so the caller gets a reply
         // either way.
         AssetDecoder.deliverBitmap((AssetLoadCallback)loader.items, null);
      } else {
         Executor executor = BitmapPresenter.executor;
         AssetLoadCallback callback = (AssetLoadCallback)loader.items;
         Rect rect = (Rect)loader.skus;
         // A decoded bitmap goes, with the callback and the Rect, into a DispatchTask run on the
         // shared BitmapPresenter.executor, with this instance as its first argument.
         DispatchTask task = new DispatchTask(this, callback, bitmap, rect, 3);
         executor.execute(task);
      }
   }

   @Override
   public void showToast() {
      KidZoneActivity activity = (KidZoneActivity)this.target;
      ToastUtils.makeText(activity, 2132017855, 0).show();
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)((Toolbar)this.target).getLayoutParams();
      // The toolbar's top margin follows the stable top inset, which keeps it below the system
      // bars. The insets are returned unchanged, so this listener consumes none of them.
      params.topMargin = insets.getStableInsetTop();
      return insets;
   }
   
   @Override
   public void onComplete() {
      // Type 6 shows page 1 of MineTabActivity and 7 shows page 1 of ThemeTabActivity. Any other
      // type moves WallpaperTabActivity to page 0.
      switch (this.type) {
         case 6:
            ((MineTabActivity)this.target).setCurrentPage(1);
            break;
         case 7:
            ((ThemeTabActivity)this.target).setCurrentPage(1);
            break;
         default:
            ((WallpaperTabActivity)this.target).setCurrentPage(0);
            break;
      }
   }
   
   @Override
   public void onValueChanged(float scale) {
      IconMaskSectionController controller = (IconMaskSectionController)this.target;
      // Only the first selected option takes the new scale, and only then is an update posted.
      // With an empty selection the slider value is ignored.
      if (controller.selected.size() > 0) {
         ((IconMaskOption)controller.selected.get(0)).scale = scale;
         IconMaskSectionController.postSelectionUpdate(controller);
      }
   }

   /**
    * Marks the controller loaded and hides its progress bar if it has one. It then appends list to
    * wallpapers, keeping earlier entries, refreshes the list and redraws the adapter.
    */
   public void onWallpapersLoaded(ArrayList list) {
      ThemeDownloadController controller = (ThemeDownloadController)this.target;
      controller.loaded = true;
      ContentLoadingProgressBar progressBar = controller.progressBar;
      if (progressBar != null) {
         progressBar.hide();
      }

      for (WallpaperInfo info : (ArrayList<WallpaperInfo>)list) {
         controller.wallpapers.add(info);
      }

      controller.refreshList();
      RecyclerView.Adapter adapter = controller.adapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      // An empty result closes the host activity, when getActivity still returns one.
      if (list.isEmpty()) {
         Activity activity = controller.getActivity();
         if (activity != null) {
            activity.finish();
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      AudienceNetworkActivity.access$1101((AudienceNetworkActivity)this.target, requestCode, resultCode, intent);
   }

   @Override
   public void onBackPressed() {
      AudienceNetworkActivity.access$801((AudienceNetworkActivity)this.target);
   }

   @Override
   public void onConfigurationChanged(Configuration config) {
      AudienceNetworkActivity.access$901((AudienceNetworkActivity)this.target, config);
   }
   
   @Override
   public void onCreate(Bundle bundle) {
      AudienceNetworkActivity.access$001((AudienceNetworkActivity)this.target, bundle);
   }
   
   @Override
   public void onDestroy() {
      AudienceNetworkActivity.access$701((AudienceNetworkActivity)this.target);
   }

   @Override
   public void onError(Throwable error) {
      // A null error skips only the log. The loading bar is hidden and the content view is swapped
      // for the error view either way (8 is View.GONE, 0 is View.VISIBLE).
      if (error != null) {
         Log.e("ClockFragment", "Error loading clockfaces", error);
      }

      ClockFacePickerFragment picker = (ClockFacePickerFragment)this.target;
      picker.loadingBar.hide();
      picker.contentView.setVisibility(8);
      picker.errorView.setVisibility(0);
   }
   
   @Override
   public void onError() {
      int currentType = this.type;
   }

   @Override
   public void onOptionsLoaded(List options) {
      ClockFacePickerFragment picker = (ClockFacePickerFragment)this.target;
      picker.loadingBar.hide();
      
      // A new adapter replaces any earlier one. The listener built from this instance with tag 1
      // receives selections, and updateActive marks the option the manager reports.
      picker.adapter = new ClockFaceAdapter(picker.host, options, true, 1);
      ClockFaceAdapter adapter = picker.adapter;
      OptionSelectedListener listener = new OptionSelectedListener(this, 1);
      adapter.listeners.add(listener);
      ClockFaceAdapter adapter2 = picker.adapter;
      adapter2.updateActive(picker.manager);

      // selectedOption ends as the last active option in list order. Example: options A, B and C
      // with B and C active leaves C.
      for (ClockFaceOption opt : (List<ClockFaceOption>)options) {
         if (opt.isActive(picker.manager)) {
            picker.selectedOption = opt;
         }
      }

      // The first option is used only when none is active and nothing was selected before. An
      // empty list makes get(0) throw IndexOutOfBoundsException.
      if (picker.selectedOption == null) {
         picker.selectedOption = (ClockFaceOption)options.get(0);
      }

      ClockFacePickerFragment.refreshPreview(picker);
   }
   
   @Override
   public void onPause() {
      AudienceNetworkActivity.access$201((AudienceNetworkActivity)this.target);
   }
   
   @Override
   public void onResume() {
      AudienceNetworkActivity.access$301((AudienceNetworkActivity)this.target);
   }
   
   @Override
   public void onSaveInstanceState(Bundle bundle) {
      AudienceNetworkActivity.access$501((AudienceNetworkActivity)this.target, bundle);
   }
   
   @Override
   public void onStart() {
      AudienceNetworkActivity.access$101((AudienceNetworkActivity)this.target);
   }
   
   @Override
   public void onStop() {
      AudienceNetworkActivity.access$401((AudienceNetworkActivity)this.target);
   }

   private void cancelPending() {
   }
   
   private void detachListeners() {
   }
   
   private void releaseBilling() {
   }

   /**
    * General constructor: target may be any object the called methods expect, and type picks their
    * branch.
    */
   public TaggedCallback(final Object target, int type) {
      this.type = type;
   	this.target = target;
   }

   /**
    * Backs loadItem and saveItem. Mode 4 is Context.MODE_MULTI_PROCESS, and type 25 matches no
    * switch case, so switched methods take their defaults.
    */
   public TaggedCallback(Context context) {
      this.type = 25;
   	this.target = context.getSharedPreferences("rahmen_share_pre", 4);
   }
   
   /**
    * Leaves target null until setProducts fills it. Methods that dereference target before then
    * throw NullPointerException.
    */
   public TaggedCallback(int type) {
   	this.type = type;
   }
   
   @Override
   public void onSuccess() {
      // Type 18 refreshes the icon decorator section and 19 closes the icon style fragment's
      // activity. Any other type refreshes the icon back section.
      switch (this.type) {
         case 18: {
            IconDecoratorSection decoratorSection = (IconDecoratorSection)this.target;
            if (decoratorSection.sectionView != null) {
               // Availability comes from the injector's component for the view's context. The
               // result goes to a PostDisplayRunnable posted to the section view, so it runs on
               // that view's UI thread. A section without a view does nothing.
               boolean available = ((ContentUriBuilder)FileCloser.getInjector().getComponent(decoratorSection.sectionView.getContext())).isAvailable();
               PostDisplayRunnable runnable = new PostDisplayRunnable(this, available, 1);
               decoratorSection.sectionView.post(runnable);
            }
            return;
         }
         case 19:
            ((IconStyleFragment)this.target).getActivity().finish();
            return;
         default: {
            IconBackSection backSection = (IconBackSection)this.target;
            if (backSection.sectionView != null) {
               boolean available = ((ContentUriBuilder)FileCloser.getInjector().getComponent(backSection.sectionView.getContext())).isAvailable();
               PostDisplayRunnable runnable = new PostDisplayRunnable(this, available, 2);
               backSection.sectionView.post(runnable);
            }
            return;
         }
      }
   }
   
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      return AudienceNetworkActivity.access$1001((AudienceNetworkActivity)this.target, ev);
   }

   /**
    * Writes item under keys derived from item.id for loadItem to read. item.paths must not be
    * null, since size() is called on it.
    */
   public void saveItem(SavedItem item) {
      List paths = item.paths;
      String hash = item.name;
      int id = item.id;
      // Starts with a lone '|', the empty leading part that loadItem skips when it splits the
      // paths.
      String settings = "|";

      for (int i = 0; i < paths.size(); i++) {
         String path = (String)paths.get(i);
         settings = android.support.v4.media.FloatAndStringSteps.n(android.support.v4.media.FloatAndStringSteps.q(settings), path, "|");
      }

      String value = android.support.v4.media.FloatAndStringSteps.i(settings, hash);
      SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
      // The uri and sourceFile keys are written only when set, and nothing here removes older
      // values under those keys. An earlier save of the same id can therefore leave them in place.
      if (item.uri != null) {
         editor.putString(id + "_uri", item.uri.toString());
      }

      if (!TextUtils.isEmpty(item.sourceFile)) {
         editor.putString(id + "_sourceFile", item.sourceFile);
      }

      // commit writes all the queued keys at once, synchronously on the calling thread.
      editor.putString(id + "", value).commit();
   }

   public void setCallback(String name, MediaCallback cb) {
      // Stores the callback and its name on the H5GameBrowser target, replacing any earlier pair.
      H5GameBrowser station = (H5GameBrowser)this.target;
      station.callback = cb;
      station.callbackName = name;
   }
      
   public void setProducts(ArrayList skuDetailsList) {
      // Rules: the list must not be empty. Apart from "play_pass_subs", every entry must share one
      // product type, or this throws.
      // The billing library's QueryProductDetailsParams.Builder.setProductList makes these checks.
      QueryProductDetailsParams.newBuilder().setProductList(skuDetailsList);
      // Replaces whatever target held before, with a copy that cannot change.
      this.target = Collections.unmodifiableList(new ArrayList(skuDetailsList));
   }

   public void configure(Context c, String[] handlers) {
      H5GameBrowser station = (H5GameBrowser)this.target;
      // configured records that a context and handlers were supplied. Each call overwrites the
      // previous values.
      station.configured = true;
      station.hostContext = c;
      station.handlers = handlers;
   }

   public void setPaths(String[] paths) {
      H5GameBrowser station = (H5GameBrowser)this.target;
      // hasPaths records that paths were supplied. A later call replaces them.
      station.hasPaths = true;
      station.paths = paths;
   }

   /**
    * The Task in target is the shared slot, and its owner field names the task holding it.
    * Finishing marks the task, frees the slot only if this task holds it, and wakes all threads
    * waiting on this instance.
    */
   public synchronized void finishTask(Task task) {
      task.finished = true;
      Task next = ((Task) this.target);
      if (next.owner == task) {
         next.owner = null;
      }

      notifyAll();
   }

   /**
    * Releases the slot exactly as finishTask does, but marks the task aborted instead of finished.
    */
   public synchronized void abortTask(Task task) {
      task.aborted = true;
      Task next = ((Task) this.target);
      if (next.owner == task) {
         next.owner = null;
      }

      notifyAll();
   }

   /**
    * Claims the slot when it is free or already held by task, so repeated claims by the same task
    * succeed. Example: A claims a free slot and gets true, then B gets false, and after
    * finishTask(A) B's claim succeeds.
    */
   public synchronized boolean tryStartTask(Task task) {
      Task p = (Task) this.target;
      if (p.owner == task || p.owner == null) {
         p.owner = task;
         notifyAll();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Applies the same rule as tryStartTask, on the same slot and lock.
    */
   public synchronized boolean tryAcquireTask(Task task) {
      Task p = (Task) this.target;
      if (p.owner == task || p.owner == null) {
         p.owner = task;
         notifyAll();
         return true;
      } else {
         return false;
      }
   }

   /**
    * GL render threads (types 15 and 26) share one EGL context owner, kept on the GLThread held as
    * target. tryStart claims it for thread when it is free or already held by thread.
    */
   public synchronized boolean tryStart(GLThread thread) {
      GLThread owner = (GLThread) this.target;
      if (owner.eglOwner == thread || owner.eglOwner == null) {
         owner.eglOwner = thread;
         notifyAll();
         return true;
      }
      return false;
   }

   /**
    * Makes the same check as tryStart. The nested call re-enters this instance's lock, which Java
    * monitors allow.
    */
   public synchronized boolean tryStartSecondary(GLThread thread) {
      return tryStart(thread);
   }

   /**
    * Called when a render thread ends: drops its EGL ownership and wakes the waiters.
    */
   public synchronized void finish(GLThread thread) {
      GLThread owner = (GLThread) this.target;
      if (owner.eglOwner == thread) {
         owner.eglOwner = null;
      }
      notifyAll();
   }

   /**
    * Releases ownership exactly as finish does. The nested synchronized call re-enters the same
    * lock.
    */
   public synchronized void finishSecondary(GLThread thread) {
      finish(thread);
   }
}
