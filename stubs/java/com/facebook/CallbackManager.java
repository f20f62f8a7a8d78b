/* Stand-in for the Facebook SDK's CallbackManager: routes activity results to what registered for their request code. */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
    /** What a request code's registrant runs when its activity result comes back. */
    public interface ResultHandler
    {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> mHandlers = new HashMap<>();

    private CallbackManager()
    {
    }

    /** A later registration for the same request code replaces the earlier one. */
    public void registerHandler(int requestCode, ResultHandler handler)
    {
        mHandlers.put(requestCode, handler);
    }

    /** Returns false when nothing registered for the request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this manager's handlers; the SDK also falls back to static ones.
        ResultHandler handler = mHandlers.get(requestCode);
        if (handler == null)
        {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
