/*
 * One listener class that callers fill in differently, so the meaning of target, items and skus
 * depends on which method is called; the casts fix that meaning. It turns decoded asset sizes into
 * a bitmap decode. It forwards progress and focus changes to a wrapped AssetStateListener. On a
 * grid click it downloads a sticker file and adds a sticker. It also assembles billing flow
 * parameters and, for type 3, formats three strings.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.imageselector.holder.AssetStateListener;
import app.asset.AssetLoadCallback;
import app.asset.BitmapPresenter;
import app.asset.ContentUriAssetListener;
import photo.PhotoItem;
import app.sticker.Sticker;
import diy.DiyPaths;
import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;
import app.wallpaper.list.OnItemClickListener;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.wallpaper.module.OrientationConsumer;
import com.android.wallpaper.module.ThemeClickListener;
import com.renmeria.RenmeRiaEdit;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StickerAssetLoader implements OnItemClickListener, AssetStateListener, ContentUriAssetListener {

    public final int type;
    public Object target;
    public Object items;
    public Object skus;

    public StickerAssetLoader(int i2) {
        this.type = i2;
    }

    @Override
    public void onAssetSizeDecoded(Point res) {
        BitmapPresenter asset = (BitmapPresenter) this.target;
        // Null dimensions mean the raw size could not be read. The callback still receives a null
        // bitmap, so it is not left waiting.
        if (res == null) {
            Log.e("ContentUriAsset", "There was an error decoding the asset's raw dimensions with content URI: " + asset.uri);
            ((AssetLoadCallback) this.items).onBitmapDecoded(null);
        } else {
            // The bitmap is decoded at the full raw size, and the result goes to a TaggedCallback
            // wrapping this loader.
            asset.decodeBitmap(res.x, res.y, new TaggedCallback((Object) this, 14));
        }
    }

    @Override
    public void onProgress(int i2) {
        AssetStateListener listener = (AssetStateListener) this.items;
        if (listener != null) {
            listener.onProgress(i2);
        }
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        if (!isFocused) {
            // The wallpaper setter lets go of the orientation it held for the activity.
            ThemeClickListener setter = (ThemeClickListener) this.target;
            setter.pendingOrientation.ifPresent(new OrientationConsumer(setter, (Activity) this.skus));
        }
        AssetStateListener listener = (AssetStateListener) this.items;
        if (listener != null) {
            listener.onFocusChanged(isFocused);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Does the same as the plain sticker click, plus a background download of the item's file
        // into the live sticker folder.
        RenmeRiaEdit edit = (RenmeRiaEdit) this.target;
        edit.dirty = Boolean.TRUE;
        PhotoItem item = ((List<PhotoItem>) this.items).get(position);
        if (item != null) {
            String fileUrl = item.url;
            StickerZipExtractTask task = new StickerZipExtractTask(0);
            task.context = edit;
            if (!new File(DiyPaths.liveStickerUnzipPath).exists()) {
                // mkdir creates only the last folder, so the parent of liveStickerUnzipPath must
                // already exist.
                new File(DiyPaths.liveStickerUnzipPath).mkdir();
            }
            try {
                task.source = new URL(fileUrl);
                // The local name is the last segment of the URL's path and query. For example, a
                // path ending in /packs/star.zip gives star.zip inside the live sticker folder. A
                // malformed URL is printed and does not stop the rest of the click.
                task.file = new File(DiyPaths.liveStickerUnzipPath, new File(((URL) task.source).getFile()).getName());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The task runs on the shared thread pool, and the sticker below is added at once
            // without waiting for it.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            AppUtils.logEvent(edit, "diy_wallpaper_add_sticker");
            if (item.loaded) {
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                String str = item.name;
                Boolean bool = (Boolean) this.skus;
                Sticker sticker = RenmeRiaEdit.addSticker(edit, bitmap, str, bool);
                edit.selectedStickers.add(sticker);
            } else {
                ToastUtils.makeToast(2132018159, edit).show();
            }
        }
    }

    /**
     * The purchase-flow parameters for the products in items (ProductDetailsParams) or the SKUs in
     * skus (SkuDetails); exactly one of the two lists must be non-empty. The billing library's
     * BillingFlowParams.Builder makes the checks and throws IllegalArgumentException otherwise.
     */
    public BillingFlowParams buildBillingFlowParams() {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // Only the first SkuDetails entry in skus is passed on.
        if (this.skus != null && !((ArrayList) this.skus).isEmpty()) {
            builder.setSkuDetails((SkuDetails) ((ArrayList) this.skus).get(0));
        }
        if (this.items != null) {
            builder.setProductDetailsParamsList((ArrayList) this.items);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 3:
                // For example, items "1012", skus "10" and target "60" give
                // |pressure:1012|rising:null|visibility:10|humidity:60. The rising part is always
                // null.
                return "|pressure:" + (String) this.items + "|rising:null|visibility:" + (String) this.skus + "|humidity:" + (String) this.target;
            default:
                return super.toString();
        }
    }

    /**
     * Fields are assigned in argument order: target, items, skus. The one-argument constructor
     * leaves all three null.
     */
    public StickerAssetLoader(int i2, Object obj, Object obj2, Object obj3) {
        this.type = i2;
        this.target = obj;
        this.items = obj2;
        this.skus = obj3;
    }
}
