package com.welletec.fatapptrunk;

public final class R
{
	private R()
	{
		// Simple placeholder.
	}
}
