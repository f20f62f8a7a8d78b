/*
 * Tests that opening the game from a notification hands that notification's tag and id to the
 * engine once, at the first frame drawn after launch. Two notifications are posted through
 * Receiver.onReceive, MainActivity is started with the second one's content intent, and the engine
 * calls are read back from Engine's call log.
 */
package com.welletec.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.welletec.android.library.GameLaunch;
import com.welletec.android.library.MainActivity;
import com.welletec.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class NotificationLaunchTest {

    /**
     * Builds the renderer through its non-public no-arg constructor, draws one frame with no GL
     * object, then runs what that frame posted.
     */
    private static void drawFrame() throws Exception {
        Constructor<?> c = Class.forName("com.welletec.android.library.viewmanager.FrameworkGLRenderer").getDeclaredConstructor();
        c.setAccessible(true);
        ((GLSurfaceView.Renderer) c.newInstance()).onDrawFrame(null);
        GameLaunch.idle();
    }

    /**
     * Calls Receiver directly: slot goes in ID_EXTRA, and the tag and id go in the game-defined
     * extras.
     */
    private static void post(Context context, int slot, String tag, int id) {
        new Receiver().onReceive(context, new Intent(context, Receiver.class)
                .putExtra(Receiver.ID_EXTRA, slot)
                .putExtra(Receiver.TEXT_EXTRA, "Waiting: " + tag)
                .putExtra(Receiver.GAME_DEFINED_TAG_EXTRA, tag)
                .putExtra(Receiver.GAME_DEFINED_ID_EXTRA, id));
    }

    @Test
    public void launchFromTheLaterOfTwoNotificationsHandsItsOwnTagToTheEngineOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        post(context, 0, "rain", 31);
        post(context, 1, "gift", 3);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one posted for slot 1, the gift.
        Notification notification = shadowOf(manager).getNotification(1);

        ActivityController<MainActivity> controller = GameLaunch.startMainActivity(shadowOf(notification.contentIntent).getSavedIntent());
        GameLaunch.answerLaunchDialog("OK");
        GameLaunch.runUntil(() -> Engine.count("Gateway.mainThreadPauseResume") > 0);
        // The launch has reached the engine, but the action is held until a frame is drawn.
        assertEquals(0, Engine.count("Gateway.inputLocalNotificationAction"));
        drawFrame();
        // The gift's tag, its id as text, and true reach the engine.
        assertArrayEquals(new Object[] {"gift", "3", true}, Engine.last("Gateway.inputLocalNotificationAction"));

        // Pausing, resuming and drawing again must not deliver the action a second time.
        controller.pause().resume().windowFocusChanged(true);
        drawFrame();
        assertEquals(1, Engine.count("Gateway.inputLocalNotificationAction"));
    }
}
