package com.zenviren.launcher.billing;

import app.dispatch.StickerAssetLoader;
import app.dispatch.TaggedCallback;

import android.content.Intent;
import android.text.TextUtils;

import app.misc.AppCallbacks;
import app.theme.util.AppUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.y_2;
import com.zenviren.launcher.prime.PrimeProActivity;

import java.util.ArrayList;

final class BillingManager$PurchaseFlowRunnable implements Runnable {
    final BillingManager outer;
    final String billingType;
    final String skuId;

    public BillingManager$PurchaseFlowRunnable(BillingManager bm, String skuId, String billingType) {
        outer = bm;
        this.skuId = skuId;
        this.billingType = billingType;

        PrimeProActivity.lastClickPrimeKey = skuId;
    }

    @Override
    public final void run() {

        StickerAssetLoader bld = new StickerAssetLoader(1);
        g fpBld = new g();
        fpBld.a = true;
        bld.target = fpBld;

        i fp = null;

        if (outer.areProductsDetailsSupported()) {
            if (!BillingManager.getProductDetailsInApp(outer).isEmpty() || !BillingManager.getProductDetailSub(outer).isEmpty()) {
                // Use the cached product details when one matches the requested id
                if (TextUtils.equals(this.billingType, "inapp")){
                    for (int i = 0; i < BillingManager.getProductDetailsInApp(outer).size(); i++) {
                        q pd = (q) BillingManager.getProductDetailsInApp(outer).get(i);
                        if (TextUtils.equals(skuId, pd.c)) {
                            ArrayList productList = new ArrayList();
                            e productBuilder = new e(0);
                            productBuilder.v(pd);

                            pd.toString();
                            productList.add(productBuilder.q());
                            bld.products = new ArrayList(productList);
                            fp = bld.buildBillingFlowParams();
                            break;
                        }
                    }
                }else {
                    for (int i = 0; i < BillingManager.getProductDetailSub(outer).size(); i++) {
                        q pd = (q) BillingManager.getProductDetailSub(outer).get(i);
                        if (TextUtils.equals(skuId, pd.c)) {
                            ArrayList productList = new ArrayList();
                            e productBuilder = new e(0);
                            productBuilder.v(pd);
                            if (AppUtils.isNotEmpty(pd.h)) {
                                String offerToken = ((p_2)pd.h.get(0)).a;
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                productBuilder.b = offerToken;
                            }
                            pd.toString();
                            productList.add(productBuilder.q());
                            bld.products = new ArrayList(productList);
                            fp = bld.buildBillingFlowParams();
                            break;
                        }
                    }
                }
            }else {
                ArrayList productList = new ArrayList();
                u_2 builder = new u_2(0);
                builder.c = TextUtils.equals("inapp", this.billingType)?"inapp":"subs";
                builder.b = this.skuId;
                productList.add(builder.g());
                TaggedCallback productParams = new TaggedCallback(3);
                productParams.setProducts(productList);
                AppCallbacks queryParams = new AppCallbacks(productParams);
                c_2 bm = BillingManager.getBillingClient(outer);

                bm.d(queryParams, new BillingManager$PurchaseFlowRunnable$1(this, bld));
                return;
            }
        } else {
            if (BillingManager.getSkuDetailsSub(outer).size() > 0) {
                synchronized (BillingManager.getSkuDetailsSub(outer)) {
                    for (int i = 0; i < BillingManager.getSkuDetailsSub(outer).size(); i++) {
                        if (TextUtils.equals(skuId, ((y_2) BillingManager.getSkuDetailsSub(outer).get(i)).b())) {
                            y_2 skuDetails = (y_2) BillingManager.getSkuDetailsSub(outer).get(i);
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(skuDetails);
                            bld.skuDetailsParams = arrayList;
                            fp = bld.buildBillingFlowParams();
                            break;
                        }
                    }
                }
            } else if (BillingManager.getSkuDetailsInApp(outer).size() > 0) {
                synchronized (BillingManager.getSkuDetailsInApp(outer)) {
                    for (int i = 0; i < BillingManager.getSkuDetailsInApp(outer).size(); i++) {
                        if (TextUtils.equals(skuId, ((y_2) BillingManager.getSkuDetailsInApp(outer).get(i)).b())) {
                            y_2 skuDetails = (y_2) BillingManager.getSkuDetailsInApp(outer).get(i);
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(skuDetails);
                            bld.skuDetailsParams = arrayList;
                            fp = bld.buildBillingFlowParams();
                            break;
                        }
                    }
                }
            }

            if (fp == null){
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.skuId);
                ArrayList skuList = new ArrayList(arrayList);
                String itemType = this.billingType;
                c_2 bm = BillingManager.getBillingClient(outer);

                if (itemType == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                e paramsBuilder = new e(1);
                paramsBuilder.b = itemType;
                paramsBuilder.c = skuList;
                bm.f(paramsBuilder, new BillingManager$PurchaseFlowRunnable$2(this));
                return;
            }
        }
        if (fp != null)
        {
            int i;
            i = BillingManager.getBillingClient(outer).c(BillingManager.getActivity(outer), fp).a;
            if (i == 0) {
                return;
            }
        }

        Intent intent = new Intent(outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(outer).sendBroadcast(intent);
    }


}
