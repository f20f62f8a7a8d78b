package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntentBuffer
{
    // The buffered intent; may be null.
    public Intent mIntent;

    // Responders interested in the intent. A responder added while an intent
    // is already buffered is run straight away.

    public List<Runnable> mResponders;

    //-------------------------------------------------------------------------

    public IntentBuffer( )
    {
        mResponders = new ArrayList<Runnable>( );
    }

    //-------------------------------------------------------------------------

    public void addResponder( Runnable someAction )
    {
        // A responder is kept even when it runs at once, so it stays registered for later.
        mResponders.add( someAction );
        if( mIntent != null )
        {
            someAction.run( );
        }
    }

    //-------------------------------------------------------------------------

    public void removeResponder( Runnable someAction )
    {
        // Only the first equal occurrence is removed.
        mResponders.remove( someAction );
    }

    //-------------------------------------------------------------------------
}
