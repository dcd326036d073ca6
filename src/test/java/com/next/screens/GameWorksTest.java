/*
 * Drives the game screen the way a player does and checks the Game Works sign-in flow against the
 * saved preferences and the recorded platform calls. Each test builds a game through start(), taps
 * panel buttons, then checks which panels are still there, what was saved and which call names
 * reached the calls list.
 */
package com.next.screens;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.next.MainGame;
import com.next.actors.ColorBox;
import com.next.utils.GeoUtil;
import com.next.ui.components.Button;
import com.next.ui.gameworkspanel.GameWorksAccessPanel;
import com.next.ui.gameworkspanel.GameWorksActivationStartPanel;

import java.util.List;

import org.junit.Test;

/** G6: the Game Works panels and buttons, touched as the player touches them. */
public class GameWorksTest
{
	/**
	 * Builds a fresh game and runs one frame at time zero so the first screen exists; the cast
	 * assumes that screen is a GameScreen.
	 */
	GameScreen start() throws Exception
	{
		MainGame game = game();
		frame(game, 0);
		return (GameScreen) game.getScreen();
	}

	@Test
	public void firstStartOffersTheChoiceOnceAndASavedYesLogsIn() throws Exception
	{
		// Runs the whole flow twice from a cleared save, once accepting and once declining, so
		// both saved answers are checked.
		for (boolean yes : new boolean[] { true, false })
		{
			Preferences p = clearSave();
			GameScreen gs = start();
			GameWorksActivationStartPanel panel = gs.getGameWorksActivationStartPanel();
			assertNotNull(panel);
			// While the start panel is up, tapping the access button must not open the separate
			// activation panel.
			tap(find(gs.getMainGroup(), GameWorksAccessPanel.class).get(0).getGameWorksButton());
			assertNull(gs.getGameWorksActivationPanel());
			tap(yes ? panel.getAcceptButton() : panel.getDeniedButton());
			assertNull(gs.getGameWorksActivationStartPanel());
			assertEquals(yes, calls.contains("login"));
			assertEquals(!yes, calls.contains("logout"));
			// The answer is saved under the activated key, and the second start below reads it
			// back.
			assertEquals(yes, p.getBoolean(GameScreen.GAMEWORKS_ACTIVATED));

			// A second start on the same preferences skips the start panel; its calls are the
			// banner height and banner show, plus login only after a saved yes.
			gs = start();
			assertNull(gs.getGameWorksActivationStartPanel());
			assertEquals(yes ? "[getBannerPixelHeight[0], showBanner[0], login]" : "[getBannerPixelHeight[0], showBanner[0]]",
					calls.toString());
		}
	}

	@Test
	public void blankOutBehindTheStartPanelCoversASmallerDisplay() throws Exception
	{
		// Shrinks the display from 480 by 800 so the blank-out box must follow the real size; the
		// finally block puts 480 by 800 back for later tests.
		width = 320;
		height = 470;
		try
		{
			clearSave();
			// On a cleared save, the first ColorBox under the main group is the blank-out shown
			// behind the start panel.
			ColorBox box = find(start().getMainGroup(), ColorBox.class).get(0);
			assertTrue(shown(box));
			Rectangle r = GeoUtil.GetAxisAlignRectangle(box);
			// Rounding before formatting keeps float noise out of the compare; the box must run
			// from 0,0 and be 320 by 470.
			assertEquals("[0.0, 0.0, 320.0, 470.0]", java.util.Arrays.toString(new float[] {
					Math.round(r.x), Math.round(r.y), Math.round(r.width), Math.round(r.height) }));
		}
		finally
		{
			width = 480;
			height = 800;
		}
	}

	@Test
	public void accessButtonTogglesTheActivationPanelAndBoardsOpen() throws Exception
	{
		// Seeds the first-start flag in the cleared save before the screen is built; the calls
		// list is cleared below so only the taps are compared.
		clearSave().putBoolean(GameScreen.FIRST_START, true);
		GameScreen gs = start();
		Button access = find(gs.getMainGroup(), GameWorksAccessPanel.class).get(0).getGameWorksButton();
		// Every other Button in the main group is taken as a board button, and their order fixes
		// the order of the expected trigger calls.
		List<Button> boards = find(gs.getMainGroup(), Button.class);
		boards.remove(access);
		calls.clear();

		tap(access);
		tap(gs.getGameWorksActivationPanel().getAcceptButton());
		assertNull(gs.getGameWorksActivationPanel());
		tap(access);
		tap(gs.getGameWorksActivationPanel().getDeniedButton());
		assertNull(gs.getGameWorksActivationPanel());
		tap(access);
		// Index 2 picks the panel's third button, which closes the panel without any sign-in call.
		tap(find(gs.getGameWorksActivationPanel(), Button.class).get(2));
		assertNull(gs.getGameWorksActivationPanel());
		tap(access);
		assertNotNull(gs.getGameWorksActivationPanel());
		tap(access);
		assertNull(gs.getGameWorksActivationPanel());
		// Each tap that opens the panel adds isSignedIn; accept then adds login and deny adds
		// logout, while the third button and the closing toggle add nothing, giving four
		// isSignedIn in all.
		assertEquals("[isSignedIn, login, isSignedIn, logout, isSignedIn, isSignedIn]", calls.toString());

		calls.clear();
		for (Button b : boards)
			tap(b);
		// Achievements come first, then the time, counter and score leaderboards, each with its
		// placeholder id.
		assertEquals("[triggerAchievements, triggerLeaderboard[YOUR_LEADERBOARD_TIME_ID], "
				+ "triggerLeaderboard[YOUR_LEADERBOARD_COUNTER_ID], triggerLeaderboard[YOUR_LEADERBOARD_SCORE_ID]]", calls.toString());
	}
}
