package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

// Place this "in the way" of any real LifecycleActor. This will either
// pass on the lifecycle events (when the precondition is met), or, while the
// precondition is not met, record the lifecycle state so that when it is met
// the client is brought up to that state.

public class LifecycleBuffer extends LifecycleActor
{
    /**
     * Read directly by callers. Use preconditionMet and preconditionBroken to change it, because
     * they attach and detach the client.
     */
    public boolean m_bPreconditionMet;
    protected LifecycleActor mClient;
    private boolean m_bHaveCreate;
    private boolean m_bHaveStart;
    private boolean m_bHaveRestart;
    private boolean m_bHaveResume;
    private boolean m_bHaveWindowFocus;
    private Bundle mSavedInstanceState;

    //-------------------------------------------------------------------------

    public LifecycleBuffer( LifecycleActor client )
    {
        mClient = client;
    }

    //-------------------------------------------------------------------------
    // If the precondition now holds, you should attach interested parties
    // with knowledge of the current state.

    protected void attach( LifecycleActor attaching )
    {
        // Replays the recorded state in lifecycle order: create, focus, restart, start, resume.
        // Resume is only replayed inside start.
        if( m_bHaveCreate )
        {
            attaching.onCreate( mSavedInstanceState );

            if( m_bHaveWindowFocus )
                attaching.onWindowFocusChanged( m_bHaveWindowFocus );

            if( m_bHaveRestart )
                attaching.onRestart( );

            if( m_bHaveStart )
            {
                attaching.onStart( );

                if( m_bHaveResume )
                    attaching.onResume( );
            }
        }
    }

    //-------------------------------------------------------------------------
    // If the precondition now breaks, you should detach interested parties by
    // winding them back down from the current state.

    protected void detach( LifecycleActor detaching )
    {
        // Winds down in reverse order: pause, stop, lose focus, destroy. Each step happens only if
        // the matching state was recorded.
        if( m_bHaveCreate )
        {
            if( m_bHaveStart )
            {
                if( m_bHaveResume )
                    detaching.onPause( );

                detaching.onStop( );
            }

            if( m_bHaveWindowFocus )
                detaching.onWindowFocusChanged( false );

            detaching.onDestroy( );
        }
    }

    //-------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Activity results and back presses are dropped, not buffered, while the precondition is
        // unmet. Back then reports false.
        if ( m_bPreconditionMet )
            mClient.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public boolean onBackPressed( )
    {
        if ( m_bPreconditionMet )
            return mClient.onBackPressed( );
        else
            return false;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        m_bHaveCreate = true;
        mSavedInstanceState = savedInstanceState;

        if( m_bPreconditionMet )
        {
            mClient.onCreate( savedInstanceState );
            // Cleared so that a later attach cannot hand the client the same Bundle a second time.
            mSavedInstanceState = null;  // already passed on to the client
        }
    }

    @Override
    public void onDestroy( )
    {
        m_bHaveCreate = false;

        if( m_bPreconditionMet )
            mClient.onDestroy( );

        mSavedInstanceState = null;
    }

    @Override
    public void onPause( )
    {
        m_bHaveResume = false;

        if( m_bPreconditionMet )
            mClient.onPause( );
    }

    @Override
    public void onRestart( )
    {
        m_bHaveRestart = true;

        if( m_bPreconditionMet )
            mClient.onRestart( );
    }

    /**
     * Restore and save are not recorded. They reach the client only while the precondition holds.
     */
    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState )
    {
        if( m_bPreconditionMet )
            mClient.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    public void onResume( )
    {
        m_bHaveResume = true;

        if( m_bPreconditionMet )
            mClient.onResume( );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        if( m_bPreconditionMet )
            mClient.onSaveInstanceState( outState );
    }

    @Override
    public void onStart( )
    {
        m_bHaveStart = true;

        if( m_bPreconditionMet )
            mClient.onStart( );
    }

    @Override
    public void onStop( )
    {
        // Stop also clears restart, so a replayed restart only happens between a restart and its
        // stop.
        m_bHaveStart = false;
        m_bHaveRestart = false;

        if( m_bPreconditionMet )
            mClient.onStop( );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        m_bHaveWindowFocus = hasFocus;

        if( m_bPreconditionMet )
            mClient.onWindowFocusChanged( hasFocus );
    }

    //-------------------------------------------------------------------------

    public void preconditionBroken( )
    {
        // Calling this again while already broken does nothing.
        if( m_bPreconditionMet )
        {
            m_bPreconditionMet = false;
            detach( mClient );
        }
    }

    //-------------------------------------------------------------------------

    public void preconditionMet( )
    {
        // Calling this again while already met does nothing, and the client is never attached
        // twice.
        if( !m_bPreconditionMet )
        {
            m_bPreconditionMet = true;
            attach( mClient );
        }

        // Cleared even when no attach happened, so a Bundle is only offered on the first attach
        // after create.
        mSavedInstanceState = null;  // just in case it's not been used yet...
    }

    //-------------------------------------------------------------------------
}
