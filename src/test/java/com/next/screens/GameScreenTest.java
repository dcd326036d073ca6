/*
 * Builds a full MainGame for each test through GdxTestSupport.game() after writing a save, picks
 * out the screen's texts and bars by drawing order, and plays rounds by tapping START/NEXT. Each
 * round then advances a time chosen to stop the bar a known distance from the target and taps the
 * stop button. Lives, experience, saved best, played rounds, sounds and resolver calls are then
 * checked through the screen, the save and the shared logs.
 */
package com.next.screens;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.next.MainGame;
import com.next.game.actors.HeartBreak;
import com.next.ui.RateAppPanel;
import com.next.ui.components.ProgressBar;
import com.next.ui.components.TextActor;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** G2-G5: rounds played as the player plays them, through MainGame and the game screen. */
public class GameScreenTest
{
	MainGame game;
	GameScreen gs;
	/**
	 * Filled in drawing order by start(): the index of each text in find()'s list fixes its field,
	 * so reordering the screen's layout changes which text each field holds.
	 */
	TextActor target, hit, diff, lvl, next, best, curr;
	ProgressBar bar, lvlBar;

	static Preferences save(int exp, int playedRounds)
	{
		Preferences p = clearSave();
		// With FIRST_START set, the activation start panel is not shown after a restart; the last
		// test checks that.
		p.putBoolean(GameScreen.FIRST_START, true);
		p.putInteger("exp", exp);
		p.putInteger("playedrounds", playedRounds);
		p.flush();
		return p;
	}

	void start() throws Exception
	{
		game = game();
		gs = (GameScreen) game.getScreen();
		List<TextActor> t = find(gs.getMainGroup(), TextActor.class);
		target = t.get(0);
		hit = t.get(1);
		diff = t.get(2);
		lvl = t.get(3);
		next = t.get(4);
		best = t.get(5);
		curr = t.get(6);
		bar = find(gs.getMainGroup(), ProgressBar.class).get(0);
		lvlBar = find(gs.getMainGroup(), ProgressBar.class).get(1);
		frame(game, 0);
	}

	/** START or NEXT, the bar runs to target + miss (or target - miss), the stop button; the text shown. */
	String stopAt(int miss)
	{
		tap(next.getParent());
		int t = Integer.parseInt(target.getText());
		// The bar moves one point every 0.02 s, so a target of 40 with miss 4 waits 0.88 s to stop
		// at 44; if target + miss would pass 100, it stops below the target instead.
		frame(game, (t + miss <= 100 ? t + miss : t - miss) * 0.02f);
		// The level bar's parent is the stop button.
		tap(lvlBar.getParent());
		return diff.getText();
	}

	String round(int miss)
	{
		String shown = stopAt(miss);
		// Four seconds let the result play out so that NEXT shows again.
		run(game, 4);
		assertTrue(shown(next));
		return shown;
	}

	float life()
	{
		return gs.getLifePanel().getLife();
	}

	static int count(List<String> list, String s)
	{
		return Collections.frequency(list, s);
	}

	@Test
	public void roundScoresByTheMissSnappingUpToThree() throws Exception
	{
		Preferences p = save(0, 0);
		start();
		assertEquals("START", next.getText());
		assertFalse(shown(target));

		// A miss of 4 shows "4", costs one of three lives, gives no exp, and plays the fail and
		// break sounds once each.
		assertEquals("4", round(4));
		assertEquals(2f, life(), 0);
		assertEquals(0, p.getInteger("exp"));
		assertEquals(1, count(sounds, "fail1.wav:play"));
		assertEquals(1, count(sounds, "break1.wav:play"));
		assertEquals("NEXT", next.getText());

		// A miss of 3 already shows PERFECT, and the hit text then equals the target.
		assertEquals("PERFECT", stopAt(3));
		assertEquals(target.getText(), hit.getText());
		assertTrue(shown(hit) && shown(diff));
		run(game, 1);
		// NEXT stays hidden for the first second after a hit and is back after four.
		assertFalse(shown(next));
		run(game, 3);
		assertTrue(shown(next));
		// A perfect round gives the lost life back and adds 10 exp, with one diamond sound for
		// each of the 10 diamonds, one heart sound and one success sound.
		assertEquals(3f, life(), 0);
		assertEquals(10, p.getInteger("exp"));
		assertTrue(gs.getDiamonds().isEmpty() && gs.getHearts().isEmpty());
		assertEquals(10, count(sounds, "diamond1.wav:play"));
		assertEquals(1, count(sounds, "heart1.wav:play"));
		assertEquals(1, count(sounds, "success1.wav:play"));
		assertEquals("CURR: 1", curr.getText());
		assertEquals("BEST: 1", best.getText());

		// A second perfect in a row raises CURR to 2 and saves best 2 and exp 20.
		assertEquals("PERFECT", round(0));
		assertEquals("CURR: 2", curr.getText());
		assertEquals(2, p.getInteger("best"));
		assertEquals(20, p.getInteger("exp"));
	}

