package com.welletec.android.library.audiostub;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State values are spaced so GRABBING sits between EMPTY and IDLE, ISSUED between IDLE and RETURN,
 * DROPPING after RETURN.
 */
public abstract class ResourceHolder {

	public static final int STATE_EMPTY = 0x0;
	public static final int STATE_IDLE = STATE_EMPTY+0x20;
	public static final int STATE_RETURN = STATE_IDLE+0x20;
	public static final int STATE_ISSUED = STATE_IDLE+0x10;
	
	public static final int STATE_GRABBING = STATE_EMPTY+0x10;
	public static final int STATE_DROPPING = STATE_RETURN+0x10;
	public AtomicInteger mState = new AtomicInteger(STATE_EMPTY);
	
	public ResourceHolder(){	
	}
	
	/**
	 * Acquire resource
	 * @return false if resource could not be obtained
	 */
	public abstract boolean grab();
	/**
	 * Result of a previous 'true' from either grab() or makeRoom()
	 * @return false if that success from before is now considered to be invalid
	 */
	public abstract boolean drop();

}
