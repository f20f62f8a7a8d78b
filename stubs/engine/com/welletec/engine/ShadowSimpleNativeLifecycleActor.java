// Engine stand-in: records SimpleNativeLifecycleActor's native (lifecycle events to a native actor).
package com.welletec.engine;

import com.welletec.fatapptrunk.lifecycle.SimpleNativeLifecycleActor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SimpleNativeLifecycleActor.class)
public class ShadowSimpleNativeLifecycleActor
{
    @Implementation
    protected static void a(long ref, int eventId)
    {
        Engine.record("SimpleNativeLifecycleActor.a", ref, eventId);
    }
}
