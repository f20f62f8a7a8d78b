/*
 * Runs in-app purchases through the Google Play BillingClient and reports their outcomes to an
 * IBillingCallback. bind registers lifecycle hooks that create and connect the client on the first
 * start. Only after a successful connection is setup marked done, the Consumer built and any early
 * requestData call replayed. requestData splits product IDs into consumable and non-consumable
 * sets, and those sets decide whether a verified purchase is queued for acknowledgement or handed
 * to the Consumer. Both queues send one request at a time and chain the next request from the
 * previous response listener.
 */
package com.welletec.fatappframework.billing;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welletec.fatappframework.FatAppBilling;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.billing.util.Security;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also serves as the client's purchase-update listener, registered in createClient, so flow
 * results arrive in onPurchasesUpdated.
 */
class BillingManager implements IBilling, PurchasesUpdatedListener {

    private static final String kTag = "IABGoogle3";

    private final IBillingCallback mCallback;
    private final String mUserID;
    private BillingClient mBillingClient;
    /**
     * Stored by bind and only written to the debug log in launchPurchaseFlow.
     */
    private int mRequestCode;
    /**
     * Set once, on the first setup result of OK. requestData defers until then, and startPurchase,
     * restorePurchases and cancelPurchases return false until then. It also stops a reconnect from
     * rebuilding the Consumer.
     */
    private boolean mHelperSetUpDone;
    /**
     * Holds a requestData call made before setup finished; it is replayed once in
     * onBillingSetupFinished and then cleared, and a second early call overwrites the first.
     */
    private List<String> mDeferredDataRequest_productIdsStartingWithConsumables;
    private int mDeferredDataRequest_nConsumables;
    /**
     * Kept up to date by the connection listener; updatePurchaseMap returns the disconnected code
     * instead of querying while this is false.
     */
    private boolean mBillingClientConnected = false;
    /**
     * Product ID of the last launched purchase flow. The cancel and error branches of
     * onPurchasesUpdated use it to name the product, since they don't read the purchase list; it
     * is reset to empty after every update.
     */
    private String mPurchaseRequiresResponse = "";
    /**
     * Filled by requestData and never shrunk. A product in neither set is verified in
     * handlePurchases but neither acknowledged nor consumed.
     */
    private Set<String> mConsumableProductIds = new HashSet<>(16);
    private Set<String> mNonConsumableProductIds = new HashSet<>(16);
    /**
     * Product ID to owned purchase, rebuilt by updatePurchaseMap on each OK result with
     * signature-valid purchases only; on any other result the old contents stay.
     */
    private Map<String, Purchase> mPurchaseMap = new HashMap<>();
    /**
     * Purchases waiting to be acknowledged, drained one at a time by PollAcknowledgements.
     */
    private Set<Purchase> mAcknowledgeSet = new HashSet<>(8);
    /**
     * The purchase whose acknowledgement is in flight; the ack listener reads it to name the
     * product in its callback.
     */
    private Purchase mCurrentAcknowledgement;

    /**
     * Loaded in createClient and passed to Security.verifyPurchase for every signature check.
     */
    private String mSignatureBase64;

    /**
     * Turned on in createClient when FatAppBilling.gLogActivity is set; it gates only logDebug,
     * while logError and logWarn always write.
     */
    boolean mDebugLog = false;
    String mDebugTag = "IabHelper";

    /**
     * Takes one purchase out of the set and acknowledges it; the listener calls back here, so
     * acknowledgements run as a chain until the set is empty.
     */
    private void PollAcknowledgements() {
        if(mAcknowledgeSet.isEmpty()){
            return;
        }
        mCurrentAcknowledgement = mAcknowledgeSet.iterator().next();
        // Removed before the async call, so the next poll from the listener picks a different
        // purchase.
        mAcknowledgeSet.remove((mCurrentAcknowledgement));
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.b().b(mCurrentAcknowledgement.c()).a();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
    }

