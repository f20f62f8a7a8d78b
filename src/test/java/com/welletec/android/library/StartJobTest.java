/*
 * Two Robolectric tests of the game's start through MainActivity. The first drives the launcher
 * intent through the launch dialog and checks that native binding, activity creation and the ready
 * run level come only after the dialog is answered. The second checks that a second MainActivity
 * finishes itself and leaves the first one registered in Lifecycle.gActivity.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welletec.engine.Engine;
import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void launcherStartsTheGameWithTheChosenCapability() {
        // Kept in GameLaunch.controller, the same field that other tests use to drive pause, stop
        // and resume.
        GameLaunch.controller = GameLaunch.startMainActivity(GameLaunch.launcherIntent());
        MainActivity activity = GameLaunch.controller.get();
        assertSame(activity, Lifecycle.gActivity);

        // The splash's minimum time passes while the launch dialog waits: nothing is bound yet.
        GameLaunch.idleFor(Duration.ofMillis(3000));
        assertEquals(0, Engine.count("FatApp.bindNativeCode"));
        assertTrue(GameLaunch.splashShowing(activity));

        GameLaunch.answerLaunchDialog("Good");
        // Blocks until the lifecycle buffer reports its precondition met, which happens only after
        // the dialog answer.
        GameLaunch.runUntil(() -> activity.mLifecycleBuffer.m_bPreconditionMet);
        // The first argument of the latest bindNativeCode call is expected to be 2, the capability
        // chosen by answering "Good".
        assertEquals(2, Engine.last("FatApp.bindNativeCode")[0]);
        assertEquals(FatApp.ACTIVITY_READY_ACKNOWLEDGE, FatApp.gActivityReadyInterlock);
        assertEquals(1, Engine.count("Gateway.nativeActivityCreate"));
        assertEquals(FatAppGameThread.RunLevel_Ready, FatAppGameThread.gCurrentRunLevel);
        assertFalse(GameLaunch.splashShowing(activity));
    }

    @Test
    public void aSecondMainActivityFinishesItself() {
        MainActivity game = GameLaunch.launch();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(second.get().isFinishing());
        assertSame(game, Lifecycle.gActivity);
        // Destroying the finished duplicate must not clear or replace the first activity's
        // registration.
        second.destroy();
        assertSame(game, Lifecycle.gActivity);
        assertFalse(game.isFinishing());
    }
}
