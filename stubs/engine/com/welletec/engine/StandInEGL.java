// Device stand-in for the GPU's EGL: a plain EGL10 with a few configs, returned by EGLContext.getEGL().
package com.welletec.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * One default display with the configs offered (see setConfigs). eglChooseConfig matches as EGL
 * does: sizes at least, SURFACE_TYPE and RENDERABLE_TYPE as bit masks (defaults: window, ES 1),
 * other attributes exactly, EGL_DONT_CARE skipped, EGL_NONE ends the list; matches come in the
 * order offered. Contexts and surfaces are plain objects; nothing is drawn and there is no GL.
 */
public final class StandInEGL implements EGL10
{
    public static final int EGL_OPENGL_ES_BIT = 0x0001;
    public static final int EGL_OPENGL_ES2_BIT = 0x0004;

    /** The config attributes of EGL 1.4 (each Config has all of them). */
    private static final Set<Integer> ATTRIBUTES = new HashSet<Integer>(Arrays.asList(
            EGL_BUFFER_SIZE, EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE,
            EGL_DEPTH_SIZE, EGL_STENCIL_SIZE, EGL_CONFIG_CAVEAT, EGL_CONFIG_ID, EGL_LEVEL,
            EGL_MAX_PBUFFER_HEIGHT, EGL_MAX_PBUFFER_PIXELS, EGL_MAX_PBUFFER_WIDTH,
            EGL_NATIVE_RENDERABLE, EGL_NATIVE_VISUAL_ID, EGL_NATIVE_VISUAL_TYPE, EGL_SAMPLES,
            EGL_SAMPLE_BUFFERS, EGL_SURFACE_TYPE, EGL_TRANSPARENT_TYPE, EGL_TRANSPARENT_BLUE_VALUE,
            EGL_TRANSPARENT_GREEN_VALUE, EGL_TRANSPARENT_RED_VALUE, EGL_LUMINANCE_SIZE,
            EGL_ALPHA_MASK_SIZE, EGL_COLOR_BUFFER_TYPE, EGL_RENDERABLE_TYPE));

    private static final AtomicInteger gNextConfigId = new AtomicInteger(1);

    /** A config and its attributes. */
    public static final class Config extends EGLConfig
    {
        private final Map<Integer, Integer> mAttributes = new LinkedHashMap<Integer, Integer>();

        /** A window and pbuffer config for ES 1 and ES 2 with these sizes. */
        public Config(int red, int green, int blue, int alpha, int depth, int stencil)
        {
            set(EGL_BUFFER_SIZE, red + green + blue + alpha);
            set(EGL_RED_SIZE, red);
            set(EGL_GREEN_SIZE, green);
            set(EGL_BLUE_SIZE, blue);
            set(EGL_ALPHA_SIZE, alpha);
            set(EGL_DEPTH_SIZE, depth);
            set(EGL_STENCIL_SIZE, stencil);
            set(EGL_CONFIG_CAVEAT, EGL_NONE);
            set(EGL_CONFIG_ID, gNextConfigId.getAndIncrement());
            set(EGL_LEVEL, 0);
            set(EGL_MAX_PBUFFER_HEIGHT, 4096);
            set(EGL_MAX_PBUFFER_PIXELS, 4096 * 4096);
            set(EGL_MAX_PBUFFER_WIDTH, 4096);
            set(EGL_NATIVE_RENDERABLE, 0);
            set(EGL_NATIVE_VISUAL_ID, 0);
            set(EGL_NATIVE_VISUAL_TYPE, EGL_NONE);
            set(EGL_SAMPLES, 0);
            set(EGL_SAMPLE_BUFFERS, 0);
            set(EGL_SURFACE_TYPE, EGL_WINDOW_BIT | EGL_PBUFFER_BIT);
            set(EGL_TRANSPARENT_TYPE, EGL_NONE);
            set(EGL_TRANSPARENT_BLUE_VALUE, 0);
            set(EGL_TRANSPARENT_GREEN_VALUE, 0);
            set(EGL_TRANSPARENT_RED_VALUE, 0);
            set(EGL_LUMINANCE_SIZE, 0);
            set(EGL_ALPHA_MASK_SIZE, 0);
            set(EGL_COLOR_BUFFER_TYPE, EGL_RGB_BUFFER);
            set(EGL_RENDERABLE_TYPE, EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT);
        }

