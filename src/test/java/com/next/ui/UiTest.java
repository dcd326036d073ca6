/*
 * Checks three UI pieces against logged callbacks and measured sizes: a Button driven by stage
 * touch events, a SpeakBubble sized to its text, and a GameOverPanel that counts its history up on
 * a timer and marks a new best.
 */
package com.next.ui;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.next.game.actors.SpeakBubble;
import com.next.ui.components.Button;
import com.next.ui.components.TextActor;
import com.next.ui.gameoverpanel.GameOverPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UiTest
{
	private final StringBuilder _log = new StringBuilder();

	@Test
	public void buttonReportsDownUpRaisedLeaveHoldAndToggles() throws Exception
	{
		Stage stage = new Stage();
		Button button = new Button(assets(false).GetImageTextureAtlas(), "acceptButton", "acceptButton");
		button.setPosition(100, 100);
		stage.addActor(button);
		button.addButtonListener(new Button.IButtonListener()
		{
			public void OnDown(Button b) { _log.append("down "); }
			public void OnLeave(Button b) { _log.append("leave "); }
			public void OnUp(Button b) { _log.append("up "); }
			public void OnRaised(Button b) { _log.append("raised "); }
			public void OnPressed(Button b) { _log.append("pressed "); }
			public void OnHold(Button b, float delta) { _log.append("hold "); }
		});
		// The support tap logs down, hold, up and leave and turns the toggle on.
		tap(button);
		assertTrue(button._toggle);

		// Stage.touchDown takes screen coordinates, so the button's center in stage space is
		// converted first.
		Vector2 v = stage.stageToScreenCoordinates(new Vector2(100 + button.getWidth() / 2, 100 + button.getHeight() / 2));
		stage.touchDown((int) v.x, (int) v.y, 0, 0);
		assertTrue(button.IsPressed());
		stage.act(0.1f);
		// The press is dragged to 1,1, off the button, and released there; the log records raised
		// then leave instead of up, and the toggle stays on.
		stage.touchDragged(1, 1, 0);
		stage.act(0.1f);
		stage.touchUp(1, 1, 0, 0);
		stage.act(0.1f);
		assertTrue(button._toggle);
		assertFalse(button.IsPressed());
		button.press();
		// Calling press and up directly logs pressed and up without touch events.
		button.up();
		assertEquals("down hold up leave down hold hold raised leave pressed up ", _log.toString());

		button.setUserData("level 2");
		assertEquals("level 2", button.getUserData());
		// Mirroring with true flips scaleX to -1 and moves the image right by its width, so it
		// covers the same area.
		button.setImage("blood1", 3, 0, false);
		float x = button.getImage().getX();
		button.setImage("blood1", 3, 0, true);
		assertEquals(x + button.getImage().getWidth(), button.getImage().getX(), 0);
		assertEquals(-1, button.getImage().getScaleX(), 0);
		stage.dispose();
	}

	@Test
	public void speakBubbleFitsItsText() throws Exception
	{
		assets(false);
		SpeakBubble bubble = new SpeakBubble();
		TextActor text = find(bubble.getContentGroup(), TextActor.class).get(0);
		bubble.setText("Hi");
		bubble.act(0);
		float small = bubble.getWidth();
		// The bubble is 20 wider and 30 taller than its text, and the two-line text makes it wider
		// than for Hi.
		assertEquals(text.getWidth() + 20, small, 0.01f);
		bubble.setText("Hello there, bubble\nsecond line");
		bubble.act(0);
		assertEquals(text.getWidth() + 20, bubble.getWidth(), 0.01f);
		assertEquals(text.getHeight() + 30, bubble.getHeight(), 0.01f);
		assertTrue(bubble.getWidth() > small);
	}

	@Test
	public void gameOverPanelCountsItsHistoryOnATimerAndMarksANewBest() throws Exception
	{
		assets(false);
		GameOverPanel<Integer> panel = new GameOverPanel<Integer>()
		{
			// The score is the sum of the history up to the index, so 5, 10 and 20 count as 5, 15
			// and 35.
			public void countObjects(List<Integer> objects, long index)
			{
				_score = 0;
				for (int i = 0; i <= index; i++)
					_score += objects.get(i);
			}
		};
		final List<Integer> scores = new ArrayList<Integer>();
		panel.addGameOverPanelListener(new GameOverPanel.IGameOverPanelListener()
		{
			public void OnFinished(int score) { _log.append("finished ").append(score); }
			public void OnRetry() { _log.append("retry "); }
			public void OnNext() { _log.append("next "); }
			public void OnScore(int score) { scores.add(score); }
			public void OnReturn() { _log.append("return "); }
		});
		panel.setHistory(java.util.Arrays.asList(5, 10, 20));
		panel.compute();
		panel.act(0.03f);
		// After one compute and 0.03 s only the first entry has been counted.
		assertEquals(Collections.singletonList(5), scores);
		// A second compute does not restart the count, as no second 5 is reported; 35 is reported
		// twice before OnFinished logs it.
		panel.compute();
		for (int i = 0; i < 5; i++)
			panel.act(0.07f);
		assertEquals("[5, 15, 35, 35]", scores.toString());
		assertEquals("finished 35", _log.toString());

		// After a flagged best of 7 and then 8, the texts show only 8 and exactly one NEW! mark.
		panel.setBest(7, true);
		panel.setBest(8);
		List<String> texts = new ArrayList<String>();
		for (TextActor t : find(panel, TextActor.class))
			texts.add(t.getText());
		assertTrue(texts.contains("8") && !texts.contains("7"));
		assertEquals(1, Collections.frequency(texts, "NEW!"));
	}
}
