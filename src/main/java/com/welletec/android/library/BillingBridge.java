/*
 * Creates one billing manager per bridge, lazily and with the user ID given at construction, and
 * forwards the engine's commands to it. In the other direction, each IBillingCallback method
 * passes the proxy a function code, an object payload and a boolean. The proxy is built with this
 * bridge in the constructor, so it exists before any billing call; the manager exists only once
 * requestConnect has run.
 */
package com.welletec.android.library;

import com.welletec.fatappframework.billing.Billing;
import com.welletec.fatappframework.billing.IBilling;
import com.welletec.fatappframework.billing.IBillingCallback;
import com.welletec.fatappframework.billing.ProductData;

import java.util.List;

/**
 * Joins the engine's billing commands to the billing manager, and reports each billing callback
 * back to the engine through the native proxy, one function code per callback.
 */
public class BillingBridge implements IBillingCallback
{
    /**
     * These are the function codes, one per callback below; the number, not the name, is what the
     * proxy receives.
     */
    static final int kDataReceived = 0;
    static final int kDataNotReceived = 1;
    static final int kCanPurchaseChanged = 2;
    static final int kPurchaseInProgress = 3;
    static final int kAutoRestoreStarted = 4;
    static final int kRestoreFinished = 5;
    static final int kPurchaseSuccess = 6;
    static final int kPurchaseFailed = 7;
    static final int kPurchaseCanceled = 8;
    static final int kPurchaseRefunded = 9;

    private final String mUserID;
    private final BillingCommands mNativeProxy;
    private IBilling mBilling;

    public BillingBridge(String userID)
    {
        mUserID = userID;
        mNativeProxy = new BillingCommands(this);
    }

    public Object getNativeProxy()
    {
        return mNativeProxy;
    }

    void requestConnect()
    {
        // Later calls do nothing, so the manager is created and bound at most once in the bridge's
        // lifetime.
        if (mBilling == null)
        {
            mBilling = Billing.CreateManager(this, mUserID);
            mBilling.bind(MainActivity.iabRequestCode);
        }
    }

    void requestData(List<String> productIds, int nConsumables)
    {
        // Like the three methods below, this dereferences mBilling, so requestConnect must have
        // run first or a NullPointerException follows.
        mBilling.requestData(productIds, nConsumables);
    }

    void restorePurchases()
    {
        mBilling.restorePurchases();
    }

    void startPurchase(String productID)
    {
        mBilling.startPurchase(productID);
    }

    void cancelPurchases()
    {
        mBilling.cancelPurchases();
    }

    @Override
    public void onDataReceived(ProductData[] theProducts)
    {
        mNativeProxy.a(kDataReceived, theProducts, false);
    }

    @Override
    public void onDataNotReceived(String message)
    {
        mNativeProxy.a(kDataNotReceived, message, false);
    }

    @Override
    public void onCanPurchaseChanged(boolean canPurchase)
    {
        // This is the only callback whose data travels in the boolean, with null in the object
        // slot.
        mNativeProxy.a(kCanPurchaseChanged, null, canPurchase);
    }

    @Override
    public void onPurchaseInProgress(String productID)
    {
        mNativeProxy.a(kPurchaseInProgress, productID, false);
    }

    @Override
    public void onAutoRestoreStarted()
    {
        mNativeProxy.a(kAutoRestoreStarted, null, false);
    }

    @Override
    public void onRestoreFinished()
    {
        mNativeProxy.a(kRestoreFinished, null, false);
    }

    @Override
    public void onPurchaseSuccess(String productID, boolean isNewPurchase)
    {
        // This is the only callback that passes both a product ID and a caller-supplied flag; the
        // others pass null or false in the slot they do not use.
        mNativeProxy.a(kPurchaseSuccess, productID, isNewPurchase);
    }

    @Override
    public void onPurchaseFailed(String productID)
    {
        mNativeProxy.a(kPurchaseFailed, productID, false);
    }

    @Override
    public void onPurchaseCanceled(String productID)
    {
        mNativeProxy.a(kPurchaseCanceled, productID, false);
    }

    @Override
    public void onPurchaseRefunded(String productID)
    {
        mNativeProxy.a(kPurchaseRefunded, productID, false);
    }
}
