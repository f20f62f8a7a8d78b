/*
 * Holds a single static flag, gLogActivity, which starts as false.
 */
package com.welletec.fatappframework;

public abstract class FatAppBilling {
	static public boolean gLogActivity = false;
}
