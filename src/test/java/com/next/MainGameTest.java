/*
 * Starts MainGame from a fresh asset instance and an empty save with null resolvers, then feeds
 * frames of fixed lengths to check the order splash, loading, game screen and when each switch
 * happens.
 */
package com.next;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.next.actors.ImageActor;
import com.next.screens.GameScreen;
import com.next.screens.LoadingScreen;
import com.next.screens.SplashScreen;
import com.next.ui.components.ProgressBar;

import org.junit.Test;

public class MainGameTest
{
	@Test
	public void startsWithSplashThenLoadingThenGame() throws Exception
	{
		assets(true);
		clearSave();
		MainGame game = new MainGame(null, null, null);
		game.create();
		SplashScreen splash = (SplashScreen) game.getScreen();
		ImageActor logo = find(splash.getStage().getRoot(), ImageActor.class).get(0);
		// The logo is scaled to 70% of the 480-wide display: 336 units.
		assertEquals(480 * 0.7f, logo.getWidth() * logo.getScaleX(), 1e-3f);
		frame(game, 0.5f);
		frame(game, 0.4f);
		// After 0.5 + 0.4 = 0.9 s the splash is still shown; one more 0.2 s frame (1.1 s in all)
		// switches to loading.
		assertSame(splash, game.getScreen());
		frame(game, 0.2f);
		LoadingScreen loading = (LoadingScreen) game.getScreen();
		ProgressBar bar = find(loading.getStage().getRoot(), ProgressBar.class).get(0);
		// The loading background is as tall as the 800-unit display.
		assertEquals(800, find(loading.getStage().getRoot(), ImageActor.class).get(0).getHeight(), 0);
		// last tracks the bar so each frame can check that it never moves back. loaded stays
		// negative until the first frame that shows a full bar, becomes 0 there, and then grows by
		// 0.05 for each later frame on the loading screen.
		float last = 0, loaded = -1;
		for (long end = System.currentTimeMillis() + 60000; game.getScreen() == loading && System.currentTimeMillis() < end;)
		{
			frame(game, 0.05f);
			assertTrue(bar.GetValue() >= last);
			last = bar.GetValue();
			if (last == 1 && loaded < 0)
				loaded = 0;
			else if (loaded >= 0)
				loaded += 0.05f;
		}
		assertEquals(1f, last, 0);
		// About one second (within 0.11 s) passes between the bar reaching 1 and the game screen
		// appearing.
		assertEquals(1f, loaded, 0.11f);
		GameScreen gs = (GameScreen) game.getScreen();
		frame(game, 0.1f);
		assertNotNull(gs.getGameWorksActivationStartPanel());
		// A new game with an empty save starts with three lives.
		assertEquals(3f, gs.getLifePanel().getLife(), 0);
	}
}
