/*
 * Shows a purchase screen with a horizontal carousel of feature images and buttons for a full
 * one-time unlock and for ad removal, and drives the purchases through BillingManager. onCreate
 * fills the image list, restores cached prices onto the buttons and registers a receiver for
 * purchase-failure broadcasts. Once billing setup finishes, price queries go out through either
 * the product-details path or the older SKU path, and both responses write fresh prices to the
 * buttons and cache them. A button click sets a flag before starting a purchase flow. That flag
 * decides which failure toast the receiver shows, and onPurchasesUpdated records what was bought
 * through Security.
 */
package com.zenviren.launcher.prime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.billing.BillingManager;
import com.zenviren.launcher.billing.BillingManager$BillingUpdatesListener;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.databinding.ActivityPrimeBinding;
import com.zenviren.launcher.databinding.ActivityPrimeItemBinding;
import com.zenviren.launcher.util.Themes;

import common.CollectionUtils;
import app.theme.util.ToastUtils;
import app.core.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import config.BuildFlags;

public class PrimeActivity extends AppCompatActivity implements BillingManager$BillingUpdatesListener, SkuDetailsResponseListener, View.OnClickListener, ProductDetailsResponseListener {

    private BroadcastReceiver mBroadcastReceiver;
    ActivityPrimeBinding binding;
    BillingManager mBillingManager;
    private final ArrayList<String> features = new ArrayList<>();
    private final ArrayList<Integer> featureImages = new ArrayList<>();
    /**
     * Right-side gap in pixels between carousel items, set in onCreate from 8dp and read by both
     * the item decoration and the adapter's size calculation.
     */
    private int rvItemPadding = 0;
    /**
     * Set just before a purchase flow starts and cleared by the failure receiver, so a failure
     * broadcast produces a toast only for a flow this screen began.
     */
    private boolean noAdBtClick;
    private boolean primeBtClick;

