/*
 * Launches the game step by step instead of through launch(), so audio can be checked before the
 * first frame is drawn. The shared ActivityController then takes the activity through focus
 * changes, pause, stop, restart and low-battery broadcasts. The test checks the pause and resume
 * flags the engine receives, the splash timing after a restart and the lifecycle replayed to a
 * native actor. It also provides renderer and arguments, which InputJobTest uses.
 */
package com.welletec.android.library;

import static com.welletec.android.library.GameLaunch.*;
import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.engine.Engine;
import com.welletec.fatapptrunk.lifecycle.SimpleNativeLifecycleActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LifecycleJobTest {

    static GLSurfaceView.Renderer renderer(MainActivity activity) {
        // The renderer is read from the mRenderer field of the first child of the view manager,
        // which the tests treat as the game view.
        return getField(activity.mViewManager.getChildAt(0), "mRenderer");
    }

    // the given arguments of each logged call of that name, in order
    static List<Object> arguments(String name, int... indices) {
        // Flattens the chosen arguments across calls: indices 0, 1 over two calls give a0, a1, b0,
        // b1.
        List<Object> result = new ArrayList<>();
        for (Object[] args : Engine.argsOf(name)) {
            for (int i : indices) {
                result.add(args[i]);
            }
        }
        return result;
    }

    @Test
    public void lifecycleDrivesRenderAudioGameSplashAndNativeActors() {
        // Assigning the shared controller makes any later launch() in this process reuse this
        // activity.
        controller = startMainActivity(launcherIntent());
        MainActivity activity = controller.get();
        answerLaunchDialog("OK");
        runUntil(() -> activity.mLifecycleBuffer.m_bPreconditionMet);
        ResourceManager audio = FatApp.gAudioManager;
        // The engine has been told the game resumed, but audio stays off until a frame is drawn.
        assertEquals(true, Engine.last("Gateway.mainThreadPauseResume")[0]);
        assertFalse(audio.mAudioResumed);
        renderer(activity).onDrawFrame(null);
        idle();
        assertTrue(audio.mAudioResumed);

        // Registered after the activity was created, this actor is sent create, start and resume
        // with handle 77.
        SimpleNativeLifecycleActor actor = callConstructor(SimpleNativeLifecycleActor.class, ClassParameter.from(long.class, 77L));
        Engine.clear();
        callInstanceMethod(actor, "registerActor");
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(audio.mAudioResumed);
        idleFor(Duration.ofMillis(2000));
        controller.pause().stop();
        assertFalse(audio.mAudioResumed);
        controller.restart().resume();
        // A low-battery broadcast while focused gives a pause and resume pair; the one sent while
        // unfocused adds nothing.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();
        controller.windowFocusChanged(false);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();
        controller.windowFocusChanged(true);
        // focus lost, regained, paused, resumed, low battery, focus lost (no low-battery blip), regained
        assertEquals(List.of(false, true, false, true, false, true, false, true),
                arguments("Gateway.mainThreadPauseResume", 0));

        // The restart began the splash's 3 s anew, though the game has started.
        idleFor(Duration.ofMillis(2000));
        assertTrue(splashShowing(activity));
        idleFor(Duration.ofMillis(1000));
        assertFalse(splashShowing(activity));
        assertFalse(activity.mSplashShown);

        callInstanceMethod(actor, "unregisterActor");
        controller.pause().resume();
        // All ten actor calls carry the handle the actor was built with, 77.
        assertEquals(Collections.nCopies(10, 77L), arguments("SimpleNativeLifecycleActor.a", 0));
        // create, start, resume (replayed); pause, stop, start, resume; pause, stop, destroy
        assertEquals(List.of(0, 2, 4, 5, 3, 2, 4, 5, 3, 1), arguments("SimpleNativeLifecycleActor.a", 1));

        // Audio waits for a new drawn frame and for audio to be ready.
        audio.decrementReadiness();
        renderer(activity).onDrawFrame(null);
        idle();
        // A drawn frame alone is not enough while readiness is lowered; raising it again resumes
        // audio.
        assertFalse(audio.mAudioResumed);
        audio.incrementReadiness();
        idle();
        assertTrue(audio.mAudioResumed);
    }
}
