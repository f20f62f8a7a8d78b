// Engine stand-in: records FatAppProcess's natives; b(int[]) answers from Engine's config map.
package com.welletec.engine;

import com.welletec.fatappframework.FatAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatAppProcess.class)
public class ShadowFatAppProcess
{
    @Implementation
    protected static void c(long function)
    {
        Engine.record("FatAppProcess.c", function);
    }

    @Implementation
    protected static void e()
    {
        Engine.record("FatAppProcess.e");
    }

    @Implementation
    protected static void h(Runnable runnable)
    {
        Engine.record("FatAppProcess.h", runnable);
    }

    /** One value per key, from Engine.putConfig; "" for a key never put. */
    @Implementation
    protected String[] b(int[] keys)
    {
        Engine.record("FatAppProcess.b", (Object) keys);
        return Engine.config(keys);
    }
}
