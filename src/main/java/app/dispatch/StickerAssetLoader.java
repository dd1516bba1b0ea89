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

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.y_2;
import com.android.wallpaper.module.e0;
import com.android.wallpaper.module.h0_2;
import com.renmeria.RenmeRiaEdit;
import com.google.android.gms.internal.play_billing.zzai;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One class serves several roles. target, items and skus hold different types depending on which
 * method the caller uses. type only matters in toString.
 */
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
        // A null size means the raw dimensions could not be read, and the callback gets a null
        // bitmap instead of a decode.
        if (res == null) {
            Log.e("ContentUriAsset", "There was an error decoding the asset's raw dimensions with content URI: " + asset.uri);
            ((AssetLoadCallback) this.items).onBitmapDecoded(null);
        } else {
            // Decodes at the asset's full raw width and height.
            asset.decodeBitmap(res.x, res.y, new TaggedCallback((Object) this, 14));
        }
    }

    @Override
    public void onProgress(int i2) {
        // items may be null here, and then progress is dropped.
        AssetStateListener listener = (AssetStateListener) this.items;
        if (listener != null) {
            listener.onProgress(i2);
        }
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        // The extra work runs only when focus is lost. Forwarding below happens for both states.
        if (!isFocused) {
            h0_2 listener = (h0_2) this.target;
            listener.f.ifPresent(new e0(listener, (Activity) this.skus));
        }
        AssetStateListener listener = (AssetStateListener) this.items;
        if (listener != null) {
            listener.onFocusChanged(isFocused);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        RenmeRiaEdit edit = (RenmeRiaEdit) this.target;
        edit.dirty = Boolean.TRUE;
        PhotoItem item = ((List<PhotoItem>) this.items).get(position);
        if (item != null) {
            String fileUrl = item.url;
            StickerZipExtractTask task = new StickerZipExtractTask(0);
            task.context = edit;
            // mkdir creates only the last directory, so the parent of stickerDir must already
            // exist.
            if (!new File(DiyPaths.liveStickerUnzipPath).exists()) {
                new File(DiyPaths.liveStickerUnzipPath).mkdir();
            }
            try {
                task.source = new URL(fileUrl);
                // The local name is the last path segment of the URL's file part. For example
                // "/s/pack.zip" saves as "pack.zip" in stickerDir. Any query string stays in the
                // name.
                task.file = new File(DiyPaths.liveStickerUnzipPath, new File(task.source.getFile()).getName());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The download starts before the availability check, so it runs even for items that
            // end in the toast.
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

    public com.android.billingclient.api.i buildBillingFlowParams() {
        // Exactly one of skus and items must be non-empty. Both lists are read as ArrayLists.
        boolean hasSkuList = this.skus != null && !((ArrayList) this.skus).isEmpty();
        boolean hasProductList = this.items != null && !((ArrayList) this.items).isEmpty();
        if (hasSkuList || hasProductList) {
            if (hasSkuList && hasProductList) {
                throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
            } else {
                if (hasSkuList) {
                    if (((ArrayList) this.skus).contains((Object) null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }

                    // With more than one SKU, all must share the first SKU's type and package
                    // name. A "play_pass_subs" entry on either side skips the comparison.
                    if (((ArrayList) this.skus).size() > 1) {
                        y_2 sku = (y_2) ((ArrayList) this.skus).get(0);
                        String productType = sku.c();
                        ArrayList skuList = (ArrayList) this.skus;
                        int size = skuList.size();

                        // Element 0 is compared with itself, which always passes.
                        for (int i = 0; i < size; ++i) {
                            y_2 cur = (y_2) skuList.get(i);
                            if (!productType.equals("play_pass_subs") && !cur.c().equals("play_pass_subs") && !productType.equals(cur.c())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }

                        String packageName = sku.b.optString("packageName");
                        skuList = (ArrayList) this.skus;
                        size = skuList.size();

                        for (int i = 0; i < size; ++i) {
                            y_2 cur = (y_2) skuList.get(i);
                            if (!productType.equals("play_pass_subs") && !cur.c().equals("play_pass_subs") && !packageName.equals(cur.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                } else {
                    // If element 0 is null, the loop throws at i = 0 before any field of
                    // productDetails is read.
                    f_2 productDetails = (f_2) ((ArrayList) this.items).get(0);
                    int i;

                    for (i = 0; i < ((ArrayList) this.items).size(); ++i) {
                        f_2 cur = (f_2) ((ArrayList) this.items).get(i);
                        if (cur == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }

                        if (i != 0) {
                            String type = cur.a.d;
                            // Here only the later entry may be "play_pass_subs". A
                            // "play_pass_subs" first entry still requires every other entry to
                            // match it.
                            if (!type.equals(productDetails.a.d) && !type.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }

                    String packageName = productDetails.a.b.optString("packageName");
                    Iterator iterator = ((ArrayList) this.items).iterator();

                    while (iterator.hasNext()) {
                        f_2 cur = (f_2) iterator.next();
                        if (!productDetails.a.d.equals("play_pass_subs")
                                && !cur.a.d.equals("play_pass_subs")
                                && !packageName.equals(cur.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                }

                com.android.billingclient.api.i mBillingFlowParams = new com.android.billingclient.api.i();
                // True only when the first entry of the list in use has a non-empty packageName.
                mBillingFlowParams.a = hasSkuList && !((y_2) ((ArrayList) this.skus).get(0)).b.optString("packageName").isEmpty() || hasProductList && !((f_2) ((ArrayList) this.items).get(0)).a.b.optString("packageName").isEmpty();
                mBillingFlowParams.b = null;
                mBillingFlowParams.c = null;
                com.android.billingclient.api.g updateParamsBuilder = (com.android.billingclient.api.g) this.target;
                // TextUtils.isEmpty(null) is true, so both flags are always false here. The next
                // check therefore throws unless the builder's flag a is set.
                boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldPurchase && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                if (!updateParamsBuilder.a && !hasOldPurchase && !hasExternalTransactionId) {
                    throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                }
                com.android.billingclient.api.h subscriptionUpdateParams = new com.android.billingclient.api.h();
                subscriptionUpdateParams.a = null;
                subscriptionUpdateParams.c = 0;
                subscriptionUpdateParams.b = null;
                mBillingFlowParams.d = subscriptionUpdateParams;
                // The SKU list is copied into a new ArrayList. Without SKUs an empty list is used.
                mBillingFlowParams.f = this.skus != null ? new ArrayList((ArrayList) this.skus) : new ArrayList();
                mBillingFlowParams.g = false;
                mBillingFlowParams.e = this.items != null ? zzai.zzj((ArrayList) this.items) : zzai.zzk();
                return mBillingFlowParams;
            }
        } else {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
    }

    @Override
    public String toString() {
        // Only type 3 has a custom form. Its three fields must then be Strings or null, or the
        // casts throw.
        switch (this.type) {
            case 3:
                return "|pressure:" + (String) this.items + "|rising:null|visibility:" + (String) this.skus + "|humidity:" + (String) this.target;
            default:
                return super.toString();
        }
    }

    public StickerAssetLoader(int i2, Object obj, Object obj2, Object obj3) {
        this.type = i2;
        this.target = obj;
        this.items = obj2;
        this.skus = obj3;
    }
}
