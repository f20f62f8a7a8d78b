// Engine stand-in: records Gateway's natives (input, main-thread and render calls into the engine).
package com.welletec.engine;

import com.welletec.android.library.Gateway;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gateway.class)
public class ShadowGateway
{
    @Implementation
    protected static void inputAccelerometerUpdate(float x, float y, float z)
    {
        Engine.record("Gateway.inputAccelerometerUpdate", x, y, z);
    }

    @Implementation
    protected static void inputBackButtonPress(double inDelta)
    {
        Engine.record("Gateway.inputBackButtonPress", inDelta);
    }

    @Implementation
    protected static void inputLocalNotificationAction(String inID, String inActionText, boolean isRichAction)
    {
        Engine.record("Gateway.inputLocalNotificationAction", inID, inActionText, isRichAction);
    }

    @Implementation
    protected static void inputMusicAllowed(boolean inIsAllowed)
    {
        Engine.record("Gateway.inputMusicAllowed", inIsAllowed);
    }

    @Implementation
    protected static void inputNameEntryInProgress(boolean inInProgress)
    {
        Engine.record("Gateway.inputNameEntryInProgress", inInProgress);
    }

    @Implementation
    protected static void inputOnlineStatus(boolean inIsOnline, boolean inCanReachDefaultServers)
    {
        Engine.record("Gateway.inputOnlineStatus", inIsOnline, inCanReachDefaultServers);
    }

    @Implementation
    protected static void inputOptionsButtonPress(double inDelta)
    {
        Engine.record("Gateway.inputOptionsButtonPress", inDelta);
    }

    @Implementation
    protected static void inputPlayerName(String inPlayerName)
    {
        Engine.record("Gateway.inputPlayerName", inPlayerName);
    }

    @Implementation
    protected static void inputResponseToAskForReview(int inAnswer)
    {
        Engine.record("Gateway.inputResponseToAskForReview", inAnswer);
    }

    @Implementation
    protected static void inputTouchEvent(double inTime, int inPointerId, int inPhase, float inX, float inY, float inPrevX, float inPrevY)
    {
        Engine.record("Gateway.inputTouchEvent", inTime, inPointerId, inPhase, inX, inY, inPrevX, inPrevY);
    }

    @Implementation
    protected static void mainThreadOnInitialisation(boolean start)
    {
        Engine.record("Gateway.mainThreadOnInitialisation", start);
    }

    @Implementation
    protected static void mainThreadPauseResume(boolean inPause)
    {
        Engine.record("Gateway.mainThreadPauseResume", inPause);
    }

    @Implementation
    protected static void mainThreadUpdate()
    {
        Engine.record("Gateway.mainThreadUpdate");
    }

    @Implementation
    protected static void nativeActivityCreate(Class<?> inNavigatorClass, Object inJavaNavigator)
    {
        Engine.record("Gateway.nativeActivityCreate", inNavigatorClass, inJavaNavigator);
    }

    @Implementation
    protected static void nativeActivityDestroy()
    {
        Engine.record("Gateway.nativeActivityDestroy");
    }

    /** The engine drew a frame. */
    @Implementation
    protected static boolean onRenderDrawFrame()
    {
        Engine.record("Gateway.onRenderDrawFrame");
        return true;
    }

    @Implementation
    protected static void onRenderSurfaceChanged(int inFormat, int inWidth, int inHeight, int inViewX, int inViewY, int inOrientation)
    {
        Engine.record("Gateway.onRenderSurfaceChanged", inFormat, inWidth, inHeight, inViewX, inViewY, inOrientation);
    }

    @Implementation
    protected static void onRenderSurfaceCreated()
    {
        Engine.record("Gateway.onRenderSurfaceCreated");
    }
}
