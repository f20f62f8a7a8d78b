// Engine stand-in: records NativeAlerts' natives (the alert results handed to the engine).
package com.welletec.engine;

import com.welletec.fatappframework.NativeAlerts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAlerts.class)
public class ShadowNativeAlerts
{
    @Implementation
    protected static void cancelled(int tag, int instanceInt, String instanceString)
    {
        Engine.record("NativeAlerts.cancelled", tag, instanceInt, instanceString);
    }

    @Implementation
    protected static void dismissed(int tag, int instanceInt, String instanceString, int choiceInt, String choiceString, String userInput)
    {
        Engine.record("NativeAlerts.dismissed", tag, instanceInt, instanceString, choiceInt, choiceString, userInput);
    }
}
