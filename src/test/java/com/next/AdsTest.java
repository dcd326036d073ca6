/*
 * Robolectric tests of the ad adapter inside a launched AndroidLauncher. They cover banner pixel
 * size for the configured screen, interstitials being consumed when shown and reloaded on close,
 * and exit with and without a loaded interstitial. Interstitial objects are read by reflection
 * from the adapter's list.
 */
package com.next;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.next.ads.AdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AdsTest
{
	/**
	 * Each test gets a fresh activity taken through setup, so onCreate has already added and
	 * requested banner 0 and interstitial 0.
	 */
	private final AndroidLauncher _launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	private final AdAdapter _ads = _launcher._adAdapter;

	private InterstitialAd interstitial() throws Exception
	{
		return interstitial(0);
	}

	private InterstitialAd interstitial(int id) throws Exception
	{
		Field field = AdAdapter.class.getDeclaredField("_interstitials");
		field.setAccessible(true);
		return ((List<AdAdapter.Interstitial>) field.get(_ads)).get(id)._interstitialAd;
	}

	private boolean exitedAfterIdle()
	{
		// Runs pending main-looper work, so an exit posted by the adapter has happened before
		// isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		return _launcher.isFinishing();
	}

	@Test
	public void bannerPixelSizeComesFromTheDisplay()
	{
		// 360 dp wide and 800 dp high at 2 px per dp: a full-width banner, 90 dp high.
		assertEquals(720, _ads.getBannerPixelWidth(0));
		assertEquals(180, _ads.getBannerPixelHeight(0));
		// Ids out of range, above or below, give 0 instead of throwing.
		assertEquals(0, _ads.getBannerPixelWidth(1));
		assertEquals(0, _ads.getBannerPixelHeight(-1));
	}

	@Test
	public void interstitialIsShownAndRequestedAgainOnClose() throws Exception
	{
		InterstitialAd ad = interstitial();
		assertTrue(ad.isLoaded());

		// An unknown id shows nothing, so interstitial 0 stays loaded.
		_ads.showInterstital(1, false);
		assertTrue(ad.isLoaded());

		_ads.showInterstital(0, false);
		// Showing consumes the loaded ad; closing it requests a new one, and without exit the
		// activity keeps running.
		assertFalse(ad.isLoaded());
		ad.close();
		assertTrue(ad.isLoaded());
		assertFalse(exitedAfterIdle());

		_ads.addInterstitial("second");
		_ads.requestInterstital(1);
		_ads.showInterstital(1, false);
		interstitial(1).close();
		assertTrue(interstitial(1).isLoaded());
	}

	@Test
	public void exitWaitsForTheShownInterstitial() throws Exception
	{
		// An invalid id with exit set doesn't finish the activity; a shown ad finishes it only
		// once it is closed.
		_ads.showInterstital(-1, true);
		assertFalse(exitedAfterIdle());

		_ads.showInterstital(0, true);
		assertFalse(exitedAfterIdle());
		interstitial().close();
		assertTrue(exitedAfterIdle());
	}

	@Test
	public void exitWithoutALoadedInterstitialIsAtOnce()
	{
		// The first show consumes the ad, so the second finds none loaded and exits at once.
		_ads.showInterstital(0, false);
		_ads.showInterstital(0, true);
		assertTrue(exitedAfterIdle());
	}
}
