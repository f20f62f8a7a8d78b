/* Stand-in for the Play Billing client's PurchasesUpdatedListener: hears how each purchase flow ended. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

}
