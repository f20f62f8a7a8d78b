/*
 * Holds three Stage objects that each accept Runnable tasks; the constructor stores its clientInit
 * argument as mAsync.
 */
package com.welletec.fatapptrunk;

public class OneTimeInit
{
    public interface Stage
    {
        void addTask(Runnable task);
    }

    public final Stage mStart;
    public final Stage mAsync;
    public final Stage mEnd;

    public OneTimeInit(Stage start, Stage clientInit, Stage end)
    {
        mStart = start;
        mAsync = clientInit;
        mEnd = end;
    }
}
