/*
 * Translates numeric command codes from outside Java into calls on one shared BillingBridge.
 * dispatch picks the bridge operation from the code and casts the untyped argument where a command
 * needs one; flags reach only the data request.
 */
package com.welletec.android.library;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

class BillingCommands
{
    BillingCommands(BillingBridge billing)
    {
        this.billing = billing;
    }

    @Keep
    public void dispatch(int function, Object object, int flags)
    {
        // Codes outside 0 to 4 match no case and are ignored.
        switch (function)
        {
            case 0: // connect
            {
                this.billing.requestConnect();
                break;
            }
            case 1: // requestData
            {
                // The argument must be a String array; another type throws ClassCastException and
                // a null array makes Arrays.asList throw NullPointerException.
                final String[] productIDs = (String[])object;
                final List<String> productIdList = Arrays.asList(productIDs);

                this.billing.requestData(productIdList, flags);
                break;
            }
            case 2: // restore
            {
                this.billing.restorePurchases();
                break;
            }
            case 3: // startPurchase
            {
                // Unlike requestData, a null or non-String argument is skipped silently instead of
                // failing.
                if (object instanceof String)
                {
                    final String offerIDToken = (String)object;

                    this.billing.startPurchase(offerIDToken);
                }

                break;
            }
            case 4: // cancel
            {
                this.billing.cancelPurchases();
                break;
            }
        }
    }

    public native void a(int function, Object object, boolean flag);

    public native String b();

    final BillingBridge billing;
}
