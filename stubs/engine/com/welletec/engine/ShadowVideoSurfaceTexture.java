// Device stand-in: the native half of a SurfaceTexture (Robolectric has none): the producer queues
// frames, updateTexImage latches the newest and the transform is that frame's, identity before one.
package com.welletec.engine;

import android.graphics.SurfaceTexture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;

@Implements(SurfaceTexture.class)
public class ShadowVideoSurfaceTexture
{
    /** The transform a decoded video frame comes with (flipped vertically). */
    public static final float[] FRAME_TRANSFORM = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    @RealObject
    private SurfaceTexture texture;
    private boolean queued;
    private boolean latched;
    private boolean released;

    /** The producer (a decoder rendering into the surface) queues a frame; the listener is told. */
    public void queueFrame()
    {
        queued = true;
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<SurfaceTexture>(texture)));
    }

    /**
     * No current GL context is needed here. A real SurfaceTexture fails in updateTexImage on a
     * thread without one.
     */
    @Implementation
    protected void nativeUpdateTexImage()
    {
        latched |= queued;
        queued = false;
    }

    @Implementation
    protected void nativeGetTransformMatrix(float[] mtx)
    {
        for (int i = 0; i < 16; i++)
        {
            mtx[i] = latched ? FRAME_TRANSFORM[i] : (i % 5 == 0 ? 1 : 0);
        }
    }

    @Implementation
    protected void nativeRelease()
    {
        released = true;
    }

    @Implementation
    protected boolean nativeIsReleased()
    {
        return released;
    }
}
