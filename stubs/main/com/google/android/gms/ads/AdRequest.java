// Stand-in for the Google Mobile Ads request (Play services are not served here).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
	private final List<String> _testDevices;

	private AdRequest(List<String> testDevices)
	{
		_testDevices = testDevices;
	}

	public static class Builder
	{
		private final List<String> _testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId)
		{
			_testDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(new ArrayList<String>(_testDevices));
		}
	}
}
