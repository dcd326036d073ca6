/*
 * Builds the Android activity that hosts the game. The game adapter is initialized before MainGame
 * is made, because MainGame receives it. The ad adapter gets the frame before the game view is
 * added, and banners and interstitials are added after it. Start, stop and activity results go to
 * the game adapter; resume, pause and destroy go to the ad adapter.
 */
package com.next;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdSize;
import com.next.ads.AdAdapter;
import com.next.game.GameAdapter;
import com.next.resolver.LinkResolver;

/**
 * The Android start: the game view with the ad banner over it in one FrameLayout, the game
 * services and the ads wired to the activity's life cycle. Its only link is the app's store page.
 */
public class AndroidLauncher extends AndroidApplication implements LinkResolver
{
	GameAdapter _gameAdapter;
	AdAdapter _adAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_gameAdapter = new GameAdapter(this);
		_gameAdapter.initialize();

		FrameLayout frameLayout = new FrameLayout(this);

		_adAdapter = new AdAdapter(this);
		_adAdapter.onCreate(frameLayout);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game view is added before addBanner, so it sits at index 0 and banners draw above
		// it.
		View gameView = initializeForView(new MainGame(_gameAdapter, this, _adAdapter), config);
		frameLayout.addView(gameView);

		// Index 0 is the banner whose height and visibility MainGame later asks for with
		// getBannerPixelHeight(0) and showBanner(0).
		_adAdapter.addBanner("YOUR_BANNER_ID", AdSize.SMART_BANNER);
		_adAdapter.requestBanner(0);
		_adAdapter.addInterstitial("YOUR_INTERSTITIAL_ID");
		_adAdapter.requestInterstital(0);

		setContentView(frameLayout);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		_gameAdapter.onStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		_gameAdapter.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		_gameAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_adAdapter.onResume();
	}

	@Override
	protected void onPause()
	{
		// Ads are paused and destroyed before the activity's own pause and destroy run, the
		// reverse of resume.
		_adAdapter.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		_adAdapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void showLink(int id)
	{
		// The id is ignored, so every id opens the market page for this app's own package.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
