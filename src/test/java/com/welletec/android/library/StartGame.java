/*
 * Runs the game start as a single Robolectric test: launches MainActivity, prints the recorded
 * engine calls for native binding, activity creation and pause/resume, then prints whether the
 * lifecycle precondition is met and whether the splash is gone.
 */
package com.welletec.android.library;

import com.welletec.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        MainActivity activity = GameLaunch.launch();
        // Only these three call names are printed; every other recorded engine call is skipped.
        for (Engine.Call call : Engine.calls()) {
            if (call.name.equals("FatApp.bindNativeCode")
                    || call.name.equals("Gateway.nativeActivityCreate")
                    || call.name.equals("Gateway.mainThreadPauseResume")) {
                System.out.println("engine: " + call);
            }
        }
        System.out.println("game started: " + activity.mLifecycleBuffer.m_bPreconditionMet);
        System.out.println("splash gone: " + !GameLaunch.splashShowing(activity));
    }
}
