/*
 * Creates one ownership LiveData (starting false) and one price LiveData (starting null) for every
 * known SKU before connecting, so callers can observe them at once. When setup succeeds, both SKU
 * types are queried for details and for owned purchases. Details fill skuDetails and the price
 * values. Purchases go through processPurchaseList, which acknowledges any unacknowledged purchase
 * before marking it owned. Only purchases from onPurchasesUpdated are flagged new and posted on
 * newPurchase; those found at setup are not. Values are posted rather than set, so an immediate
 * getValue may not yet reflect them.
 */
package com.gardevo.stone.bodymassage.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the Play Billing library: connects, asks the store for the prices of the known SKUs and
 * for the purchases already owned, launches the billing flow and takes purchase updates. Per SKU it
 * exposes whether it is owned and its price (null until the store gives one); a purchase counts as
 * owned once it is acknowledged. New purchases come out as the list of their SKUs.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingDataSource";
    /**
     * Replaced only when a different Application is passed in.
     */
    private static BillingDataSource sInstance;

    private final Application application;
    private final BillingClient billingClient;
    private final List<String> knownInappSKUs;
    private final List<String> knownSubscriptionSKUs;
    /**
     * Keys are exactly the known SKUs, so isPurchased and getSkuPrice return null for any other
     * SKU.
     */
    private final Map<String, MutableLiveData<Boolean>> skuOwned = new HashMap<>();
    private final Map<String, MutableLiveData<String>> skuPrice = new HashMap<>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final MutableLiveData<List<String>> newPurchase = new MutableLiveData<>();

    /**
     * One instance per application. The auto-consume list is taken for the caller's sake; no SKU
     * here is consumed.
     */
    public static synchronized BillingDataSource getInstance(Application application, String[] inappSkus, String[] subscriptionSkus, String[] autoConsumeSkus) {
        // For the same application the existing instance is returned, and the SKU arrays of later
        // calls are ignored.
        if (sInstance == null || sInstance.application != application) {
            sInstance = new BillingDataSource(application, inappSkus, subscriptionSkus);
        }
        return sInstance;
    }

    private BillingDataSource(Application application, String[] inappSkus, String[] subscriptionSkus) {
        this.application = application;
        knownInappSKUs = Arrays.asList(inappSkus);
        knownSubscriptionSKUs = Arrays.asList(subscriptionSkus);
        List<String> skus = new ArrayList<>(knownInappSKUs);
        skus.addAll(knownSubscriptionSKUs);
        for (String sku : skus) {
            skuOwned.put(sku, new MutableLiveData<>(false));
            // Null tells price observers the store has not answered yet.
            skuPrice.put(sku, new MutableLiveData<String>(null));
        }
        // Pending purchases are allowed here, but processPurchaseList only marks purchases whose
        // state is PURCHASED.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On failure nothing is queried: prices stay null and launchBillingFlow finds no details,
        // which is where a reconnect is tried.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "setup: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        querySkuDetails(BillingClient.SkuType.INAPP, knownInappSKUs);
        querySkuDetails(BillingClient.SkuType.SUBS, knownSubscriptionSKUs);
        // bNew is false, so purchases owned at startup set ownership but post no new-purchase
        // message.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) -> processPurchaseList(list, false));
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, list) -> processPurchaseList(list, false));
    }

    /**
     * The next launchBillingFlow connects again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.w(TAG, "billing service disconnected");
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // A null list leaves prices null and launchBillingFlow without details.
            if (list == null) {
                return;
            }
            for (SkuDetails details : list) {
                skuDetails.put(details.getSku(), details);
                // The SKUs asked for are all keys of skuPrice.
                skuPrice.get(details.getSku()).postValue(details.getPrice());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Cancelled or failed purchase results are dropped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            processPurchaseList(list, true);
        }
    }

    private void processPurchaseList(List<Purchase> list, boolean bNew) {
        if (list == null) {
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (purchase.isAcknowledged()) {
                setOwned(purchase, bNew);
            } else {
                // Ownership is only set after a successful acknowledgement; if it fails, the SKU
                // stays not owned until a later query finds it.
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        setOwned(purchase, bNew);
                    }
                });
            }
        }
    }

    private void setOwned(Purchase purchase, boolean bNew) {
        // Only known SKUs are kept; a purchase of "premium" plus an unknown SKU yields
        // ["premium"].
        List<String> skus = new ArrayList<>();
        for (String sku : purchase.getSkus()) {
            if (skuOwned.containsKey(sku)) {
                skuOwned.get(sku).postValue(true);
                skus.add(sku);
            }
        }
        // A purchase with no known SKU posts nothing.
        if (bNew && !skus.isEmpty()) {
            newPurchase.postValue(skus);
        }
    }

    /**
     * Does nothing until the store has given the SKU's details.
     */
    public void launchBillingFlow(Activity activity, String sku) {
        SkuDetails details = skuDetails.get(sku);
        if (details == null) {
            Log.e(TAG, "no details from the store for " + sku);
            // Reconnecting lets setup run its queries again, so a later call can find the details.
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
            }
            return;
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    public LiveData<Boolean> isPurchased(String sku) {
        return skuOwned.get(sku);
    }

    public LiveData<String> getSkuPrice(String sku) {
        return skuPrice.get(sku);
    }

    public LiveData<List<String>> getNewPurchases() {
        return newPurchase;
    }
}