    private AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            int responseCode = billingResult.b();
            // ITEM_ALREADY_OWNED still counts as success, but isNewPurchase is true only for OK;
            // for example, a result code of ITEM_ALREADY_OWNED gives onPurchaseSuccess(id, false).
            if(responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                mCallback.onPurchaseSuccess(mCurrentAcknowledgement.e(), (responseCode == BillingClient.BillingResponseCode.OK));
            }
            else {
                mCallback.onPurchaseFailed(mCurrentAcknowledgement.e());
            }
            // Continues the chain whatever the result, so one failure does not stall the rest of
            // the set.
            PollAcknowledgements();
        }
    };

    /**
     * Runs consume requests strictly one at a time and deduplicates them by product ID. mRequested
     * holds IDs queued or in flight, and mResumed and mCancelled record which path claimed an ID
     * so that callbacks are not repeated. mWaiting is the queue, and mSubmitted holds the single
     * in-flight purchase.
     */
    private class Consumer {

        Set<String> mRequested = new HashSet<>();
        Set<String> mResumed = new HashSet<>();
        Set<String> mCancelled = new HashSet<>();

        Set<Purchase> mWaiting = new HashSet<>();
        Set<Purchase> mSubmitted = new HashSet<>();

        /**
         * Does nothing while a consume is in flight or nothing waits; otherwise it moves one
         * purchase from waiting to submitted and sends it.
         */
        private void poll() {
            if (!mSubmitted.isEmpty() || mWaiting.isEmpty()) {
                return;
            }

            Purchase purchase = mWaiting.iterator().next();
            mSubmitted.add(purchase);
            mWaiting.remove(purchase);

            ConsumeParams consumeParams = ConsumeParams.b().b(purchase.c()).a();

            ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                    // Reads the single submitted purchase instead of matching the token, which
                    // holds because poll never submits a second one before this clears the set.
                    post(mSubmitted.iterator().next(), billingResult);
                    mSubmitted.clear();
                    // Chains the next waiting purchase, so a queue of three is consumed in three
                    // sequential round trips.
                    poll();
                }
            };

            mBillingClient.consumeAsync(consumeParams, consumeListener);
        }

        /**
         * Reports the consume result unless the product was queued through cancel, then clears the
         * product from all three trackers so a later call can queue it again.
         */
        private void post(Purchase purchase, BillingResult billingResult) {

            String productID = purchase.e();

            if (!mCancelled.contains(productID)) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    mCallback.onPurchaseSuccess(productID, true);
                } else {
                    mCallback.onPurchaseFailed(productID);
                }
            } else {
                Log.d(kTag, "Cancelled purchase: " + productID);
            }

            mCancelled.remove(productID);
            mResumed.remove(productID);
            mRequested.remove(productID);

        }

        /**
         * Marks each product as cancelled and queues it unless it is already requested. For
         * example, if product A was queued by resume and is still in flight, cancel only marks it,
         * and post then logs it and skips the callback.
         */
        void cancel(Set<Purchase> purchases) {

            for (Purchase purchase : purchases) {

                String productID = purchase.e();

                if (!mCancelled.contains(productID)) {

                    mCancelled.add(productID);

                    if (!mRequested.contains(productID)) {
                        mWaiting.add(purchase);
                        mRequested.add(productID);
                    }
                }
            }

            poll();
        }

        /**
         * Sends onPurchaseInProgress only the first time a product is resumed; a repeat resume
         * before its consume finishes sends nothing and does not queue it twice.
         */
        void resume(Set<Purchase> purchases) {

            for (Purchase purchase : purchases) {

                String productID = purchase.e();

                if (!mResumed.contains(productID)) {

                    mCallback.onPurchaseInProgress(purchase.e());
                    mResumed.add(productID);

                    if (!mRequested.contains(productID)) {
                        mWaiting.add(purchase);
                        mRequested.add(productID);
                    }
                }
            }

            poll();
        }

        /**
         * Sends no in-progress callback, because startPurchase has already sent one before calling
         * this.
         */
        void start(Purchase purchase) {

            String productID = purchase.e();

            if (!mRequested.contains(productID)) {
                mWaiting.add(purchase);
                mRequested.add(productID);
                poll();
            }
        }

    }

    /**
     * Null until the first successful setup; it is built in onBillingSetupFinished.
     */
    private Consumer mConsumer;

    BillingManager(IBillingCallback callback, String userID) {
        mCallback = callback;
        mUserID = userID;
    }

    /**
     * Called from onStart only while mBillingClient is null, so the client and its connection are
     * made once per manager.
     */
    private void createClient() {

        mSignatureBase64 = FatAppProcess.getInstance().getNativeConfigString(45654);

        if (FatAppBilling.gLogActivity) {
            mDebugLog = true;
            mDebugTag = kTag + "-Helper";
        }


        // Builds the client on the current activity with this manager as the purchase listener.
        mBillingClient = BillingClient.newBuilder(Lifecycle.gActivity)
                .b()
                .setListener(this)
                .a();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                logDebug("Billing service connected.");
                // Marks the client as connected even when the result code is not OK; setup itself
                // goes ahead only on OK.
                mBillingClientConnected = true;
                // The !mHelperSetUpDone check means a reconnect keeps the existing Consumer and
                // its queues, and does not send onCanPurchaseChanged again.
                if (billingResult.b() ==  BillingClient.BillingResponseCode.OK && !mHelperSetUpDone) {
                    mConsumer = new Consumer();
                    mCallback.onCanPurchaseChanged(true);
                    // Must be set before the replay below, or requestData would see setup as
                    // unfinished and defer the request again.
                    mHelperSetUpDone = true;
                    if (mDeferredDataRequest_productIdsStartingWithConsumables != null) {
                        requestData(mDeferredDataRequest_productIdsStartingWithConsumables, mDeferredDataRequest_nConsumables);
                        mDeferredDataRequest_productIdsStartingWithConsumables = null;
                        mDeferredDataRequest_nConsumables = 0;
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                logDebug("Billing service disconnected.");
                mBillingClientConnected = false;
            }
        });
    }

    /**
     * Checks each purchase. One that is not in the PURCHASED state, or that fails signature
     * verification, gets onPurchaseFailed. A verified non-consumable whose f() flag is false is
     * queued for acknowledgement, and one whose flag is true is reported with isNewPurchase false.
     * Verified consumables go to the Consumer; an ID in both sets takes both routes.
     */
    private void handlePurchases(List<Purchase> purchases) {
        Set<Purchase> submitPurchases = new HashSet<>(8);
        for(Purchase purchase: purchases) {
            if (purchase.b() == Purchase.PurchaseState.PURCHASED) {

                //Verify the purchase.
                boolean verified = false;
                try {
                    verified = Security.verifyPurchase(
                                                mSignatureBase64,
                                                purchase.a(),
                                                purchase.d());
                } catch (IOException e) {
                    mCallback.onPurchaseFailed(purchase.e());
                    continue;
                }
                if (!verified) {
                    mCallback.onPurchaseFailed(purchase.e());
                    continue;
                }

                String productID = purchase.e();

                if (mNonConsumableProductIds.contains(productID)) {
                    if(!purchase.f()) {
                        mAcknowledgeSet.add(purchase);
                    }
                    else {
                        mCallback.onPurchaseSuccess(productID, false);
                    }
                }
                if (mConsumableProductIds.contains(productID)) {
                    submitPurchases.add(purchase);
                }
            } else {
                mCallback.onPurchaseFailed(purchase.e());
            }
        }
        // Starts both queues only after the whole list has been sorted.
        mConsumer.resume(submitPurchases);
        PollAcknowledgements();
    }

    /**
     * Same check as in handlePurchases, but an IOException counts as invalid instead of producing
     * a callback.
     */
    private boolean isSignatureValid(Purchase purchase) {
        try {
            return Security.verifyPurchase(mSignatureBase64, purchase.a(), purchase.d());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Strips a trailing parenthesised suffix and the space before it; for example, "Gold Coins (My
     * Game)" has its last "(" at 11, the space moves the index to 10, and the result is "Gold
     * Coins". A title such as "(Pack)", with "(" at 0, or one with no "(", comes back unchanged.
     */
    private String stripAppendedProjectName(String title) {

        if (title.endsWith(")")) {

            int index = title.lastIndexOf("(");

            if (index > 0) {

                if (title.charAt(index-1) == ' ') {
                    index--;
                }

                title = title.substring(0, index);
            }
        }

        return title;
    }

    /**
     * Refreshes mPurchaseMap synchronously from the PurchasesResult for INAPP and returns its
     * response code, so callers compare the result with OK.
     */
    private int updatePurchaseMap() {

        if (!mHelperSetUpDone) {
            return 3; //BILLING_UNAVAILABLE
        }

        if (!mBillingClientConnected) {
            return -1; //SERVICE_DISCONNECTED
        }

        Purchase.PurchasesResult queryResult = mBillingClient.e(BillingClient.SkuType.INAPP);

        BillingResult billingResult = queryResult.a();

        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {

            // Cleared only on OK, so purchases no longer reported drop out, while a failed query
            // leaves the previous map in place.
            mPurchaseMap.clear();

            for (Purchase p: queryResult.b()) {

                if (isSignatureValid(p)) {
                    mPurchaseMap.put(p.e(), p);
                } else {
                    logWarn("Purchase signature verification failed: " + p.e());
                }

            }

        }

        return billingResult.b();
    }

    /**
     * Registers a lifecycle actor. The client is created on the first onStart, and on each resume
     * after setup the INAPP PurchasesResult is fed through onPurchasesUpdated, which includes
     * resetting mPurchaseRequiresResponse.
     */
    @Override
    public void bind(int requestCode) {
        mRequestCode = requestCode;
        Lifecycle.gActors.addActor(new DefaultLifecycleActor() {
            @Override
            public void onStart() {
                if (mBillingClient == null) {
                    createClient();
                }
            }
            @Override
            public void onResume() {
                if (mBillingClient != null && mHelperSetUpDone) {
                    Purchase.PurchasesResult purchaseResult = mBillingClient.e(BillingClient.SkuType.INAPP);
                    onPurchasesUpdated(purchaseResult.a(), purchaseResult.b());
                }
            }
        });
    }

    /**
     * Collects the owned purchases of known products and hands them to Consumer.cancel, which
     * consumes them without success or failure callbacks. It returns true once setup is done even
     * when the query fails, and the set is then empty.
     */
    @Override
    public boolean cancelPurchases() {

        if (!mHelperSetUpDone) {
            return false;
        }

        int updatePurchaseResult = updatePurchaseMap();
        boolean updatePurchaseMapResult = (updatePurchaseResult == BillingClient.BillingResponseCode.OK);
        if (FatAppBilling.gLogActivity && !updatePurchaseMapResult) {
            Log.d(kTag, "IAB updatePurchaseMap failed: " + updatePurchaseResult);
        }

        Set<Purchase> purchases = new HashSet<>(8);

        if (updatePurchaseMapResult) {
            // A Set is used, so an ID listed in both product sets adds its purchase once.
            for (String productID: mNonConsumableProductIds) {
                if (mPurchaseMap.containsKey(productID)) {
                    purchases.add(mPurchaseMap.get(productID));
                }
            }
            for (String productID: mConsumableProductIds) {
                if (mPurchaseMap.containsKey(productID)) {
                    purchases.add(mPurchaseMap.get(productID));
                }
            }
        }

        mConsumer.cancel(purchases);

        return true;
    }

    void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(mDebugTag, msg);
        }
    }

    void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    void logWarn(String msg) {
        Log.w(mDebugTag, "In-app billing warning: " + msg);
    }

    /**
     * OK with a list handles those purchases. ITEM_ALREADY_OWNED re-reads the INAPP purchases and
     * handles them instead. USER_CANCELED and every other code report against the product of the
     * last launched flow.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        if (billingResult.b() == BillingClient.BillingResponseCode.OK  && purchases != null) {
            handlePurchases(purchases);
        }
        else if (billingResult.b() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            List<Purchase> restorePurchase = mBillingClient.e(BillingClient.SkuType.INAPP).b();
            if (restorePurchase != null) {
                handlePurchases(restorePurchase);
            }
        }
        else if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
            mCallback.onPurchaseCanceled(mPurchaseRequiresResponse);
        }
        else {
            // Handle any other error codes.
            mCallback.onPurchaseFailed(mPurchaseRequiresResponse);
        }

        // Reset so a later, unrelated update cannot name the product of an earlier flow.
        mPurchaseRequiresResponse = "";

    }

    /**
     * Expects consumables first. For example, ["coins", "gems", "noads"] with nConsumables 2 makes
     * coins and gems consumable and noads non-consumable. nConsumables must not exceed the list
     * size, or the first loop's get throws.
     */
    @Override
    public void requestData(List<String> productIdsStartingWithConsumables,
                            final int nConsumables) {

        if (!mHelperSetUpDone) {
            // start this call as soon as we have a SetUp
            mDeferredDataRequest_productIdsStartingWithConsumables = productIdsStartingWithConsumables;
            mDeferredDataRequest_nConsumables = nConsumables;
            return;
        }

        for (int i=0 ; i<nConsumables ; i++) {
            mConsumableProductIds.add(productIdsStartingWithConsumables.get(i));
        }

        for (int i=nConsumables ; i<productIdsStartingWithConsumables.size() ; i++) {
            mNonConsumableProductIds.add(productIdsStartingWithConsumables.get(i));
        }

        // Refreshes ownership synchronously before the detail query, so the response handler below
        // reads a current mPurchaseMap; the return code is not checked here.
        updatePurchaseMap();

        SkuDetailsParams.Builder skuToQuery = SkuDetailsParams.c();

        skuToQuery.setSkusList(productIdsStartingWithConsumables).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(skuToQuery.a(),
            new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,@Nullable List<SkuDetails> skuDetailsList) {
                    if (FatAppBilling.gLogActivity && billingResult.b() != BillingClient.BillingResponseCode.OK) {
                        Log.d(kTag, "IAB querySkuDetailsAsync failed: " + billingResult.b());
                    }

                    List<ProductData> productData = new ArrayList<>(productIdsStartingWithConsumables.size());
                    Set<Purchase> purchases = new HashSet<>(8);

                    if (billingResult.b() == BillingClient.BillingResponseCode.OK) {

                        Purchase.PurchasesResult queryResult = mBillingClient.e(BillingClient.SkuType.INAPP);

                        for (String productID : productIdsStartingWithConsumables) {
                            ProductData pd = new ProductData();
                            SkuDetails skuDetails = null;
                            for (SkuDetails query_result : skuDetailsList) {
                                if (query_result.d().equals(productID)) {
                                    skuDetails = query_result;
                                    break;
                                }
                            }
                            if (skuDetails != null) {

                                pd.mProduct = skuDetails.d();
                                // Store titles pass through stripAppendedProjectName before
                                // reaching the callback.
                                pd.mTitle = stripAppendedProjectName(skuDetails.e());
                                pd.mDescription = skuDetails.a();
                                pd.mPrice = skuDetails.c();

                                productData.add(pd);
                                if (mPurchaseMap.containsKey(productID)) {
                                    if (mPurchaseMap.get(productID).b() == Purchase.PurchaseState.PURCHASED) {
                                        if (mNonConsumableProductIds.contains(productID)) {
                                            if (mPurchaseMap.get(productID).f()) {
                                                mCallback.onPurchaseSuccess(productID, false);
                                            }
                                        }
                                        if (mConsumableProductIds.contains(productID)) {
                                            purchases.add(mPurchaseMap.get(productID));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Called even on failure with an empty set, which just polls an idle Consumer.
                    mConsumer.resume(purchases);

                    if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                        mCallback.onDataReceived(productData.toArray(new ProductData[productData.size()]));
                    } else {
                        mCallback.onDataNotReceived(billingResult.a());
                    }
                }
            });

    }

    /**
     * Reports owned non-consumables whose f() flag is true as not new, and queues consumables in
     * the PURCHASED state for consumption. It returns true once setup is done, even when the query
     * failed and nothing was found.
     */
    @Override
    public boolean restorePurchases() {

        if (!mHelperSetUpDone) {
            return false;
        }

        int updatePurchaseResult = updatePurchaseMap();
        boolean updatePurchaseMapResult = (updatePurchaseResult == BillingClient.BillingResponseCode.OK);
        if (FatAppBilling.gLogActivity && !updatePurchaseMapResult) {
            Log.d(kTag, "IAB updatePurchaseMap failed: " + updatePurchaseResult);
        }

        Set<Purchase> purchases = new HashSet<>(8);

        if (updatePurchaseMapResult) {
            for (String productID: mNonConsumableProductIds) {
                if (mPurchaseMap.containsKey(productID)) {
                    if(mPurchaseMap.get(productID).f()) {
                        mCallback.onPurchaseSuccess(productID, false);
                    }
                }

            }
            for (String productID: mConsumableProductIds) {
                if (mPurchaseMap.containsKey(productID)) {
                    if (mPurchaseMap.get(productID).b() == Purchase.PurchaseState.PURCHASED) {
                        purchases.add(mPurchaseMap.get(productID));
                    }
                }
            }
        }

        mConsumer.resume(purchases);

        // Sent without waiting for the queued consumes, whose results arrive later through their
        // own callbacks.
        mCallback.onRestoreFinished();

        return true;
    }

    /**
     * Always sends onPurchaseInProgress first, then refreshes ownership. An owned product skips
     * the purchase flow: a non-consumable succeeds or fails according to f(), and a consumable in
     * the PURCHASED state is consumed through Consumer.start. It returns true whenever setup is
     * done; the outcome comes only through callbacks.
     */
    @Override
    public boolean startPurchase(String productID) {

        if (!mHelperSetUpDone) {
            return false;
        }

        if (FatAppBilling.gLogActivity) {
            Log.d(kTag, "Starting check for unobserved purchase");
        }

        mCallback.onPurchaseInProgress(productID);

        int updatePurchaseResult = updatePurchaseMap();
        boolean updatePurchaseMapResult = (updatePurchaseResult == BillingClient.BillingResponseCode.OK);
        if (FatAppBilling.gLogActivity && !updatePurchaseMapResult) {
            Log.d(kTag, "IAB updatePurchaseMap failed: " + updatePurchaseResult);
        }

        if (updatePurchaseMapResult) {

            if (mPurchaseMap.containsKey(productID)) {

                if (FatAppBilling.gLogActivity) {
                    Log.d(kTag, "Detected existing purchase - not starting purchase flow");
                }

                if (mNonConsumableProductIds.contains(productID)) {
                    if(mPurchaseMap.get(productID).f()) {
                        mCallback.onPurchaseSuccess(productID, false);
                    }
                    else {
                        mCallback.onPurchaseFailed(productID);
                    }
                }
                if (mConsumableProductIds.contains(productID)) {
                    if (mPurchaseMap.get(productID).b() == Purchase.PurchaseState.PURCHASED) {
                        mConsumer.start(mPurchaseMap.get(productID));
                    }
                    else {
                        mCallback.onPurchaseFailed(productID);
                    }
                }

            } else {
                // launchPurchaseFlow returns false only before setup, which this method has
                // already ruled out, so errors normally arrive through its listener instead.
                boolean launchResult = launchPurchaseFlow(productID);
                if (!launchResult) {
                    mCallback.onPurchaseFailed(productID);
                }
            }
        } else {

            // update purchase map failed - give failure callback
            mCallback.onPurchaseFailed(productID);
        }

        return true;
    }

    /**
     * Queries details for the single product and launches the flow with the first entry returned.
     * It returns true once the query is sent, and later errors are reported through callbacks.
     */
    private boolean launchPurchaseFlow(final String theItem) {
        if (!mHelperSetUpDone) {
            return false;
        }

        if (FatAppBilling.gLogActivity) {
            Log.d(kTag, "IAB launch purchase flow:");
            Log.d(kTag, "  Activity: " + Lifecycle.gActivity);
            Log.d(kTag, "  Item: " + theItem);
            Log.d(kTag, "  RequestCode: " + mRequestCode);
        }

        List<String> skuList = new ArrayList<String> ();
        skuList.add(theItem);
        SkuDetailsParams.Builder querySkuDetailsParams = SkuDetailsParams.c();

        querySkuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(querySkuDetailsParams.a(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.e()
                                        .setSkuDetails(skuDetailsList.get(0)).a();

                                // Recorded just before launching, so the flow's result arriving in
                                // onPurchasesUpdated can name this product on cancel or error.
                                mPurchaseRequiresResponse = theItem;

                                mBillingClient.launchBillingFlow(Lifecycle.gActivity, flowParams);
                            }
                            else {
                                // uh-oh, sku not found.
                                if (FatAppBilling.gLogActivity) {
                                    Log.d(kTag, "Purchase not found:" + theItem);
                                }
                                mCallback.onPurchaseFailed(theItem);
                            }
                        }
                        else {
                            // uh-oh, the query has failed.
                            if (FatAppBilling.gLogActivity) {
                                Log.d(kTag, "Error purchasing: " + billingResult.a());
                            }
                            if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                mCallback.onPurchaseCanceled(theItem);
                            } else {
                                // Handle any other error codes.
                                mCallback.onPurchaseFailed(theItem);
                            }
                        }

                    }
                });

        return true;
    }

}
