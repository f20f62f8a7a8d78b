/*
 * Receives billing results: product data, purchase availability, progress, restore completion and
 * per-product outcomes. isNewPurchase separates a fresh purchase from one already owned.
 */
package com.welletec.fatappframework.billing;

public interface IBillingCallback {

    void onDataReceived(ProductData[] theProducts);
    void onDataNotReceived(String message);

    void onCanPurchaseChanged(boolean canPurchase);

    void onPurchaseInProgress(String productID);

    void onAutoRestoreStarted();
    void onRestoreFinished();

    void onPurchaseSuccess(String productID, boolean isNewPurchase);
    void onPurchaseFailed(String productID);
    void onPurchaseCanceled(String productID);
    void onPurchaseRefunded(String productID);

}
