/*
 * Implements AdResolver on Android with AdMob banners and interstitials, addressed by their index
 * in add order. onCreate must come before addBanner, because each banner's view is added to that
 * FrameLayout. Methods that touch views post their work to the UI thread with runOnUiThread.
 * Out-of-range ids are ignored, and the size getters return 0 for them. The lifecycle methods
 * forward pause, resume and destroy to every banner.
 */
package com.next.ads;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.next.resolver.AdResolver;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter implements AdResolver
{
	private final AndroidApplication _androidApplication;
	/**
	 * Every request built by createAdRequest includes all ids added so far, so test devices should
	 * be added before requesting ads.
	 */
	private final List<String> _testDeviceIds;

	private final List<Banner> _banners;
	private final List<Interstitial> _interstitials;
	private final List<RewardInterstitial> _rewardInterstitials;

	private FrameLayout _frameLayout;

	public AdAdapter(AndroidApplication androidApplication)
	{
		_androidApplication = androidApplication;
		_testDeviceIds = new ArrayList<String>();

		_banners = new ArrayList<Banner>();
		_interstitials = new ArrayList<Interstitial>();
		_rewardInterstitials = new ArrayList<RewardInterstitial>();
	}

	/*
	 * ON CREATE
	 */

	public void onCreate(FrameLayout frameLayout)
	{
		_frameLayout = frameLayout;
	}

	/*
	 * PUBLIC
	 */

	public void addTestDevice(String id)
	{
		_testDeviceIds.add(id);
	}

	public void addBanner(String adUnitId, AdSize adsize)
	{
		// Defaults to the top centre of the screen.
		addBanner(adUnitId, adsize, AlignX.CENTER, AlignY.TOP);
	}

	public void addBanner(String adUnitId, AdSize adsize, AlignX alignX, AlignY alignY)
	{
		Banner banner = new Banner();
		AdView adView = createAdView(adUnitId, adsize, alignX, alignY);

		// The size is read back from the view, and its pixel dimensions are cached so the getters
		// need no UI-thread work.
		AdSize currAdSize = adView.getAdSize();
		int pixelWidth = currAdSize.getWidthInPixels(_androidApplication.getApplicationContext());
		int pixelHeight = currAdSize.getHeightInPixels(_androidApplication.getApplicationContext());

		banner._adView = adView;
		banner._adSize = currAdSize;
		banner._pixelWidth = pixelWidth;
		banner._pixelHeight = pixelHeight;

		_banners.add(banner);

		_frameLayout.addView(adView);

		// New banners start hidden, so showBanner is needed to make one visible; a banner still
		// needs requestBanner to load an ad.
		hideBanner(_banners.size() - 1);
	}

	public void addInterstitial(String adUnitId)
	{
		Interstitial interstitial = new Interstitial();

		// Nothing is loaded here; requestInterstital starts the load for this index.
		InterstitialAd interstitialAd = new InterstitialAd(_androidApplication);
		interstitialAd.setAdUnitId(adUnitId);

		interstitial._interstitialAd = interstitialAd;

		_interstitials.add(interstitial);
	}

	/*
	 * LIFE CIRCLE
	 */

	public void onResume()
	{
		for (Banner banner : _banners)
		{
			banner._adView.resume();
		}
	}

	public void onPause()
	{
		for (Banner banner : _banners)
		{
			banner._adView.pause();
		}
	}

	public void onDestroy()
	{
		for (Banner banner : _banners)
		{
			banner._adView.destroy();
		}
	}

	/*
	 * ADVIEW
	 */

	private AdView createAdView(String bannerId, AdSize bannerSize, AlignX alignX, AlignY alignY)
	{
		AdView adView = new AdView(_androidApplication);

		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
			}

			@Override
			public void onAdClosed()
			{
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
		});

		adView.setAdSize(bannerSize);
		adView.setAdUnitId(bannerId);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(params);

		adView.setBackgroundColor(Color.TRANSPARENT);

		alignAdView(adView, alignX, alignY);

		return adView;
	}

	private void alignAdView(AdView adView, AlignX alignX, AlignY alignY)
	{
		// Positions are computed from the full display size in pixels. Integer halves are taken
		// before the subtraction, so for a 1080 px screen and a 961 px banner CENTER gives 540 -
		// 480 = 60.
		DisplayMetrics display = _androidApplication.getResources().getDisplayMetrics();
		int screen_width = display.widthPixels;
		int screen_height = display.heightPixels;

		AdSize adSize = adView.getAdSize();
		int banner_width = adSize.getWidthInPixels(_androidApplication.getApplicationContext());
		int banner_height = adSize.getHeightInPixels(_androidApplication.getApplicationContext());

		// X
		float x = 0;

		if (alignX == AlignX.CENTER)
		{
			x = screen_width / 2 - banner_width / 2;
		}
		else if (alignX == AlignX.LEFT)
		{
			x = 0;
		}
		else if (alignX == AlignX.RIGHT)
		{
			x = screen_width - banner_width;
		}

		// Y
		float y = 0;

		if (alignY == AlignY.CENTER)
		{
			y = screen_height / 2 - banner_height / 2;
		}
		else if (alignY == AlignY.TOP)
		{
			y = 0;
		}
		else if (alignY == AlignY.BOTTOM)
		{
			// Bottom alignment puts the banner's lower edge on the screen's lower edge.
			y = screen_height - banner_height;
		}

		// X
		if (adSize != AdSize.SMART_BANNER)
		{
			x = 0;
		}

		adView.setX(x);
		adView.setY(y);
	}

	/*
	 * LOAD
	 */

	public void requestBanner(final int id)
	{
		// The id is checked here, on the calling thread, and the banner is then looked up again
		// inside the posted Runnable.
		if (id >= 0 && id < _banners.size())
		{
			try
			{
				_androidApplication.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Banner banner = _banners.get(id);

						AdView adView = banner._adView;
						AdRequest adRequest = createAdRequest();
						adView.loadAd(adRequest);
					}
				});
			}
			catch (Exception e)
			{
				System.out.println("loadBanner:: Banner with id: " + id + " has not loaded");
			}
		}
	}

	public void requestInterstital(final int id)
	{
		if (id >= 0 && id < _interstitials.size())
		{
			try
			{
				_androidApplication.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Interstitial interstitial = _interstitials.get(id);

						InterstitialAd interstitialAd = interstitial._interstitialAd;
						// The request carries the current list of test device ids.
						AdRequest adRequest = createAdRequest();
						interstitialAd.loadAd(adRequest);
					}
				});
			}
			catch (Exception e)
			{
				System.out.println("loadInterstital:: Interstital with id: " + id + " has not loaded");
			}
		}
	}

	private AdRequest createAdRequest()
	{
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		for (String deviceId : _testDeviceIds)
		{
			adRequestBuilder.addTestDevice(deviceId);
		}

		return adRequestBuilder.build();
	}

	/*
	 * SHOW
	 */

	@Override
	public void showInterstital(final int id, final boolean exit)
	{
		if (id >= 0 && id < _interstitials.size())
		{
			try
			{
				_androidApplication.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Interstitial interstitial = _interstitials.get(id);

						InterstitialAd interstitialAd = interstitial._interstitialAd;
						// Shows the ad only if it has finished loading. The listener set after
						// show replaces any earlier one. When the ad closes, it either exits the
						// app or loads a new ad for the same index, so the next show has one
						// ready.
						if (interstitialAd.isLoaded())
						{
							interstitialAd.show();

							interstitialAd.setAdListener(new AdListener()
							{
								@Override
								public void onAdClosed()
								{
									if (exit)
									{
										Gdx.app.exit();
									}
									else
									{
										requestInterstital(id);
									}
								}
							});
						}
						else
						{
							System.out.println("showInterstital:: Interstital with id: " + id + " is not loaded");

							// When exit is requested, the app still quits even though no ad was
							// shown, so exit never waits on a load.
							if (exit)
							{
								Gdx.app.exit();
							}
						}
					}
				});
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void showBanner(final int id)
	{
		if (id >= 0 && id < _banners.size())
		{
			try
			{
				_androidApplication.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Banner banner = _banners.get(id);
						banner._adView.setVisibility(View.VISIBLE);
					}
				});
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void hideBanner(final int id)
	{
		if (id >= 0 && id < _banners.size())
		{
			try
			{
				_androidApplication.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Banner banner = _banners.get(id);
						// GONE rather than INVISIBLE, so the hidden banner takes no layout space.
						banner._adView.setVisibility(View.GONE);
					}
				});
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public int getBannerPixelWidth(int id)
	{
		if (id >= 0 && id < _banners.size())
		{
			Banner banner = _banners.get(id);
			// The value cached in addBanner; a result of 0 may mean either an unknown id or a
			// zero-sized banner.
			return banner._pixelWidth;
		}

		return 0;
	}

	@Override
	public int getBannerPixelHeight(int id)
	{
		if (id >= 0 && id < _banners.size())
		{
			Banner banner = _banners.get(id);
			return banner._pixelHeight;
		}

		return 0;
	}

	/*
	 * INTERNAL CLASSES
	 */

	public class Banner
	{
		/**
		 * Record filled once by addBanner and read by the show, hide, load and size methods.
		 */
		public AdView _adView;
		public AdSize _adSize;
		public int _pixelWidth;
		public int _pixelHeight;
	}

	public class Interstitial
	{
		public InterstitialAd _interstitialAd;
	}

	public class RewardInterstitial
	{
	}

	/*
	 * INTERNAL ENUMS
	 */

	public enum AlignX
	{
		/**
		 * Horizontal placement used by alignAdView.
		 */
		LEFT, RIGHT, CENTER
	}

	public enum AlignY
	{
		/**
		 * Vertical placement used by alignAdView.
		 */
		TOP, BOTTOM, CENTER
	}
}
