/*
 * GLSurfaceView that sets up an OpenGL ES 2 surface for the framework and feeds touches into the
 * shared input queue. The constructor fixes the order of setup. It installs a reject-all
 * touch-down filter until the renderer's first surface change replaces it. It sets the holder
 * format from the helper's prediction for the config chooser, then installs that chooser, an ES 2
 * context factory and FrameworkGLRenderer. The view starts paused, so nothing renders until
 * GameViewController resumes it.
 */
package com.welletec.android.library.viewmanager;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.InputQueue;
import com.welletec.fatappframework.gl.EGLConfigHelper;
import com.welletec.fatappframework.gl.EGLConfigSummary;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class GLView extends GLSurfaceView {
    /**
     * Read once when the view is built; touches go to this queue, while the renderer flushes the
     * queue it gets from FatAppProcess each frame.
     */
    private final InputQueue mInputQueue=FatAppProcess.getInstance().mInputQueue;

    private class FrameworkEGLConfigChooser implements EGLConfigChooser
    {
        /**
         * Returns the first candidate with zero alpha bits when the requested attributes ask for
         * no alpha. Otherwise, or if no candidate lacks alpha, it returns the first candidate. It
         * returns null only when there are no candidates. The count is clamped to the array length
         * in case EGL reports more matches than fit.
         */
        private EGLConfig choose(EGL10 egl, EGLDisplay display, int[] configAttributes, EGLConfig[] matchingConfigs, int matchingConfigCount)
        {
            int count=Math.min(matchingConfigCount, matchingConfigs.length);
            {
                //see if priority choice is available
                EGLConfigSummary attrib = EGLConfigSummary.fromAttributes(configAttributes);
                if (0 == attrib.alphaBits)
                {
                    //prefer NO ALPHA bitdepth if the caller has no use for it
                    for (int i = 0; i < count; ++i) {
                        EGLConfigSummary attribi = new EGLConfigSummary(egl, display, matchingConfigs[i]);

                        if (0 == attribi.alphaBits)
                        {
                            return matchingConfigs[i];
                        }
                    }
                }
            }

            if (count>0)
            {
                return matchingConfigs[0];
            }

            return null;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
        {
            final int EGL_OPENGL_ES2_BIT = 4;
            // Attribute list of key/value pairs ending in EGL_NONE; the depth value sits at index
            // 9, which the loop below overwrites.
            final int s_configAttribs2[] =
                    {
                            EGL10.EGL_RED_SIZE, 4,
                            EGL10.EGL_GREEN_SIZE, 4,
                            EGL10.EGL_BLUE_SIZE, 4,
                            EGL10.EGL_ALPHA_SIZE, 0,
                            EGL10.EGL_DEPTH_SIZE, 0,
                            EGL10.EGL_STENCIL_SIZE, 0,
                            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                            EGL10.EGL_NONE
                    };

            // Depth sizes are tried from largest to smallest, and the first size that yields any
            // config wins; 0 is the last resort.
            final int[] depthAlternatives={24,16,8,0};

            for (int ai=0;ai<depthAlternatives.length;++ai)
            {
                EGLConfig[] myConfigs = new EGLConfig[64];
                int[] num_config = new int[1];
                s_configAttribs2[9] = depthAlternatives[ai];// EGL10.EGL_DEPTH_SIZE, depthSize,

                if (egl.eglChooseConfig(display, s_configAttribs2, myConfigs,64, num_config))
                {
                    EGLConfig r = choose(egl, display, s_configAttribs2, myConfigs, num_config[0]);

                    if (null != r)
                    {
                        return r;
                    }
                }
            }

            // Putting EGL_NONE first empties the attribute list, so this query asks for any config
            // at all. That config is only used to describe the failure.
            s_configAttribs2[0] = EGL10.EGL_NONE;

            EGLConfig[] configs = new EGLConfig[1];
            int[] num_config = new int[1];
            egl.eglChooseConfig(display, s_configAttribs2, configs, 1, num_config);

            String message = "No appropriate EGL configuration.";
            if (num_config[0] > 0)
            {
                EGLConfigSummary val = new EGLConfigSummary(egl, display, configs[0]);
                message = "No appropriate EGL configuration. 1st offered EGL configuration: "+val.toString();
            }
            // Reached only when every depth alternative produced no config, so surface creation
            // fails with this exception.
            throw new RuntimeException(message);
        }

    }

    private class FrameworkEGLContextFactory implements GLSurfaceView.EGLContextFactory
    {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
            // Requests an ES 2 context, matching the ES 2 renderable bit the chooser asks for.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };


            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {

            egl.eglDestroyContext(display, context);
        }
    }

    public GLView(Context context) {
        super(context);

        FatAppProcess.getInstance().mInputQueue.downCoordinateFilter = new InputQueue.DownCoordinateFilter()
        {
            @Override
            public boolean inside(float xPos,float yPos)
            {
                return false;
            }
        };

        FrameworkEGLConfigChooser neededConfig=new FrameworkEGLConfigChooser();

        // The predicted format is applied to the holder before the chooser is installed, so the
        // surface format and the chosen EGL config line up.
        int match=EGLConfigHelper.predictMatchingSurfaceFormat(neededConfig);

        getHolder().setFormat(match);
        setEGLConfigChooser(neededConfig);

        setEGLContextFactory(new FrameworkEGLContextFactory());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Keeps the EGL context, and the GL resources in it, across onPause on API 11 and
            // later where the option exists.
            setPreserveEGLContextOnPause(true);
        }

        setRenderer(new FrameworkGLRenderer());
        // Rendering starts paused; GameViewController calls onResume once the controller is
        // resumed and the window has focus.
        onPause();
    }

    public boolean onTouchEvent(final MotionEvent event)
    {
        // The return value is whatever the input queue reports, so it decides whether the touch
        // counts as handled.
        return mInputQueue.onTouchEvent(event);
    }
}
