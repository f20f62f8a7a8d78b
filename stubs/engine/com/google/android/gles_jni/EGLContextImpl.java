// Device stand-in for android-all's EGLContextImpl (EGL10.EGL_NO_CONTEXT): the same, without the native GLImpl.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Loading EGL10 makes EGL_NO_CONTEXT from this class. The android-all original also makes a
 * GLImpl, whose class init is native and throws UnsatisfiedLinkError here, and Robolectric cannot
 * shadow it because EGL10 is loaded outside its sandbox. So this copy comes first on the test
 * classpath; it has no GL.
 */
public class EGLContextImpl extends EGLContext
{
    long mEGLContext;

    public EGLContextImpl(long ctx)
    {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL()
    {
        // Android's class returns the GLImpl its constructor made; here always null.
        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        return mEGLContext == ((EGLContextImpl) o).mEGLContext;
    }

    @Override
    public int hashCode()
    {
        return 31 * 17 + (int) (mEGLContext ^ (mEGLContext >>> 32));
    }
}
