// Stand-in for the Google Mobile Ads banner size (Play services are not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize
{
	/** The screen's full width; 32, 50 or 90 dp high on screens up to 400 dp, up to 720 dp and taller. */
	public static final AdSize SMART_BANNER = new AdSize();

	public int getWidthInPixels(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeightInPixels(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenHeightDp = metrics.heightPixels / metrics.density;
		int heightDp = (screenHeightDp <= 400) ? 32 : (screenHeightDp <= 720) ? 50 : 90;
		return Math.round(heightDp * metrics.density);
	}
}
