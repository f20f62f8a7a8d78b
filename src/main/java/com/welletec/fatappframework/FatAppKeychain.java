/*
 * Exposes three static entry points, marked @Keep so shrinking retains them, that each pass their
 * arguments to KeychainSimulation's matching method.
 */
package com.welletec.fatappframework;

import androidx.annotation.Keep;

public class FatAppKeychain
{
	@Keep
	public static String GetKCS(String key)
	{
		return KeychainSimulation.GetKCS(key);
	}
	
	@Keep
	public static void RemoveKCS(String key)
	{
		KeychainSimulation.RemoveKCS(key);
	}
	
	@Keep
	public static void SetKCS(String key,String value)
	{
		KeychainSimulation.SetKCS(key, value);
	}
}
