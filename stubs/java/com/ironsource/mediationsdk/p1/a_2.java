/* Stand-in for ironSource mediation's shrunk integration helper `p1.a_2`: `i(Activity)` checks the integration, which here means logging what init recorded. */
package com.ironsource.mediationsdk.p1;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.h0;

public final class a_2 {

    /** How many times the integration was checked. */
    public static volatile int checks;

    private a_2() {}

    public static void i(Activity activity) {
        checks++;
        Log.i("IntegrationHelper", "Verifying integration: app key " + h0.appKey
                + ", ad units " + h0.adUnits + ", adapters debug " + h0.adaptersDebug);
    }
}
