package com.welletec.fatappframework;

/**
 * Integer keys into the config string map held by FatAppProcess; each key must stay distinct or
 * one value overwrites another.
 */
public class ConfigKeys {
	/** A value which should be unique per user.
	 */
	public static final int kUniqueUserID = 0x101A;
	
	/** User friendly product name, stress, this is not the Google
	 * Market or iTunes "bundle identifier", but more of a title
	 * such as "Happy Frogs"
	 */
	public static final int kProductName = 0x40A9;

	/** This is a unique identifier for the APK / bundle.
	 * 
	 */
	public static final int kBuildID = 0x3349;
	
	public static final int kVersionName = 0x4E2A;
}
