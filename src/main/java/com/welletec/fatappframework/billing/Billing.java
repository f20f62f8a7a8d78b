/*
 * Factory that hands callers a BillingManager behind the IBilling interface.
 */
package com.welletec.fatappframework.billing;

public final class Billing {

    public static IBilling CreateManager(IBillingCallback callback, String userID) {
        return new BillingManager(callback, userID);
    }

}
