package com.welletec.fatappframework;

/**
 * Adds Play specific keys, so their values must not collide with the base ConfigKeys values.
 */
public class ConfigKeys_Google extends ConfigKeys {
	/** Base64 of the Google Play public key.
	 */
	public static final int kGooglePlayPublicKey = 0xB256;
}
