// Device stand-in for android-all's EGLContext: getEGL() answers com.welletec.engine.StandInEGL, not the native EGLImpl.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Robolectric never loads javax.* classes into its sandbox, so no shadow can reach this class;
 * instead this copy comes before android-all on the test classpath (target/test-classes is first).
 * The android-all original makes a native EGLImpl when the class loads, which throws
 * UnsatisfiedLinkError here.
 */
public abstract class EGLContext
{
    private static final String STAND_IN = "com.welletec.engine.StandInEGL";

    /**
     * The StandInEGL of the calling thread's context class loader: under Robolectric that is the
     * sandbox's, so the program and the tests share one StandInEGL (and its test hook).
     */
    public static EGL getEGL()
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
        {
            loader = EGLContext.class.getClassLoader();
        }
        try
        {
            return (EGL) Class.forName(STAND_IN, true, loader).getMethod("get").invoke(null);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("EGL stand-in not available", e);
        }
    }

    public abstract GL getGL();
}
