/*
 * Tests how LifecycleBuffer holds back activity callbacks until its precondition is met, replays
 * only the state still live, and winds that state down when the precondition breaks. Recorder logs
 * each callback as a short word so whole sequences can be compared. The later tests cover
 * LifecycleMultiActor's late replay, back-press handling and duplicate checks, and the error
 * raised when the global Lifecycle.gActors is changed from inside its own callback.
 */
package com.welletec.fatapptrunk.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LifecycleBufferTest {

    /**
     * Logs each callback; consumeBack is the value onBackPressed returns.
     */
    static class Recorder extends DefaultLifecycleActor {
        final List<String> events = new ArrayList<>();
        boolean consumeBack;

        @Override public void onCreate(Bundle b) { events.add("create"); }
        @Override public void onDestroy() { events.add("destroy"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onRestart() { events.add("restart"); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onWindowFocusChanged(boolean f) { events.add("focus " + f); }
        @Override public boolean onBackPressed() { events.add("back"); return consumeBack; }
    }

    @Test
    public void bufferedStateIsReplayedWhenMetAndWoundDownWhenBroken() {
        Recorder client = new Recorder();
        LifecycleBuffer buffer = new LifecycleBuffer(client);
        buffer.onCreate(null);
        buffer.onStart();
        buffer.onResume();
        buffer.onWindowFocusChanged(true);
        // While the precondition is unmet, nothing reaches the client and a back press is reported
        // as not handled.
        assertFalse(buffer.onBackPressed());
        assertTrue(client.events.isEmpty());

        // Meeting the precondition a second time replays nothing more.
        buffer.preconditionMet();
        buffer.preconditionMet();
        // Focus is replayed right after create, ahead of start and resume.
        assertEquals(Arrays.asList("create", "focus true", "start", "resume"), client.events);

        client.events.clear();
        buffer.onPause();
        assertEquals(Arrays.asList("pause"), client.events);

        client.events.clear();
        // Winding down runs in reverse, skipping pause because the client is already paused: stop,
        // then focus false, then destroy; a second break adds nothing.
        buffer.preconditionBroken();
        buffer.preconditionBroken();
        assertEquals(Arrays.asList("stop", "focus false", "destroy"), client.events);
    }

    @Test
    public void stopClearsRestartSoOnlyLiveStateIsReplayed() {
        Recorder client = new Recorder();
        LifecycleBuffer buffer = new LifecycleBuffer(client);
        buffer.onCreate(null);
        buffer.onRestart();
        buffer.onStart();
        // Stop ends the started state and the restart with it, so only create is still live when
        // the precondition is met.
        buffer.onStop();
        buffer.preconditionMet();
        assertEquals(Arrays.asList("create"), client.events);
    }

    @Test
    public void multiActorReplaysToLateMembersAndStopsBackAtFirstConsumer() {
        LifecycleMultiActor multi = new LifecycleMultiActor();
        LifecycleBuffer buffer = new LifecycleBuffer(multi);
        buffer.preconditionMet();
        buffer.onCreate(null);
        buffer.onStart();
        // The multi actor has its own precondition; once it is met, members added later get the
        // live state replayed, here create and then start.
        multi.preconditionMet();

        Recorder first = new Recorder();
        Recorder second = new Recorder();
        first.consumeBack = true;
        multi.addActor(first);
        multi.addActor(second);
        assertEquals(Arrays.asList("create", "start"), second.events);

        // first consumes the back press, so second is never asked and the buffer reports the press
        // as handled.
        assertTrue(buffer.onBackPressed());
        assertTrue(first.events.contains("back"));
        assertFalse(second.events.contains("back"));

        // Removing a member winds it down, ending with stop then destroy.
        multi.removeActor(second);
        assertEquals("stop", second.events.get(second.events.size() - 2));
        assertEquals("destroy", second.events.get(second.events.size() - 1));
        // Removing a member twice, or adding one twice, throws with these messages.
        try {
            multi.removeActor(second);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Actor was not registered", e.getMessage());
        }
        try {
            multi.addActor(first);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Actor already registered", e.getMessage());
        }
    }

    @Test
    public void changingTheGlobalActorsFromInsideACallbackIsReported() {
        final Recorder late = new Recorder();
        DefaultLifecycleActor adder = new DefaultLifecycleActor() {
            @Override
            public void onStart() {
                // Adds to gActors while gActors is delivering onStart, which must throw.
                Lifecycle.gActors.addActor(late);
            }
        };
        Lifecycle.gActors.addActor(adder);
        Lifecycle.gActors.preconditionMet();
        try {
            Lifecycle.gActors.onCreate(null);
            Lifecycle.gActors.onStart();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Concurrent access detected on current thread"));
        }
        // The actor added mid-callback receives no events at all.
        assertTrue(late.events.isEmpty());
    }
}
