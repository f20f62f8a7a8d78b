package com.welletec.android.library.viewmanager;

import static com.welletec.android.library.GameLaunch.*;
import static org.junit.Assert.*;

import android.graphics.Insets;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.*;
import android.view.WindowInsets.Type;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.MainActivity;
import com.welletec.engine.Engine;
import com.welletec.engine.StandInEGL;
import com.welletec.engine.StandInEGL.Config;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.InputQueue;
import com.qmuiteam.qmui.util.QMUINotchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;

@RunWith(RobolectricTestRunner.class)
public class RenderingTest {

    @Test
    public void surfaceAndFramesReachTheEngineAndRenderThreadTasksRunBeforeEachFrame() {
        MainActivity activity = launch();
        FrameworkGLRenderer renderer = ReflectionHelpers.getField(activity.mViewManager.getChildAt(0), "mRenderer");
        List<String> ran = new ArrayList<>();
        Runnable everyFrame = () -> ran.add("every@" + Engine.count("Gateway.onRenderDrawFrame"));
        // Clearing after launch leaves only the calls made by the renderer steps below.
        Engine.clear();
        FatApp.gRenderThreadQueue.add(() -> ran.add("once@" + Engine.count("Gateway.onRenderDrawFrame")));
        FatApp.gMainThreadHandler.addPreRenderTask(everyFrame);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920); // no notch here: all insets 0
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        FatApp.gMainThreadHandler.removePreRenderTask(everyFrame);
        idle();

        // The queued task runs once, before the first frame; the pre-render task runs before each
        // frame, seeing 0 and then 1 earlier draw calls.
        assertEquals(List.of("once@0", "every@0", "every@1"), ran);
        // A single mainThreadUpdate is recorded, after both frames.
        assertEquals("[Gateway.onRenderSurfaceCreated(), Gateway.onRenderSurfaceChanged(1080, 1920, 0, 0, 0, 0), "
                + "Gateway.onRenderDrawFrame(), Gateway.onRenderDrawFrame(), Gateway.mainThreadUpdate()]",
                Engine.calls().toString());
        // The first drawn frame let the controller resume audio.
        assertTrue(FatApp.gAudioManager.mAudioResumed);
        // Touch-downs count only between y 2 and height - 3.
        InputQueue.DownCoordinateFilter band = FatAppProcess.getInstance().mInputQueue.downCoordinateFilter;
        // With height 1920 the first excluded y is 1920 - 3 = 1917.
        assertEquals(List.of(false, true, true, false),
                List.of(band.inside(0, 1.9f), band.inside(0, 2), band.inside(0, 1916.9f), band.inside(0, 1917)));

        // The 320x470 window gets a notch (top 10, bottom 5): top raised to 470/20, bottom half of it; not in landscape.
        View decor = activity.getWindow().getDecorView();
        InsetsController controller = (InsetsController) decor.getViewRootImpl().getInsetsController();
        // A copy of the controller's state with a cutout added, fed back through onStateChanged so
        // the decor view sees a notch.
        InsetsState state = new InsetsState(controller.getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 10, 0, 5), null, new Rect(100, 0, 200, 10), null, new Rect(100, 465, 200, 470)));
        state.getOrCreateSource(InsetsSource.createId(null, 1, Type.displayCutout()), Type.displayCutout()).setFrame(0, 0, 320, 10);
        state.getOrCreateSource(InsetsSource.createId(null, 3, Type.displayCutout()), Type.displayCutout()).setFrame(0, 465, 320, 470);
        controller.onStateChanged(state);
        idle();
        ReflectionHelpers.setStaticField(QMUINotchHelper.class, "sHasNotch", null); // QMUI cached "no notch" above
        Engine.clear();
        renderer.onSurfaceChanged(null, 1080, 1920);
        // Laying the decor out wider than tall makes the next surface change count as landscape.
        decor.layout(0, 0, 470, 320);
        renderer.onSurfaceChanged(null, 1920, 1080);
        // Portrait: top 10 is raised to 470 / 20 and passed as 23, bottom 11 is half of that
        // truncated; in landscape the raw cutout 10 and 5 pass through.
        assertEquals("[Gateway.onRenderSurfaceChanged(1080, 1920, 23, 11, 0, 0), Gateway.onRenderSurfaceChanged(1920, 1080, 10, 5, 0, 0)]",
                Engine.calls().toString());
    }

    @Test
    public void configChooserPrefersNoAlphaFallsBackThroughDepthsAndFailsWhenNoneIsOffered() {
        Config alpha = new Config(8, 8, 8, 8, 24, 0);
        Config opaque = new Config(8, 8, 8, 0, 24, 0);
        Config depth0 = new Config(5, 6, 5, 0, 0, 0);
        Config depth16 = new Config(5, 6, 5, 0, 16, 0);
        GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(launch().mViewManager.getChildAt(0), "mEGLConfigChooser");
        EGL10 egl = StandInEGL.get();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        List<Object> chosen = new ArrayList<>();
        // Each set is offered in turn; a thrown RuntimeException's message is recorded in place of
        // a config.
        for (Config[] offered : new Config[][] {{alpha, opaque}, {alpha}, {depth0, depth16}, {}}) {
            StandInEGL.setConfigs(offered);
            try {
                chosen.add(chooser.chooseConfig(egl, display));
            } catch (RuntimeException e) {
                chosen.add(e.getMessage());
            }
        }
        StandInEGL.resetConfigs();
        egl.eglTerminate(display);
        // Opaque wins over alpha, alpha alone is still taken, of two 565 configs the one with
        // 16-bit depth wins over none, and an empty set throws.
        assertEquals(List.of(opaque, alpha, depth16, "No appropriate EGL configuration."), chosen);
    }
}
