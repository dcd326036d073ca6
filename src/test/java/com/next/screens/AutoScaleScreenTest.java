/*
 * Checks where AutoScaleScreen puts its actor, a 100x400 group, on the 480x800 display for each
 * AutoScaleType with a scale add of 0.5, then checks that resizing sets the stage size.
 */
package com.next.screens;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

public class AutoScaleScreenTest
{
	@Test
	public void scaleTypesPlaceTheActorOnTheDisplay()
	{
		init();
		final Actor[] shown = new Actor[1];
		AutoScaleScreen screen = new AutoScaleScreen()
		{
			public Actor getActor()
			{
				shown[0] = new Group();
				shown[0].setSize(100, 400);
				return shown[0];
			}
		};
		screen.setScaleAdd(0.5f);
		// The expected scales are the plain factor times 0.5: FILL takes max(480/100, 800/400) =
		// 4.8 and gets 2.4, FIT takes min = 2 and gets 1, CENTER gets 1 × 0.5. Positions centre
		// the scaled actor, e.g. FILL x = (480 − 240) / 2 = 120 and y = (800 − 960) / 2 = −80. The
		// DOWN variants pin y to 0, and NORMAL is left unscaled at the origin.
		Object[][] expected = { { "NORMAL", 1f, 0f, 0f }, { "CENTER", 0.5f, 215f, 300f }, { "FILL_BY_NATIVE", 5 / 6f, 595 / 3f, 700 / 3f },
				{ "FILL", 2.4f, 120f, -80f }, { "FILL_DOWN", 2.4f, 120f, 0f }, { "FIT", 1f, 190f, 200f }, { "FIT_DOWN", 1f, 190f, 0f } };
		for (Object[] e : expected)
		{
			screen.setAutoScaleType(AutoScaleScreen.AutoScaleType.valueOf((String) e[0]));
			// Each show() asks getActor() again, so shown[0] is always the actor placed by this
			// show.
			screen.show();
			Actor a = shown[0];
			assertSame(screen.getStage().getRoot(), a.getParent());
			assertEquals((String) e[0], (Float) e[1], a.getScaleX(), 1e-4f);
			assertEquals((String) e[0], a.getScaleX(), a.getScaleY(), 0);
			assertEquals((String) e[0], (Float) e[2], a.getX(), 1e-3f);
			assertEquals((String) e[0], (Float) e[3], a.getY(), 1e-3f);
		}
		// After resize the stage takes the new 360x600 size.
		screen.resize(360, 600);
		assertEquals(360, screen.getStage().getWidth(), 0);
		assertEquals(600, screen.getStage().getHeight(), 0);
		screen.render(0.1f);
		screen.dispose();
	}
}
