// Engine stand-in: records AdNetworkBase.c (the ad bridge into the engine) and answers its three queries.
package com.welletec.engine;

import com.welletec.android.modules.AdNetworkBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * c() carries the responses and three queries: the offer wall currency (a String), whether the
 * video currency is premium and whether the engine is idle (Booleans), each as element 0. A test
 * sets the answers with the static setters; they hold until changed.
 */
@Implements(AdNetworkBase.class)
public class ShadowAdNetworkBase
{
    private static volatile String gOfferWallCurrency = "coins";
    private static volatile boolean gVideoCurrencyPremium = false;
    // Not idle: the engine has asked for the ad whose callbacks arrive, so they are reported.
    private static volatile boolean gIdle = false;

    public static void setOfferWallCurrency(String currency)
    {
        gOfferWallCurrency = currency;
    }

    public static void setVideoCurrencyPremium(boolean premium)
    {
        gVideoCurrencyPremium = premium;
    }

    public static void setIdle(boolean idle)
    {
        gIdle = idle;
    }

    /** Back to "coins", not premium, not idle. */
    public static void resetAnswers()
    {
        gOfferWallCurrency = "coins";
        gVideoCurrencyPremium = false;
        gIdle = false;
    }

    @Implementation
    protected Object[] c(int inCmd, Object[] inParms)
    {
        Engine.record("AdNetworkBase.c", inCmd, inParms);
        switch (inCmd)
        {
            case AdNetworkBase.kResponseGetOfferWallCurrency:
                return new Object[] { gOfferWallCurrency };
            case AdNetworkBase.kResponseIsVideoCurrencyPremium:
                return new Object[] { gVideoCurrencyPremium };
            case AdNetworkBase.kResponseIsIdle:
                return new Object[] { gIdle };
            default:
                return null;
        }
    }
}
