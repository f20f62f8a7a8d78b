/*
 * Checks rules under the start without ever starting the game: FatAppGameThread moving between run
 * levels and posting waiting callbacks to the main thread, a cancelled launch dialog still
 * completing, and back finishing the activity before any engine back-button call.
 */
package com.welletec.android.library;

import static com.welletec.android.library.GameLaunch.*;
import static com.welletec.android.library.FatAppGameThread.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.welletec.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rules beneath the start; the game never starts here. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void runLevelsMoveOneStepAtATimeAndWaitingCallbacksRunOnTheMainThread() {
        // Thread-safe list because the init, ready and unready callbacks run on the game thread;
        // main is only touched by callbacks run on the main thread.
        List<String> game = new CopyOnWriteArrayList<>();
        List<String> main = new ArrayList<>();
        start(() -> game.add("init"), () -> game.add("ready"), () -> game.add("unready"));
        runOnMainThreadWhenReady(() -> main.add("ready"));
        runOnMainThreadWhenInitialised(() -> main.add("initialised"));
        requestRunLevel(RunLevel_Ready);
        runUntil(() -> main.size() == 2);
        assertEquals(List.of("init", "ready"), game);
        runOnMainThreadWhenReady(() -> main.add("already ready"));
        // Dropping to Initialised runs the unready callback, and a ready callback registered while
        // already ready still runs on the main thread, after the earlier ones.
        requestRunLevel(RunLevel_Initialised);
        runUntil(() -> game.size() == 3 && main.size() == 3);
        assertEquals(List.of("init", "ready", "unready"), game);
        assertEquals(List.of("initialised", "ready", "already ready"), main);
        // Ready again after a pause: callbacks that already ran are not posted again.
        requestRunLevel(RunLevel_Ready);
        runOnMainThreadWhenReady(() -> main.add("ready again"));
        runUntil(() -> main.size() >= 4);
        assertEquals(List.of("initialised", "ready", "already ready", "ready again"), main);
    }

    @Test
    public void aCancelledLaunchDialogStillCompletes() {
        boolean[] completed = {false};
        // Constructing LaunchOptions shows its dialog on a bare Activity; the lambda is the
        // completion that cancelling must still run.
        new LaunchOptions(Robolectric.buildActivity(Activity.class).setup().get(), () -> completed[0] = true);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(completed[0]);
    }

    @Test
    public void backExitsBeforeTheGameHasStarted() {
        MainActivity activity = startMainActivity(launcherIntent()).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back before the game has started is handled by the activity and never reaches the
        // engine.
        assertEquals(0, Engine.count("Gateway.inputBackButtonPress"));
    }
}
