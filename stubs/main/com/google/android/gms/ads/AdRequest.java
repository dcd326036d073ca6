// Stand-in for the Google Mobile Ads request (Play services are not served here).
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		/** No real ads are served here, so test devices change nothing. */
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
