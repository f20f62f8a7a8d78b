// Engine stand-in: records NativeMonitoredResource's natives; every grab of a slot succeeds.
package com.welletec.engine;

import com.welletec.android.library.opensl.NativeMonitoredResource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeMonitoredResource.class)
public class ShadowNativeMonitoredResource
{
    @Implementation
    protected static void nativeReady(long nativeInstance)
    {
        Engine.record("NativeMonitoredResource.nativeReady", nativeInstance);
    }

    @Implementation
    protected static void nativeNotReady(long nativeInstance)
    {
        Engine.record("NativeMonitoredResource.nativeNotReady", nativeInstance);
    }

    @Implementation
    protected static void nativeUpdateTask(long nativeInstance)
    {
        Engine.record("NativeMonitoredResource.nativeUpdateTask", nativeInstance);
    }

    @Implementation
    protected static boolean nativeGrab(long nativeInstance, int index)
    {
        Engine.record("NativeMonitoredResource.nativeGrab", nativeInstance, index);
        return true;
    }

    @Implementation
    protected static void nativeDrop(long nativeInstance, int index)
    {
        Engine.record("NativeMonitoredResource.nativeDrop", nativeInstance, index);
    }

    @Implementation
    protected static void nativeRelease(long nativeInstance)
    {
        Engine.record("NativeMonitoredResource.nativeRelease", nativeInstance);
    }
}
