// Engine stand-in: the one log of every native call the shadows receive, and the engine's config map.
package com.welletec.engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central record of the calls Java made into the native engine, in call order. The shadows write
 * it from the game thread and the main thread; tests and the launch read it. Thread-safe.
 */
public final class Engine
{
    /** One native call: "SimpleClassName.method" (nested: "Outer.Inner.method") and its arguments. */
    public static final class Call
    {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args)
        {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder(name).append('(');
            for (int i = 0; i < args.length; ++i)
            {
                if (i > 0)
                {
                    sb.append(", ");
                }
                // Wrapping each argument lets deepToString print arrays of any kind, then the
                // wrapper's brackets are cut off again.
                String s = Arrays.deepToString(new Object[] { args[i] });
                sb.append(s, 1, s.length() - 1);
            }
            return sb.append(')').toString();
        }
    }

    private static final List<Call> gCalls = new ArrayList<Call>();
    private static final Map<Integer, String> gConfig = new HashMap<Integer, String>();

    private Engine()
    {
    }

    /**
     * Records one native call. Array arguments are copied (one level), so the log keeps the
     * values they had at the call.
     */
    public static void record(String name, Object... args)
    {
        Object[] copy = (args == null) ? new Object[] { null } : args.clone();
        for (int i = 0; i < copy.length; ++i)
        {
            Object a = copy[i];
            if (a != null && a.getClass().isArray())
            {
                int n = Array.getLength(a);
                Object c = Array.newInstance(a.getClass().getComponentType(), n);
                System.arraycopy(a, 0, c, 0, n);
                copy[i] = c;
            }
        }
        synchronized (gCalls)
        {
            gCalls.add(new Call(name, copy));
        }
    }

    /** A copy of the log, oldest first. */
    public static List<Call> calls()
    {
        synchronized (gCalls)
        {
            return new ArrayList<Call>(gCalls);
        }
    }

    /** The arguments of every call with this name, oldest first. */
    public static List<Object[]> argsOf(String name)
    {
        List<Object[]> result = new ArrayList<Object[]>();
        synchronized (gCalls)
        {
            for (Call c : gCalls)
            {
                if (c.name.equals(name))
                {
                    result.add(c.args);
                }
            }
        }
        return result;
    }

    public static int count(String name)
    {
        return argsOf(name).size();
    }

    /** The arguments of the latest call with this name, or null if there was none. */
    public static Object[] last(String name)
    {
        List<Object[]> all = argsOf(name);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Empties the log; the config map stays. */
    public static void clear()
    {
        synchronized (gCalls)
        {
            gCalls.clear();
        }
    }

    /** Puts a value into the engine's config map, which FatAppProcess.b(int[]) answers from. */
    public static void putConfig(int key, String value)
    {
        synchronized (gConfig)
        {
            gConfig.put(key, value);
        }
    }

    public static void clearConfig()
    {
        synchronized (gConfig)
        {
            gConfig.clear();
        }
    }

    /** The config value for each key; "" for a key never put. */
    static String[] config(int[] keys)
    {
        String[] values = new String[keys.length];
        synchronized (gConfig)
        {
            for (int i = 0; i < keys.length; ++i)
            {
                values[i] = gConfig.containsKey(keys[i]) ? gConfig.get(keys[i]) : "";
            }
        }
        return values;
    }
}