    /**
     * Handles the buy and ad-free buttons. A prime user reaches the already-bought toast at the
     * end instead of a purchase flow, while the watch button or any other view returns without
     * action.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.buyBt) {
            if (!Themes.isPrimeUser(this)) {
                primeBtClick = true;
                mBillingManager.initiatePurchaseFlow("newlook_prime_all", "inapp");
                return;
            }
        } else {
            if (v == binding.watchBt || v != binding.noAdBt) {
                return;
            }
            if (!Themes.isPrimeUser(this)) {
                // Ad removal is already recorded locally, so the user is thanked rather than sent
                // into a second purchase of the same item.
                boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
                if (isRemoveAd) {
                    Toast.makeText(this, "You had remove AD, Thanks!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Set before the flow starts so the failure receiver knows which purchase to
                // report.
                noAdBtClick = true;
                mBillingManager.initiatePurchaseFlow("newlook_ad_free", "inapp");
                return;
            }
        }
        Toast.makeText(this, R.string.prime_pro_had_buy, Toast.LENGTH_LONG).show();
    }

    /**
     * featureImages must be filled before the adapter is attached, since getItemCount and
     * onBindViewHolder read it, and the billing manager is created before the click listeners that
     * call into it.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLoveLauncher = Utilities.IS_LOVE_LAUNCHER;
        features.add(getResources().getString(R.string.item_ttl_prime));
        features.add(getResources().getString(R.string.item_ttl_icon));
        features.add(getResources().getString(R.string.item_ttl_hiden));
        features.add(getResources().getString(R.string.item_ttl_gesture));
        features.add(getResources().getString(R.string.item_ttl_customization));
        features.add(getResources().getString(R.string.item_ttl_persnalization));
        features.add(getResources().getString(R.string.item_ttl_pro_theme));
        // Each branch adds seven drawables, one per carousel page; the flavours differ only in
        // which images appear and in what order.
        if (isLoveLauncher) {
          featureImages.add(2131232563);
          featureImages.add(R.drawable.prime_couple);
          featureImages.add(R.drawable.prime_flower);
          featureImages.add(2131232566);
          featureImages.add(R.drawable.prime_hide);
          featureImages.add(R.drawable.prime_paper);
          featureImages.add(R.drawable.prime_theme);
        }else {
          boolean IS_ARIES_LAUNCHER = Utilities.IS_ARIES_LAUNCHER;
          featureImages.add(R.drawable.prime_paper);
          if (IS_ARIES_LAUNCHER) {
              featureImages.add(R.drawable.prime_hide);
              featureImages.add(R.drawable.prime_theme);
              featureImages.add(R.drawable.prime_flower);
              featureImages.add(R.drawable.prime_paw);
              featureImages.add(R.drawable.recharge);
              featureImages.add(R.drawable.prime_couple);
          } else {
              featureImages.add(R.drawable.prime_couple);
              featureImages.add(R.drawable.recharge);
              featureImages.add(R.drawable.prime_paw);
              featureImages.add(R.drawable.prime_theme);
              featureImages.add(R.drawable.prime_hide);
              featureImages.add(R.drawable.prime_flower);
          }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prime);
        BuildFlags.setTransparentStatusBar(getWindow());
        BuildFlags.setTransparentNavigationBar(getWindow());
        binding.getRoot().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public final WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                // Top padding is cleared and the bottom padding becomes the system bottom inset
                // plus the existing bottom padding, so content sits above the navigation bar drawn
                // under the transparent bars set above.
                v.setPadding(v.getPaddingLeft(), 0,  v.getPaddingLeft(), insets.getSystemWindowInsetBottom() + v.getPaddingBottom());
                return insets;
            }
        });
        // Passes this activity twice; it implements the billing updates listener whose callbacks
        // appear further down.
        mBillingManager = new BillingManager(this, this);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        binding.noAdBt.setOnClickListener(this);
        binding.buyBt.setOnClickListener(this);
        binding.watchBt.setOnClickListener(this);
        // Prices cached by an earlier query are shown at once; an empty string means nothing is
        // cached and the layout's own text stays.
        String removeAdPrice = PreferenceManager.getDefaultSharedPreferences(this).getString("remove_ad_price", "");
        if (!TextUtils.isEmpty(removeAdPrice))
            binding.noAdBt.setText(removeAdPrice);
        String onTimePrice = PreferenceManager.getDefaultSharedPreferences(this).getString("one_time_price", "");
        if (!TextUtils.isEmpty(onTimePrice)) {
            binding.buyBt.setText(onTimePrice);
        }else {
            // With nothing cached, only the love launcher flavour gets a fixed fallback label,
            // shown until the price query answers.
            if (isLoveLauncher)  binding.buyBt.setText("$9.9");
        }
        // noAdBtClick is checked before primeBtClick, and clearing the flag means a repeated
        // broadcast shows no second toast.
        mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (mBillingManager != null) {
                        if (noAdBtClick) {
                            noAdBtClick = false;
                            ToastUtils.makeText(PrimeActivity.this, R.string.purchase_fail, Toast.LENGTH_LONG).show();
                        } else if (primeBtClick) {
                            primeBtClick = false;
                            ToastUtils.makeText(PrimeActivity.this, R.string.purchase_fail, Toast.LENGTH_LONG).show();
                        }
                        intent.getIntExtra("fail_code", -1);
                    }
                }
            };
        // The action is this class name joined to the suffix, and the receiver is not exported, so
        // only broadcasts from inside the app with that exact action reach it.
        ContextCompat.registerReceiver(this, this.mBroadcastReceiver, new IntentFilter(getClass().getName() + "com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // On this screen the carousel replaces the message container.
        binding.primeFeatureRv.setVisibility(View.VISIBLE);
        binding.primeMsgContainer.setVisibility(View.GONE);
        binding.primeFeatureRv.setAdapter(new Adapter(this));
        binding.primeFeatureRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvItemPadding = Utilities.pxFromDp(8f, getResources().getDisplayMetrics());
        binding.primeFeatureRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a right gap is added, and it is added after the last item too.
                outRect.right = rvItemPadding;
            }
        });
    }

    /**
     * Only successful responses update prices. The list goes to ProductPriceUpdater through
     * runOnUiThread because that class changes button views.
     */
    @Override
    public final void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            runOnUiThread(new ProductPriceUpdater(this, list));
        }
    }

    /**
     * A yearly or monthly subscription or the full unlock counts as a prime purchase, while the
     * ad-free item only records ad removal. For example, a list holding just newlook_ad_free calls
     * setRemoveAd, then setSubscribed(false), and shows no toast. A null list changes nothing, but
     * an empty list still sets subscribed to false.
     */
    @Override
    public final void onPurchasesUpdated(ArrayList<Purchase> purchases) {
        boolean findAny = false;
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getProducts().contains("pie_launcher_subscription_yearly") || purchase.getProducts().contains("love_launcher_monthly_subs")) {
                    findAny = true;
                } else if (purchase.getProducts().contains("newlook_prime_all")) {
                    Security.setPruchased(this);
                    findAny = true;
                } else if (purchase.getProducts().contains("newlook_ad_free")) {
                    Security.setRemoveAd(this);
                }
            }

            Security.setSubscribed(this, findAny);
            if (findAny) {
                Toast.makeText(this, R.string.prime_pro_had_buy, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * On the legacy SKU path each SKU gets its own UI-thread task. Only the two in-app IDs update
     * a button and its cached price; subscription SKUs and null entries are skipped.
     */
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && CollectionUtils.isNotEmpty(skuDetailsList)) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails sku = skuDetailsList.get(i);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (sku != null) {
                            if (TextUtils.equals("newlook_prime_all", sku.getSku())) {
                                binding.buyBt.setText(sku.getPrice());
                                String price = sku.getPrice();
                                PrefsManager.getInstance(PrimeActivity.this).putString(PrefsManager.getPrefsName(PrimeActivity.this), "one_time_price", price);
                            } else if (TextUtils.equals("newlook_ad_free", sku.getSku())) {
                                binding.noAdBt.setText(sku.getPrice());
                                String price = sku.getPrice();
                                PrefsManager.getInstance(PrimeActivity.this).putString(PrefsManager.getPrefsName(PrimeActivity.this), "remove_ad_price", price);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows one image per featureImages entry. As an inner class it reads featureImages and
     * rvItemPadding directly.
     */
    private class Adapter extends RecyclerView.Adapter<Holder> {
        final PrimeActivity activity;

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Roughly two items per screen width, with a 360:640 aspect ratio
            int w = (int) ((activity.binding.primeFeatureRv.getMeasuredWidth() - rvItemPadding * 2) / 2.1);
            // For example, a 1080 px wide list with rvItemPadding 22 gives w = (1080 - 44) / 2.1 =
            // 493 after truncation, and h = 493 / 360 * 640 = 876.
            int h = (int) (w / 360f * 640f);
            // Sizes are set on every bind, so a recycled view picks up the current list width.
            lp.width = w;
            lp.height = h;
            holder.itemBinding.iv.setImageResource(featureImages.get(position));
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ActivityPrimeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_prime_item, parent, false, null);
            return new Holder(binding);
        }

        Adapter(PrimeActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return featureImages.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        private final ActivityPrimeItemBinding itemBinding;

        public Holder(ActivityPrimeItemBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

    /**
     * Launches this screen from any context with a flag set on the intent. Any exception from
     * startActivity is caught and ignored, so the call never throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivity.class);
        intent.setFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Requests prices for the two in-app items and the two subscriptions. With product-details
     * support, one combined query answers in onProductDetailsResponse. Otherwise two SKU queries,
     * in-app first and then subs, answer in onSkuDetailsResponse.
     */
    @Override
    public final void onBillingClientSetupFinished() {
        if (mBillingManager != null) {
            if (mBillingManager.areProductsDetailsSupported()) {
                ArrayList inapp = new ArrayList();
                inapp.add("newlook_prime_all");
                inapp.add("newlook_ad_free");
                ArrayList subscription = new ArrayList();
                subscription.add("pie_launcher_subscription_yearly");
                subscription.add("love_launcher_monthly_subs");
                mBillingManager.queryProductDetailsAsync(inapp, subscription, this);
            } else {
                ArrayList inapp = new ArrayList();
                inapp.add("newlook_prime_all");
                inapp.add("newlook_ad_free");
                mBillingManager.querySkuDetailsAsync("inapp", inapp, this);
                ArrayList subscription = new ArrayList();
                subscription.add("pie_launcher_subscription_yearly");
                subscription.add("love_launcher_monthly_subs");
                mBillingManager.querySkuDetailsAsync("subs", subscription, this);
            }
        }
    }

    /**
     * Unregisters the failure receiver, ignoring any exception from that call, and resets
     * PrimeProActivity.lastClickPrimeKey to an empty string.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (this.mBroadcastReceiver != null) {
                unregisterReceiver(this.mBroadcastReceiver);
            }
        } catch (Exception e) {
        }
        PrimeProActivity.lastClickPrimeKey = "";
    }
}
