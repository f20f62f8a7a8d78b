/*
 * Trims an object's toString text for logging, e.g. "com.a.Foo@1b2c": getIdentityTail keeps
 * "@1b2c" and getShortIdentity keeps "Foo@1b2c"; text with no '@' is returned whole.
 */
package com.welletec.fatappframework;

public class FatAppUtils
{
    public static String getIdentityTail(Object obj)
    {
        String tail = obj.toString();
        int at = tail.indexOf('@');
        if (at != -1)
        {
            tail = tail.substring(at);
        }
        return tail;
    }

    public static String getShortIdentity(Object obj)
    {
        String tail = obj.toString();
        int at = tail.indexOf('@');
        if (at != -1)
        {
            // Searches backward from the '@', so any dots after it are ignored; with no dot the
            // text is returned whole.
            int period = tail.lastIndexOf('.', at);
            if (period != -1)
            {
                tail = tail.substring(period + 1);
            }
        }
        return tail;
    }
}
