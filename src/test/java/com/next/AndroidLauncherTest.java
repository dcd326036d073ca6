/*
 * Robolectric tests of the launcher's view tree and store link. The content frame holds the libGDX
 * surface first and the banner above it, hidden until shown. showLink starts a view intent for the
 * market page.
 */
package com.next;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest
{
	private final AndroidLauncher _launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

	@Test
	public void contentViewHoldsGameViewUnderHiddenBanner()
	{
		ViewGroup frame = (ViewGroup) ((ViewGroup) _launcher.findViewById(android.R.id.content)).getChildAt(0);
		// The game view is at index 0 and the only banner at index 1, the order onCreate adds
		// them.
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(_launcher.getApplicationListener() instanceof MainGame);

		View banner = frame.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		_launcher._adAdapter.showBanner(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A second banner leaves the shown first one visible and goes in hidden at index 2.
		_launcher._adAdapter.addBanner("second", AdSize.SMART_BANNER);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, frame.getChildAt(2).getVisibility());
	}

	@Test
	public void showLinkOpensTheStorePage()
	{
		_launcher.showLink(0);

		Intent intent = shadowOf(_launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The expected id is the package the test build runs under, which getPackageName supplies.
		assertEquals("market://details?id=com.galnenor", intent.getDataString());
	}
}
