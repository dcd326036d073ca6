/*
 * Checks drawing code without a GPU. Graphics records shape commands that replay() runs into a
 * ShapeLog, so each expected string lists every color, begin, shape and end in order. ProgressBar
 * and ProgressCircle rebuild their commands when they act; NinePatch pieces must exactly cover the
 * requested size; TextActor widths follow the text; and ImageActor's tint must apply only while
 * the image draws.
 */
package com.next.actors;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.next.ui.components.ProgressBar;
import com.next.ui.components.ProgressCircle;
import com.next.ui.components.TextActor;
import com.next.ui.window.NinePatch;

import org.junit.Test;

public class DrawingTest
{
	private static String replay(Graphics g)
	{
		// ShapeLog only writes its calls down, so replaying needs no GL context beyond the stub
		// set up by init().
		ShapeLog log = new ShapeLog();
		g.execute(log);
		return log.log.toString();
	}

	@Test
	public void graphicsReplaysItsLiveCommands()
	{
		init();
		Graphics g = new Graphics();
		Color c = g.setColor(Color.RED);
		g.beginFilled();
		Graphics.Rect rect = g.rect(1, 2, 3, 4);
		g.end();
		g.lineWidth(2);
		g.enableBlend();
		g.beginLine();
		Graphics.Line line = g.line(0, 0, 5, 5);
		Graphics.Arc arc = g.arc(0, 0, 10, 90, 180, 12);
		g.end();
		g.disableBlend();
		// Each replay opens with a white color entry. lineWidth and blend calls leave no entry,
		// because ShapeLog logs only begin, end, setColor and the three shapes.
		assertEquals("ffffffff; ff0000ff; Filled; rect 1 2 3 4; end; Line; line 0 0 5 5; arc 0 0 10 90 180; end; ", replay(g));
		// setColor and the shape calls return the stored objects, and changing them changes the
		// next replay: commands are kept by reference, not copied when recorded.
		c.set(Color.BLUE);
		rect.setWidth(7);
		line.pointB.set(1, 1);
		arc._degrees = 45;
		assertEquals("ffffffff; 0000ffff; Filled; rect 1 2 7 4; end; Line; line 0 0 1 1; arc 0 0 10 90 45; end; ", replay(g));

		ColorBox box = new ColorBox(30, 40, Color.valueOf("aabbccdd"));
		// ColorBox draws through a Shape child: one filled rect the size of the box, in its color.
		assertEquals("ffffffff; aabbccdd; Filled; rect 0 0 30 40; end; ", replay(find(box, Shape.class).get(0).graphics()));
	}

	@Test
	public void barsAndCircleFollowTheirValue()
	{
		init();
		ProgressBar bar = new ProgressBar(200, 10, Color.RED, Color.BLACK);
		bar.SetValue(30, 10, 50);
		bar.act(0);
		// SetValue(30, 10, 50) places 30 in the range 10..50: (30 − 10) / (50 − 10) = 0.5, so the
		// red rect is 100 of the 200-wide black background drawn before it.
		assertTrue(replay(bar.graphics()).endsWith("000000ff; rect 0 0 200 10; ff0000ff; rect 0 0 100 10; end; "));
		bar._inverted = true;
		bar.SetValue(0.25f);
		bar.setForegroundColor(Color.GREEN);
		bar.act(0);
		// Inverted, a quarter fills from the right end: x = 200 − 50 = 150, width 50.
		assertTrue(replay(bar.graphics()).endsWith("00ff00ff; rect 150 0 50 10; end; "));
		ProgressBar up = new ProgressBar(10, 200, Color.RED, null, ProgressBar.Type.VERTIKAL);
		up.SetValue(0.25f);
		up.act(0);
		// The vertical bar fills upward from 0: a quarter of 200 is 50 high.
		assertTrue(replay(up.graphics()).endsWith("rect 0 0 10 50; end; "));

		ProgressCircle circle = new ProgressCircle(20);
		circle.setNormedValue(0.25f);
		circle.act(0);
		// The circle reports 1 − 0.25 = 0.75 after setNormedValue(0.25); its arc starts at 90 and
		// sweeps 0.75 × 360 = 270 degrees.
		assertEquals(0.75f, circle.getNormedValue(), 1e-6f);
		assertEquals("ffffffff; Filled; 3fbf00ff; arc 0 0 20 90 270; end; ", replay(circle.graphics()));
		circle.setNormedValue(1);
		// Setting 1 reads back as 0 under the same complement.
		assertEquals(0f, circle.getNormedValue(), 1e-6f);
	}

	@Test
	public void patchesAndTextsTakeTheirSize() throws Exception
	{
		assets(false);
		// One-pixel edges, and 16-pixel pieces.
		for (NinePatch patch : new NinePatch[] {
				new NinePatch("bubbleb", "bubblebl", "bubblebr", "bubblec", "bubblel", "bubbler", "bubblet", "bubbletl", "bubbletr"),
				new NinePatch("idle_full1", "idle_full1", "idle_full1", "idle_full1", "idle_full1", "idle_full1", "idle_full1", "idle_full1", "idle_full1") })
		{
			// For both patches the nine pieces together must span exactly 0,0 to 100,50, with nine
			// draws every time.
			patch.setSize(100, 50);
			Rectangle all = null;
			for (Object[] d : drawn(patch))
			{
				Rectangle r = new Rectangle((Float) d[1], (Float) d[2], (Float) d[3], (Float) d[4]);
				// merge grows the rectangle to the smallest one covering both.
				all = all == null ? r : all.merge(r);
			}
			assertEquals(new Rectangle(0, 0, 100, 50), all);
			assertEquals(9, drawn(patch).size());
		}

		TextActor text = new TextActor(assets(false).GetCreateBitmapFont_ttf("fonts/font1.ttf", 14));
		text.setText("W");
		float one = text.getWidth();
		text.setText("WWWW");
		// Four of the widest letter are more than three times one, and empty text has zero width.
		assertTrue(one > 0 && text.getWidth() > 3 * one);
		text.setText("");
		assertEquals(0, text.getWidth(), 0);
	}

	@Test
	public void imageTintsOnlyItsOwnDraw()
	{
		init();
		final Color[] tint = new Color[1];
		SpriteBatch batch = new SpriteBatch()
		{
			public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot)
			{
				// getColor() returns the batch's own color object, so it is copied to keep the
				// value from the moment of the draw.
				tint[0] = getColor().cpy();
			}
		};
		ImageActor image = new ImageActor(new TextureRegion());
		image.setColor(1, 0, 0, 0.5f);
		batch.begin();
		image.draw(batch, 1);
		batch.end();
		// The image's color is in force during its draw (alpha 0.5 prints as 7f), and the batch is
		// back to white afterwards.
		assertEquals("ff00007f", tint[0].toString());
		assertEquals(Color.WHITE, batch.getColor());
		batch.dispose();
	}
}