        /** Sets one attribute (e.g. EGL_RENDERABLE_TYPE to EGL_OPENGL_ES_BIT only). */
        public synchronized Config set(int attribute, int value)
        {
            mAttributes.put(attribute, value);
            return this;
        }

        /** The attribute's value, or null for a name that is no config attribute. */
        public synchronized Integer get(int attribute)
        {
            return mAttributes.get(attribute);
        }

        @Override
        public String toString()
        {
            return "Config{R" + get(EGL_RED_SIZE) + " G" + get(EGL_GREEN_SIZE) + " B"
                    + get(EGL_BLUE_SIZE) + " A" + get(EGL_ALPHA_SIZE) + " D" + get(EGL_DEPTH_SIZE)
                    + " S" + get(EGL_STENCIL_SIZE) + " id " + get(EGL_CONFIG_ID) + "}";
        }
    }

    private static final class Display extends EGLDisplay
    {
        int mInitCount;
    }

    private static final class Context extends EGLContext
    {
        final Config mConfig;

        Context(Config config)
        {
            mConfig = config;
        }

        /** There is no GL; the project's renderer does not use it. */
        @Override
        public GL getGL()
        {
            return null;
        }
    }

    private static final class Surface extends EGLSurface
    {
        final Config mConfig;

        Surface(Config config)
        {
            mConfig = config;
        }
    }

    /** The current display, draw surface, read surface and context of one thread. */
    private static final class Current
    {
        EGLDisplay display = EGL_NO_DISPLAY;
        EGLSurface draw = EGL_NO_SURFACE;
        EGLSurface read = EGL_NO_SURFACE;
        EGLContext context = EGL_NO_CONTEXT;
    }

    private static final StandInEGL gInstance = new StandInEGL();
    private static volatile List<Config> gConfigs = defaultConfigs();

    private final Display mDisplay = new Display();
    private final ThreadLocal<Integer> mError = ThreadLocal.withInitial(() -> EGL_SUCCESS);
    private final ThreadLocal<Current> mCurrent = ThreadLocal.withInitial(Current::new);

    private StandInEGL()
    {
    }

    /** What EGLContext.getEGL() returns. */
    public static StandInEGL get()
    {
        return gInstance;
    }

    /** RGB565 depth 16, RGBA8888 depth 24, RGB888 depth 24 stencil 8. */
    public static List<Config> defaultConfigs()
    {
        return Collections.unmodifiableList(Arrays.asList(
                new Config(5, 6, 5, 0, 16, 0),
                new Config(8, 8, 8, 8, 24, 0),
                new Config(8, 8, 8, 0, 24, 8)));
    }

    /** Test hook: the configs offered from now on, in this order; none at all is allowed. */
    public static void setConfigs(Config... configs)
    {
        gConfigs = Collections.unmodifiableList(new ArrayList<Config>(Arrays.asList(configs)));
    }

    /** Test hook: offers the default configs again. */
    public static void resetConfigs()
    {
        gConfigs = defaultConfigs();
    }

    public static List<Config> configs()
    {
        return gConfigs;
    }

    // --- displays ---

    @Override
    public EGLDisplay eglGetDisplay(Object native_display)
    {
        return native_display == EGL_DEFAULT_DISPLAY ? mDisplay : EGL_NO_DISPLAY;
    }

