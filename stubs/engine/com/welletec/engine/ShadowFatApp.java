// Engine stand-in: records FatApp.bindNativeCode and answers that the engine bound.
package com.welletec.engine;

import com.welletec.android.library.FatApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatApp.class)
public class ShadowFatApp
{
    @Implementation
    protected static boolean bindNativeCode(int inCapabilities,
                                            int inApiLevel,
                                            String inPlatform,
                                            String inGameName,
                                            String inVersionName,
                                            String inPublicKey,
                                            String inPackageName,
                                            Object inResourceAccess,
                                            Object inFacebookManager,
                                            Object inBillingBridge,
                                            Class<?> inPlayerClass)
    {
        Engine.record("FatApp.bindNativeCode", inCapabilities, inApiLevel, inPlatform, inGameName,
                inVersionName, inPublicKey, inPackageName, inResourceAccess, inFacebookManager,
                inBillingBridge, inPlayerClass);
        return true;
    }
}
