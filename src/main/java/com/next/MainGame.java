package com.next;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.resolver.AdResolver;
import com.next.resolver.GameWorksResolver;
import com.next.resolver.LinkResolver;
import com.next.screens.GameScreen;
import com.next.screens.LoadingScreen;
import com.next.screens.SplashScreen;

/**
 * The game: the splash, then the loading screen while the assets load, then the game screen. Each
 * resolver may be null where the platform has none.
 */
public class MainGame extends Game implements GameScreen.IGameScreenListener
{
	private final GameWorksResolver _gameWorksResolver;
	private final LinkResolver _linkResolver;
	private final AdResolver _adResolver;

	public MainGame(GameWorksResolver gameWorksResolver, LinkResolver linkResolver, AdResolver adResolver)
	{
		_gameWorksResolver = gameWorksResolver;
		_linkResolver = linkResolver;
		_adResolver = adResolver;
	}

	@Override
	public void create()
	{
		// Queues the assets; the loading screen advances them.
		Assets.GetInstance();

		SplashScreen splashScreen = new SplashScreen(Color.valueOf("ffffff"));
		splashScreen.setLoadingListener(new SplashScreen.ILoadingListener()
		{
			@Override
			public void OnFinished()
			{
				showLoadingScreen();
			}
		});
		setScreen(splashScreen);
	}

	private void showLoadingScreen()
	{
		final LoadingScreen loadingScreen = new LoadingScreen(Color.valueOf("888888"), Color.valueOf("FFE200"), Color.valueOf("333333"));
		loadingScreen.setLoadingListener(new LoadingScreen.ILoadingListener()
		{
			@Override
			public void OnFinished()
			{
				showGameScreen();
			}
		});
		postScreen(loadingScreen);
	}

	private void showGameScreen()
	{
		int bannerPixelHeight = (_adResolver != null) ? _adResolver.getBannerPixelHeight(0) : 0;
		GameScreen gameScreen = new GameScreen(_gameWorksResolver, _linkResolver, bannerPixelHeight);
		gameScreen.addGameScreenListener(this);

		// The free band at the top of the 480x800 main group: the access button left, the boards
		// beside it.
		Group mainGroup = gameScreen.getMainGroup();
		Group accessPanel = gameScreen.showGameWorksAccessPanel(true);
		accessPanel.setPosition(10, mainGroup.getHeight() - 10 - accessPanel.getHeight());
		Group elements = gameScreen.showGameWorksElements(true);
		elements.setPosition(45, mainGroup.getHeight() - 10 - elements.getHeight() * elements.getScaleY());

		postScreen(gameScreen);

		if (_adResolver != null)
		{
			_adResolver.showBanner(0);
		}
	}

	/**
	 * The old screen's hide() disposes its stage, so the switch waits until its render is over.
	 */
	private void postScreen(final Screen screen)
	{
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				setScreen(screen);
			}
		});
	}

	@Override
	public void onDoInterstitial(int callerId)
	{
		if (_adResolver != null)
		{
			_adResolver.showInterstital(callerId, false);
		}
	}
}
