// Stand-in for the Google Mobile Ads listener (Play services are not served here).
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdLeftApplication()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
