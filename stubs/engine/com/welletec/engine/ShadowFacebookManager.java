// Engine stand-in: records FacebookManager's natives (Facebook results handed to the engine).
package com.welletec.engine;

import android.os.Bundle;

import com.welletec.android.library.FacebookManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacebookManager.class)
public class ShadowFacebookManager
{
    @Implementation
    protected static void dir(Bundle resultBundle)
    {
        Engine.record("FacebookManager.dir", resultBundle);
    }

    @Implementation
    protected static void des()
    {
        Engine.record("FacebookManager.des");
    }

    @Implementation
    protected static void dif()
    {
        Engine.record("FacebookManager.dif");
    }

    @Implementation
    protected static void dis()
    {
        Engine.record("FacebookManager.dis");
    }

    @Implementation
    protected static void gprs()
    {
        Engine.record("FacebookManager.gprs");
    }

    @Implementation
    protected static void gpre()
    {
        Engine.record("FacebookManager.gpre");
    }

    @Implementation
    protected static void gpr(String[] returnedValues)
    {
        Engine.record("FacebookManager.gpr", (Object) returnedValues);
    }

    /** The engine has no return link. */
    @Implementation
    protected static String grl()
    {
        Engine.record("FacebookManager.grl");
        return null;
    }

    @Implementation
    protected static void sli()
    {
        Engine.record("FacebookManager.sli");
    }

    @Implementation
    protected static void slo()
    {
        Engine.record("FacebookManager.slo");
    }

    @Implementation
    protected static void clia(String errorMessage)
    {
        Engine.record("FacebookManager.clia", errorMessage);
    }

    @Implementation
    protected static void cloa(String errorMessage)
    {
        Engine.record("FacebookManager.cloa", errorMessage);
    }

    @Implementation
    protected static void cgp(String errorMessage)
    {
        Engine.record("FacebookManager.cgp", errorMessage);
    }

    @Implementation
    protected static void cdip(String errorMessage)
    {
        Engine.record("FacebookManager.cdip", errorMessage);
    }

    @Implementation
    protected static void cder(String errorMessage)
    {
        Engine.record("FacebookManager.cder", errorMessage);
    }

    @Implementation
    protected static void cfpr(boolean allowed)
    {
        Engine.record("FacebookManager.cfpr", allowed);
    }

    @Implementation
    protected static void crep(String errorMessage)
    {
        Engine.record("FacebookManager.crep", errorMessage);
    }

    @Implementation
    protected static void css(boolean cancelled, String errorMessage, String postId)
    {
        Engine.record("FacebookManager.css", cancelled, errorMessage, postId);
    }

    @Implementation
    protected static void rupp(String permissions)
    {
        Engine.record("FacebookManager.rupp", permissions);
    }
}
