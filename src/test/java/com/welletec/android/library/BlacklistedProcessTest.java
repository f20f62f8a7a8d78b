/*
 * Puts a single running process with a listed name into the shadow ActivityManager, then pauses
 * and resumes the launched game. It checks that the game then stops running: the lifecycle
 * precondition is unmet, no GLSurfaceView remains in the view manager, the last pause/resume call
 * to the engine carried false, and the back key finishes the activity.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;

import com.welletec.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlacklistedProcessTest {

    @Test
    public void aBlacklistedProcessSeenOnResumeExitsTheGame() {
        MainActivity activity = GameLaunch.launch();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "idv.aqua.bulldog.helper";
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        GameLaunch.controller.pause().resume();
        GameLaunch.idle();
        assertFalse(activity.mLifecycleBuffer.m_bPreconditionMet);
        // Every child is checked, so a surface left anywhere among them fails the test.
        for (int i = 0; i < activity.mViewManager.getChildCount(); i++) {
            assertFalse(activity.mViewManager.getChildAt(i) instanceof GLSurfaceView);
        }
        assertEquals(false, Engine.last("Gateway.mainThreadPauseResume")[0]);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
