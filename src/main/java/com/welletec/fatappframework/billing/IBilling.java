/*
 * Billing operations: bind starts the connection, and the calls below act once setup completes.
 */
package com.welletec.fatappframework.billing;

import java.util.List;

public interface IBilling {

    void bind(int requestCode);

    /**
     * The list must hold the consumable IDs first; nConsumables says how many.
     */
    void requestData(List<String> productIdsStartingWithConsumables, int nConsumables);

    /**
     * These return false when billing is not ready; purchase outcomes arrive only through
     * IBillingCallback.
     */
    boolean startPurchase(String productID);
    boolean restorePurchases();
    boolean cancelPurchases();

}
