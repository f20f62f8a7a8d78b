// Engine stand-in: records BillingCommands' natives (billing results handed to the engine).
package com.welletec.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.welletec.android.library.BillingCommands")
public class ShadowBillingCommands
{
    @Implementation
    protected void a(int function, Object object, boolean flag)
    {
        Engine.record("BillingCommands.a", function, object, flag);
    }

    /** No Java code calls it; the engine has nothing to say. */
    @Implementation
    protected String b()
    {
        Engine.record("BillingCommands.b");
        return null;
    }
}
