/* Stand-in for ironSource mediation's IntegrationHelper: `validateIntegration(Activity)` checks the integration, which here means logging what init recorded. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public final class IntegrationHelper {

    /** How many times the integration was checked. */
    public static volatile int checks;

    private IntegrationHelper() {}

    /**
     * Checks nothing here; real ironSource verifies adapters.
     */
    public static void validateIntegration(Activity activity) {
        checks++;
        Log.i("IntegrationHelper", "Verifying integration: app key " + IronSource.appKey
                + ", ad units " + IronSource.adUnits + ", adapters debug " + IronSource.adaptersDebug);
    }
}