    /** Reports EGL 1.4. Counted: the display stays initialized until terminated as often. */
    @Override
    public boolean eglInitialize(EGLDisplay display, int[] major_minor)
    {
        if (display != mDisplay)
        {
            return fail(EGL_BAD_DISPLAY);
        }
        synchronized (mDisplay)
        {
            mDisplay.mInitCount++;
        }
        if (major_minor != null && major_minor.length >= 2)
        {
            major_minor[0] = 1;
            major_minor[1] = 4;
        }
        return succeed();
    }

    /**
     * In EGL a display is not counted: a repeated eglInitialize only returns the version, and one
     * eglTerminate leaves the display uninitialized. Here it stays initialized until it is
     * terminated as many times as it was initialized. For example, after two initializes and one
     * terminate, checkDisplay still passes.
     */
    @Override
    public boolean eglTerminate(EGLDisplay display)
    {
        if (display != mDisplay)
        {
            return fail(EGL_BAD_DISPLAY);
        }
        synchronized (mDisplay)
        {
            if (mDisplay.mInitCount > 0)
            {
                mDisplay.mInitCount--;
            }
        }
        return succeed();
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name)
    {
        if (!checkDisplay(display))
        {
            return null;
        }
        switch (name)
        {
            case EGL_VENDOR:
                return "StandInEGL";
            case EGL_VERSION:
                return "1.4 StandInEGL";
            case EGL_EXTENSIONS:
                return "";
            default:
                fail(EGL_BAD_PARAMETER);
                return null;
        }
    }