	@Test
	public void barSweepsUpAndBackThenStopsItselfOnce() throws Exception
	{
		save(0, 0);
		start();
		tap(next.getParent());
		int t = Integer.parseInt(target.getText());
		frame(game, 1);
		// Left alone, the bar rises to 0.5 at 1 s, reaches 1 at 2 s and falls back to 0.75 at 2.5
		// s.
		assertEquals(0.5f, bar.GetValue(), 1e-4f);
		frame(game, 1.5f);
		assertEquals(0.75f, bar.GetValue(), 1e-4f);
		frame(game, 1.6f);
		// By 4.1 s it has stopped itself at 0, so the miss equals the target, or PERFECT if the
		// target is 3 or less.
		assertEquals(0f, bar.GetValue(), 0);
		assertEquals(t <= 3 ? "PERFECT" : "" + t, diff.getText());
		// Tapping stop after the bar has stopped itself does not score a second time: only one
		// result sound plays.
		tap(lvlBar.getParent());
		run(game, 4);
		assertEquals(t <= 3 ? 3f : 2f, life(), 0);
		assertEquals(1, count(sounds, t <= 3 ? "success1.wav:play" : "fail1.wav:play"));
	}

	@Test
	public void missesCostLivesUntilGameOverOnceAndStartRefills() throws Exception
	{
		Preferences p = save(0, 0);
		start();
		round(0);
		assertEquals("20", stopAt(20));
		run(game, 0.1f);
		// A miss of 20 adds a HeartBreak at once, but the life is taken only after about a second
		// more.
		assertEquals(1, find(gs.getMainGroup(), HeartBreak.class).size());
		assertEquals(3f, life(), 0);
		run(game, 1);
		assertEquals(2f, life(), 0);
		round(20);
		round(20);
		assertEquals(0f, life(), 0);
		assertEquals("START", next.getText());
		// The game over counts one played round, asks for one interstitial, plays one game-over
		// sound, and repeats none of these over the next two seconds.
		assertEquals(1, p.getInteger("playedrounds"));
		assertEquals(1, count(calls, "showInterstital[0, false]"));
		assertEquals(1, count(sounds, "gameover1.wav:play"));
		run(game, 2);
		assertEquals(1, count(calls, "showInterstital[0, false]"));
		// CURR still shows the one perfect round until the next start.
		assertEquals("CURR: 1", curr.getText());

		tap(next.getParent());
		frame(game, 0.1f);
		assertEquals(3f, life(), 0);
		// START refills the three lives and resets CURR to 0 while BEST keeps 1.
		assertEquals("CURR: 0", curr.getText());
		assertEquals("BEST: 1", best.getText());
		assertTrue(shown(target));
		assertEquals(1, count(sounds, "start1.wav:play"));
	}

	void gameOver()
	{
		// Three misses of 20 use up the three lives a fresh game starts with.
		for (int i = 0; i < 3; i++)
			round(20);
		assertEquals(0f, life(), 0);
	}

	@Test
	public void ratePanelOpensOnlyOnTheTenthGameOver() throws Exception
	{
		for (boolean yes : new boolean[] { false, true })
		{
			// Nine rounds already played make this game over the tenth, which opens the rate panel
			// instead of an interstitial.
			save(0, 9);
			start();
			gameOver();
			List<RateAppPanel> panels = find(gs.getMainGroup(), RateAppPanel.class);
			assertEquals(1, panels.size());
			assertFalse(calls.toString().contains("showInterstital"));
			tap(next.getParent());
			// While the panel is open, tapping NEXT does not start a game: life stays 0.
			assertEquals(0f, life(), 0);
			for (TextActor t : find(panels.get(0), TextActor.class))
				if (t.getText().equals(yes ? "YES" : "NO"))
					tap(t.getParent());
			assertTrue(find(gs.getMainGroup(), RateAppPanel.class).isEmpty());
			assertEquals(yes ? 1 : 0, count(calls, "showLink[0]"));
		}
		// The eleventh game over gets no panel and one interstitial.
		gameOver();
		assertTrue(find(gs.getMainGroup(), RateAppPanel.class).isEmpty());
		assertEquals(1, count(calls, "showInterstital[0, false]"));
	}

	@Test
	public void progressIsSavedOnPauseAndHideAndShownAfterRestart() throws Exception
	{
		save(20, 0);
		start();
		assertEquals("0", lvl.getText());
		// The expected values fit level 0 spanning 0–25 exp and level 1 spanning 25–75: 20 / 25 =
		// 0.8, (30 − 25) / 50 = 0.1, and after restart (40 − 25) / 50 = 0.3.
		assertEquals(0.8f, lvlBar.GetValue(), 1e-4f);
		round(0);
		assertEquals("1", lvl.getText());
		assertEquals(0.1f, lvlBar.GetValue(), 1e-4f);
		// A new HeadlessPreferences reads the file on disk, so it sees only flushed values: best
		// is still 0 before pause.
		Preferences disk = new HeadlessPreferences(SAVE, PREFS);
		assertEquals(0, disk.getInteger("best"));
		// Pausing writes best 1 and exp 30 to disk.
		game.pause();
		disk = new HeadlessPreferences(SAVE, PREFS);
		assertEquals(1, disk.getInteger("best"));
		assertEquals(30, disk.getInteger("exp"));
		round(0);
		// Disposing the game writes the second round's best 2 and exp 40.
		game.dispose();
		disk = new HeadlessPreferences(SAVE, PREFS);
		assertEquals(2, disk.getInteger("best"));
		assertEquals(40, disk.getInteger("exp"));

		// After restart the screen reads the save back: best 2 and level 1 are shown, the current
		// streak starts at 0, and no activation panel appears.
		start();
		assertEquals("BEST: 2", best.getText());
		assertEquals("CURR: 0", curr.getText());
		assertEquals("1", lvl.getText());
		assertEquals(0.3f, lvlBar.GetValue(), 1e-4f);
		assertNull(gs.getGameWorksActivationStartPanel());
	}
}
