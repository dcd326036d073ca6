package com.next.utils;

public class Interpolator
{
	/** Maps 0..1 to 0 at 0, rising to 1 at 0.5, and back to 0 at 1. */
	public static float convertNullZeroNull(float value)
	{
		return 1f - Math.abs(2f * value - 1f);
	}
}