    // --- configs ---

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config)
    {
        return eglChooseConfig(display, new int[] { EGL_CONFIG_CAVEAT, EGL_DONT_CARE,
                EGL_SURFACE_TYPE, EGL_DONT_CARE, EGL_RENDERABLE_TYPE, EGL_DONT_CARE,
                EGL_COLOR_BUFFER_TYPE, EGL_DONT_CARE, EGL_LEVEL, EGL_DONT_CARE, EGL_NONE },
                configs, config_size, num_config);
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config)
    {
        // Android's binding rejects these arguments before EGL sees them.
        if (attrib_list == null || !endsWithNone(attrib_list))
        {
            throw new IllegalArgumentException("attrib_list must contain EGL_NONE!");
        }
        if (num_config == null || num_config.length < 1)
        {
            throw new IllegalArgumentException("num_config");
        }
        if (configs != null && (config_size < 0 || configs.length < config_size))
        {
            throw new IllegalArgumentException("length - offset < config_size < needed");
        }
        if (!checkDisplay(display))
        {
            return false;
        }

        // The requested value per attribute; a later pair for an attribute wins.
        Map<Integer, Integer> wanted = new LinkedHashMap<Integer, Integer>();
        wanted.put(EGL_SURFACE_TYPE, EGL_WINDOW_BIT);
        wanted.put(EGL_RENDERABLE_TYPE, EGL_OPENGL_ES_BIT);
        wanted.put(EGL_LEVEL, 0);
        wanted.put(EGL_COLOR_BUFFER_TYPE, EGL_RGB_BUFFER);
        // In EGL, an EGL_CONFIG_ID in the list makes every other attribute be ignored. Here it is
        // matched exactly, together with the rest.
        for (int i = 0; attrib_list[i] != EGL_NONE; i += 2)
        {
            if (!ATTRIBUTES.contains(attrib_list[i]))
            {
                return fail(EGL_BAD_ATTRIBUTE);
            }
            wanted.put(attrib_list[i], attrib_list[i + 1]);
        }

        // EGL sorts matching configs by its own rules (caveat, color buffer type, color depth and
        // so on). Here they keep the order given to setConfigs, so that order decides which config
        // comes first.
        List<Config> matches = new ArrayList<Config>();
        for (Config config : gConfigs)
        {
            if (matches(config, wanted))
            {
                matches.add(config);
            }
        }

        if (configs == null)
        {
            num_config[0] = matches.size();
        }
        else
        {
            int n = Math.min(config_size, matches.size());
            for (int i = 0; i < n; ++i)
            {
                configs[i] = matches.get(i);
            }
            num_config[0] = n;
        }
        return succeed();
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        if (!(config instanceof Config))
        {
            return fail(EGL_BAD_CONFIG);
        }
        Integer v = ((Config) config).get(attribute);
        if (v == null)
        {
            return fail(EGL_BAD_ATTRIBUTE);
        }
        value[0] = v;
        return succeed();
    }

    // --- contexts and surfaces ---

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list)
    {
        if (!checkDisplay(display))
        {
            return EGL_NO_CONTEXT;
        }
        if (!(config instanceof Config))
        {
            fail(EGL_BAD_CONFIG);
            return EGL_NO_CONTEXT;
        }
        // share_context and attrib_list are ignored. A context asked for with
        // EGL_CONTEXT_CLIENT_VERSION 2 on a config without EGL_OPENGL_ES2_BIT succeeds here, where
        // EGL reports an error.
        succeed();
        return new Context((Config) config);
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list)
    {
        if (native_window == null)
        {
            fail(EGL_BAD_NATIVE_WINDOW);
            return EGL_NO_SURFACE;
        }
        // Neither the config's EGL_SURFACE_TYPE nor attrib_list is checked. EGL gives
        // EGL_BAD_MATCH for a config without EGL_WINDOW_BIT.
        return createSurface(display, config);
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attrib_list)
    {
        return createSurface(display, config);
    }

    @Override
    @SuppressWarnings("deprecation")
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object native_pixmap, int[] attrib_list)
    {
        // The configs have no EGL_PIXMAP_BIT.
        fail(EGL_BAD_MATCH);
        return EGL_NO_SURFACE;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        // The object stays usable after it is destroyed here, unlike EGL, where a destroyed handle
        // that is not current is no longer valid.
        return (context instanceof Context) ? succeed() : fail(EGL_BAD_CONTEXT);
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        return (surface instanceof Surface) ? succeed() : fail(EGL_BAD_SURFACE);
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context)
    {
        Current current = mCurrent.get();
        if (context == EGL_NO_CONTEXT && draw == EGL_NO_SURFACE && read == EGL_NO_SURFACE)
        {
            // Releasing the current context is allowed on any display, even an uninitialized one.
            current.display = EGL_NO_DISPLAY;
            current.draw = EGL_NO_SURFACE;
            current.read = EGL_NO_SURFACE;
            current.context = EGL_NO_CONTEXT;
            return succeed();
        }
        if (!checkDisplay(display))
        {
            return false;
        }
        // No compatibility check is made. EGL gives EGL_BAD_MATCH when a surface's config does not
        // fit the context, and EGL_BAD_ACCESS when the context is current on another thread; both
        // succeed here.
        if (!(context instanceof Context))
        {
            return fail(EGL_BAD_CONTEXT);
        }
        if (!(draw instanceof Surface) || !(read instanceof Surface))
        {
            return fail(EGL_BAD_SURFACE);
        }
        current.display = display;
        current.draw = draw;
        current.read = read;
        current.context = context;
        return succeed();
    }

    @Override
    public EGLContext eglGetCurrentContext()
    {
        return mCurrent.get().context;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay()
    {
        return mCurrent.get().display;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw)
    {
        Current current = mCurrent.get();
        return readdraw == EGL_READ ? current.read : current.draw;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        if (!(context instanceof Context))
        {
            return fail(EGL_BAD_CONTEXT);
        }
        // Only EGL_CONFIG_ID is answered. Other context attributes that EGL answers, such as
        // EGL_CONTEXT_CLIENT_TYPE, fail here with EGL_BAD_ATTRIBUTE.
        if (attribute != EGL_CONFIG_ID)
        {
            return fail(EGL_BAD_ATTRIBUTE);
        }
        value[0] = ((Context) context).mConfig.get(EGL_CONFIG_ID);
        return succeed();
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        if (!(surface instanceof Surface))
        {
            return fail(EGL_BAD_SURFACE);
        }
        // Only EGL_CONFIG_ID is answered. EGL_WIDTH, EGL_HEIGHT and the other surface attributes
        // that EGL answers fail here with EGL_BAD_ATTRIBUTE.
        if (attribute != EGL_CONFIG_ID)
        {
            return fail(EGL_BAD_ATTRIBUTE);
        }
        value[0] = ((Surface) surface).mConfig.get(EGL_CONFIG_ID);
        return succeed();
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface)
    {
        if (!checkDisplay(display))
        {
            return false;
        }
        return (surface instanceof Surface) ? succeed() : fail(EGL_BAD_SURFACE);
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object native_pixmap)
    {
        // No pixmaps here.
        return fail(EGL_BAD_NATIVE_PIXMAP);
    }

    @Override
    public boolean eglWaitGL()
    {
        return succeed();
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget)
    {
        return succeed();
    }

    @Override
    public boolean eglReleaseThread()
    {
        mCurrent.remove();
        return succeed();
    }

    /** The last error on this thread; reading it resets it to EGL_SUCCESS, as in EGL. */
    @Override
    public int eglGetError()
    {
        int error = mError.get();
        mError.set(EGL_SUCCESS);
        return error;
    }

    // --- helpers ---

    private EGLSurface createSurface(EGLDisplay display, EGLConfig config)
    {
        if (!checkDisplay(display))
        {
            return EGL_NO_SURFACE;
        }
        if (!(config instanceof Config))
        {
            fail(EGL_BAD_CONFIG);
            return EGL_NO_SURFACE;
        }
        succeed();
        return new Surface((Config) config);
    }

    /** The display must be this one and initialized. */
    private boolean checkDisplay(EGLDisplay display)
    {
        if (display != mDisplay)
        {
            return fail(EGL_BAD_DISPLAY);
        }
        synchronized (mDisplay)
        {
            if (mDisplay.mInitCount == 0)
            {
                return fail(EGL_NOT_INITIALIZED);
            }
        }
        return true;
    }

    private boolean succeed()
    {
        mError.set(EGL_SUCCESS);
        return true;
    }

    private boolean fail(int error)
    {
        mError.set(error);
        return false;
    }

    /** EGL_NONE at a key position (Android checks this before calling EGL). */
    private static boolean endsWithNone(int[] attrib_list)
    {
        for (int i = 0; i < attrib_list.length; i += 2)
        {
            if (attrib_list[i] == EGL_NONE)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Config config, Map<Integer, Integer> wanted)
    {
        for (Map.Entry<Integer, Integer> e : wanted.entrySet())
        {
            int attribute = e.getKey();
            int want = e.getValue();
            int have = config.get(attribute) == null ? 0 : config.get(attribute);
            if (want == EGL_DONT_CARE)
            {
                continue;
            }
            switch (attribute)
            {
                case EGL_BUFFER_SIZE:
                case EGL_RED_SIZE:
                case EGL_GREEN_SIZE:
                case EGL_BLUE_SIZE:
                case EGL_ALPHA_SIZE:
                case EGL_DEPTH_SIZE:
                case EGL_STENCIL_SIZE:
                case EGL_SAMPLES:
                case EGL_SAMPLE_BUFFERS:
                case EGL_LUMINANCE_SIZE:
                case EGL_ALPHA_MASK_SIZE:
                    if (have < want)
                    {
                        return false;
                    }
                    break;
                case EGL_SURFACE_TYPE:
                case EGL_RENDERABLE_TYPE:
                    if ((have & want) != want)
                    {
                        return false;
                    }
                    break;
                case EGL_MAX_PBUFFER_HEIGHT:
                case EGL_MAX_PBUFFER_PIXELS:
                case EGL_MAX_PBUFFER_WIDTH:
                case EGL_NATIVE_VISUAL_ID:
                    // Ignored by eglChooseConfig.
                    break;
                default:
                    if (have != want)
                    {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }
}
