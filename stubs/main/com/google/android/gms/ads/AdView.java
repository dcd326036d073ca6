// Stand-in for the Google Mobile Ads banner view (Play services are not served here): an empty
// view that answers every request with a loaded ad, unpaid.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdListener _adListener;
	private AdSize _adSize;
	private boolean _paused;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdListener(AdListener adListener)
	{
		_adListener = adListener;
	}

	public void setAdSize(AdSize adSize)
	{
		_adSize = adSize;
	}

	public AdSize getAdSize()
	{
		return _adSize;
	}

	/** Every unit gets the same stand-in ad. */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
		if (!_paused && _adListener != null)
		{
			_adListener.onAdLoaded();
		}
	}

	public void pause()
	{
		_paused = true;
	}

	public void resume()
	{
		_paused = false;
	}

	public void destroy()
	{
		_adListener = null;
	}
}
