// Stand-in for the Google Mobile Ads interstitial (Play services are not served here): every
// request loads an ad at once, unpaid; a shown ad stays up until close(), the player's close.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener _adListener;
	private boolean _loaded;
	private boolean _showing;

	public InterstitialAd(Context context)
	{
	}

	/** Every unit gets the same stand-in ad. */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		_adListener = adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		_loaded = true;

		if (_adListener != null)
		{
			_adListener.onAdLoaded();
		}
	}

	public boolean isLoaded()
	{
		return _loaded;
	}

	/** A loaded ad is shown once; it needs a new load to be shown again. */
	public void show()
	{
		if (_loaded)
		{
			_loaded = false;
			_showing = true;
		}
	}

	public void close()
	{
		if (_showing)
		{
			_showing = false;

			if (_adListener != null)
			{
				_adListener.onAdClosed();
			}
		}
	}
}
