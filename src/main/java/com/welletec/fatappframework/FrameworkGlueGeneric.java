/*
 * Base glue class that wires FatAppProcess into startup. addInitialisationTasks registers a
 * lifecycle actor whose onCreate creates the process instance. It also queues a task on
 * OneTimeInit's async list that runs that instance's asyncInit. Subclasses such as FrameworkGlue
 * call this method first and then add their own actors.
 */
package com.welletec.fatappframework;

import android.os.Bundle;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.OneTimeInit;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;
import com.welletec.fatapptrunk.lifecycle.LifecycleMultiActor;

/**
 * FrameworkGlueGeneric
 * <p/>
 * Subclass this in your application.
 */
public abstract class FrameworkGlueGeneric//-------------------------------------------------------------------
{
    /**
     * Not read within the framework.
     */
    public static boolean gUnplugGameServices = false;

    /** Log information about logging Game Services events */
    public static boolean gLogGameServices    = false;

    /** Log information about logging Analytics events */
    public static boolean gLogAnalytics       = false;

    //-------------------------------------------------------------------------

    public void addInitialisationTasks(OneTimeInit oti)
    {
        // Ensure FatAppProcess exists
        final LifecycleMultiActor actors = Lifecycle.gActors;
        // The anonymous actor only creates the instance; every other lifecycle callback keeps
        // DefaultLifecycleActor's behaviour.
        actors.addActor(new DefaultLifecycleActor()
                        {
                            @Override
                            public void onCreate(Bundle savedInstanceState)
                            {
                                FatAppProcess.ensureInstance();
                            }
                        });

        // Allow FatAppProcess to initialise itself asynchronously
        oti.mAsync.addTask(new Runnable()
                                 {
                                   @Override
                                   public void run()
                                   {
                                       // This task calls getInstance rather than ensureInstance,
                                       // so it depends on the instance already existing, as
                                       // created in the actor's onCreate above.
                                       FatAppProcess.getInstance().asyncInit();
                                   }
                                 });
    }

    //-------------------------------------------------------------------------
}
