/*
 * Drives the launched game with synthetic touches, accelerometer readings and back, options and
 * exit requests, then checks what reached the engine through the calls Engine logs. All tests
 * share the one activity that GameLaunch.launch starts for this class. Touches are built from flat
 * id, x, y triples with MotionEvent.obtain and dispatched to the game view. Accelerometer readings
 * go through the process's InputQueue and reach the engine only when a frame is drawn or the queue
 * is flushed.
 */
package com.welletec.android.library;

import static android.view.MotionEvent.*;
import static com.welletec.android.library.LifecycleJobTest.*;
import static com.welletec.android.library.GameLaunch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.*;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welletec.engine.Engine;
import com.welletec.fatappframework.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputJobTest {
    /**
     * ACTION_POINTER_INDEX_SHIFT is 8, so this is 0x100, the pointer-index bits for index 1;
     * ACTION_POINTER_DOWN | SECOND gives 0x105, a down of the second pointer.
     */
    static final int SECOND = 1 << ACTION_POINTER_INDEX_SHIFT;

    /** Sends a touch event; each pointer as id, x, y. */
    static void touch(View view, int action, long time, float... p) {
        // Integer division drops any leftover values, so nine floats give 3 pointers and seven
        // give 2.
        int n = p.length / 3;
        PointerProperties[] properties = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = (int) p[3 * i];
            coords[i] = new PointerCoords();
            coords[i].x = p[3 * i + 1];
            coords[i].y = p[3 * i + 2];
        }
        // Down time 0, no meta or button state, precision 1 and device, edge, source and flags all
        // 0; dispatching through the view runs the view's own touch handling.
        view.dispatchTouchEvent(obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesOnTheGameViewReachTheEngine() {
        MainActivity activity = launch();
        View view = activity.mViewManager.getChildAt(0);
        // The expected coordinates below are checked against this 320 by 470 surface, so changing
        // it changes which touches count.
        renderer(activity).onSurfaceChanged(null, 320, 470);
        // Clearing the log makes arguments start at this test's first touch and not at calls made
        // during launch.
        Engine.clear();
        touch(view, ACTION_DOWN, 900, 0, 10, 1); // outside the band
        touch(view, ACTION_UP, 950, 0, 10, 50);
        touch(view, ACTION_DOWN, 1000, 0, 10, 100);
        touch(view, ACTION_MOVE, 1010, 0, 20, 120);
        // Only one move at 20,120 follows the down in the expected list, so both of these moves
        // must be dropped.
        touch(view, ACTION_MOVE, 1010, 0, 25, 125); // same time
        touch(view, ACTION_MOVE, 1015, 0, 20, 120); // same place
        // This pointer goes down while multi-touch is off, so it is not reported; idle() then runs
        // whatever enabling multi-touch posted to the main looper before the next event.
        touch(view, ACTION_POINTER_DOWN | SECOND, 1020, 0, 20, 120, 1, 200, 300);
        FatApp.SetMultiTouchEnabled(true);
        idle();
        // Pointer 1 went down while multi-touch was off, so its up is not reported either, while
        // the following down at 210,310 is reported as began.
        touch(view, ACTION_POINTER_UP | SECOND, 1030, 0, 20, 120, 1, 200, 300);
        touch(view, ACTION_POINTER_DOWN | SECOND, 1040, 0, 20, 120, 1, 210, 310);
        FatApp.SetMultiTouchEnabled(false);
        idle();
        // With multi-touch off again, pointer 1 is reported ended at its last reported place,
        // 210,310, before pointer 0's move to 30,130.
        touch(view, ACTION_MOVE, 1050, 0, 30, 130, 1, 220, 320);
        touch(view, ACTION_UP, 1060, 0, 40, 140);
        touch(view, ACTION_DOWN, 1070, 0, 50, 150);
        // The cancel is reported as an ended event at 50,150, like an up.
        touch(view, ACTION_CANCEL, 1080, 0, 50, 150);
        // pointer, phase (0 began, 1 ended, 2 moved), x, y; pointer 1 counts only while multi-touch is on
        assertEquals(List.of(0, 0, 10f, 100f, 0, 2, 20f, 120f, 1, 0, 210f, 310f, 1, 1, 210f, 310f,
                0, 2, 30f, 130f, 0, 1, 40f, 140f, 0, 0, 50f, 150f, 0, 1, 50f, 150f),
                arguments("Gateway.inputTouchEvent", 1, 2, 3, 4));
        // the last finger's ended event carries the moved position as its previous one
        assertEquals(List.of(30f, 130f), arguments("Gateway.inputTouchEvent", 5, 6).subList(10, 12));
        // Argument 0 is the time in seconds: 1000 ms gives 1.0 and 1040 ms gives 1.04, but pointer
        // 1's ended event carries the current uptime, not an event time.
        assertEquals(List.of(1.0, 1.01, 1.04, SystemClock.uptimeMillis() / 1000.0),
                arguments("Gateway.inputTouchEvent", 0).subList(0, 4));
    }

    @Test
    public void accelerometerReachesTheEngineOnTheNextFrameRemappedInGUnits() {
        MainActivity activity = launch();
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {4.903325f, -2.4516625f, 9.80665f}).build(); // g/2, -g/4, g
        // The reading is queued here and nothing is sent until a frame is drawn.
        FatAppProcess.getInstance().mInputQueue.onSensorChanged(event);
        Engine.clear();
        idle();
        assertEquals(0, Engine.count("Gateway.inputAccelerometerUpdate"));
        // Two frames are drawn, yet the expected list holds a single update for rotation 0, so a
        // reading is sent once and not again on later frames.
        renderer(activity).onDrawFrame(null);
        renderer(activity).onDrawFrame(null);
        // the other rotations, through a queue on this test's display
        InputQueue queue = new InputQueue();
        // Sharing the process queue's forwarder sends this queue's updates down the same engine
        // path, while its own display lets the test set the rotation.
        queue.forwarder = FatAppProcess.getInstance().mInputQueue.forwarder;
        queue.mDisplay = ShadowDisplay.getDefaultDisplay();
        for (int rotation = 1; rotation < 4; rotation++) {
            shadowOf(queue.mDisplay).setRotation(rotation);
            queue.onSensorChanged(event);
            // Flushing sends the pending reading without a drawn frame.
            queue.flush();
        }
        // Each triple is divided by g and remapped for the rotation: at rotation 0, g/2, -g/4, g
        // become -0.5, 0.25, -1; at rotation 1 they become -0.25, -0.5, -1.
        assertEquals(List.of(-0.5f, 0.25f, -1f, -0.25f, -0.5f, -1f, 0.5f, -0.25f, -1f, 0.25f, 0.5f, -1f),
                arguments("Gateway.inputAccelerometerUpdate", 0, 1, 2));
    }

    @Test
    public void backAndOptionsReachTheEngineAndExitConfirmsOrGoesHome() {
        MainActivity activity = launch();
        Engine.clear();
        activity.onBackPressed();
        activity.onPrepareOptionsMenu(null);
        // Both button presses are stamped with the current uptime in seconds.
        double now = SystemClock.uptimeMillis() / 1000.0;
        assertEquals(List.of(now, now), List.of(Engine.last("Gateway.inputBackButtonPress")[0],
                Engine.last("Gateway.inputOptionsButtonPress")[0]));

        // Without confirmation the exit sends the user home; the recorder is read through
        // GameLaunch because this activity keeps its first test's Instrumentation.
        NativeGateway.requestToExit(false);
        idle();
        Intent home = GameLaunch.nextStartedActivity(activity);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        // With confirmation a dialog is shown, and only its positive button finishes the activity.
        NativeGateway.requestToExit(true);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
