/*
 * Uses the loaded image and joint atlases to check that AnimatedActor, with auto sizing and pivot
 * updates on, takes each frame's region size and joint pivot. It also checks that an
 * AnimatedActorImmitator copies its source's time, flip and pack when it acts. The second test
 * checks how LifePanel maps a fractional life value onto FULL, HALF and EMPTY cells laid out in a
 * table grid, and how max life and column changes rebuild that grid.
 */
package com.next.actors;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.next.Assets;
import com.next.ui.lifepanel.LifeAnimation;
import com.next.ui.lifepanel.LifePanel;

import org.junit.Test;

public class AnimationTest
{
	@Test
	public void packDrivesFramesSizeAndPivotAndAnImitatorFollows() throws Exception
	{
		Assets assets = assets(false);
		TextureAtlas atlas = assets.GetImageTextureAtlas();
		// Three frames of 0.1 s each, played once: at 0.15 s the second frame ("blood2") shows,
		// and after 0.35 s the animation is finished and rests on "blood3".
		AnimationPack pack = new AnimationPack(atlas, assets.GetJointAtlas(), new String[] { "blood1", "blood2", "blood3" }, 0.1f,
				Animation.PlayMode.NORMAL);
		AnimatedActor actor = new AnimatedActor();
		// All three flags are set true in one chained assignment; the size and pivot checks below
		// depend on them.
		actor._autoSizeAdjust = actor._autoSizeAdjustFrame = actor._autoUpdatePivot = true;
		actor.setAnimationPack(pack);
		assertTrue(actor.isAnimationPackPlaying(pack));
		AnimatedActorImmitator imitator = new AnimatedActorImmitator(actor);

		actor.act(0.15f);
		assertEquals(atlas.findRegion("blood2").getRegionWidth(), actor.getWidth(), 0);
		assertEquals(assets.GetJointAtlas().findRegion("blood2")._pivot.x, actor.getOriginX(), 0);
		assertFalse(actor.isAnimationFinished());
		actor._flipX = true;
		// The imitator copies its source on its own act, even with zero delta, so it picks up the
		// 0.15 s state time and the flip set after the source's last act.
		imitator.act(0);
		assertEquals(0.15f, imitator._stateTime, 1e-6f);
		assertTrue(imitator._flipX && imitator.isAnimationPackPlaying(pack));
		assertEquals(actor.getWidth(), imitator.getWidth(), 0);

		actor.act(0.2f);
		assertTrue(actor.isAnimationFinished());
		assertEquals(atlas.findRegion("blood3").getRegionWidth(), actor.getWidth(), 0);
		// Resetting the state time puts the animation back at its start, so it no longer counts as
		// finished.
		actor.resetStateTime();
		assertFalse(actor.isAnimationFinished());
	}

	@Test
	public void lifePanelShowsFullHalfAndEmptyLives() throws Exception
	{
		// The subclass supplies the region names the panel's animations are built from.
		LifeAnimation anim = new LifeAnimation(assets(false).GetImageTextureAtlas())
		{
			public String getPumpEmpty1() { return "pump_empty1"; }
			public String getIdleEmpty1() { return "idle_empty1"; }
			public String getPumpHalf1() { return "pump_half1"; }
			public String getIdleHalf1() { return "idle_half1"; }
			public String getPumpFull1() { return "pump_full1"; }
			public String getIdleFull1() { return "idle_full1"; }
			public String getIdleHardended() { return "idle_hardended"; }
		};
		LifePanel panel = new LifePanel(anim, 4);
		// 1.5 lives over 4 cells: cell 0 full, cell 1 half, cells 2 and 3 empty. The half cell
		// plays its pump animation, the full and empty cells their idle ones.
		panel.setLife(1.5f);
		panel.act(0.1f);
		assertEquals(4, panel.getLifeCount());
		assertEquals("[FULL, HALF, EMPTY, EMPTY]", states(panel));
		assertTrue(panel.getLifeRenderer(0).isAnimationPlaying(anim.getFullIdle()));
		assertTrue(panel.getLifeRenderer(1).isAnimationPlaying(anim.getHalfPump()));
		assertTrue(panel.getLifeRenderer(2).isAnimationPlaying(anim.getEmptyIdle()));

		panel.setMaxLife(2);
		// Adding 5 to a 2-life maximum stops at 2, and the table is rebuilt with only 2 cells.
		panel.addLife(5);
		assertEquals("[FULL, FULL]", states(panel));
		assertEquals(2, ((Table) panel.getLifeRenderer(0).getParent()).getCells().size);
		// Removing more than is left empties the panel.
		panel.removeLife(3);
		assertFalse(panel.hasLifes());
		panel.setLifeAll();
		assertEquals(2f, panel.getLife(), 0);

		// The table takes the grid's size, and new columns break the rows again.
		LifePanel grid = new LifePanel(anim);
		grid.setColumns(2);
		grid.setMaxLife(4);
		Table table = (Table) grid.getLifeRenderer(0).getParent();
		// The expected widths count one extra unit per cell on top of the renderer's width.
		float tile = grid.getLifeRenderer(0).getWidth() + 1;
		// 4 lives in 2 columns make 2 rows, so the table is 2 tiles wide.
		assertEquals(2 * tile, table.getWidth(), 0);
		grid.setLife(2.5f);
		grid.setColumns(4);
		assertEquals(4 * tile, table.getWidth(), 0);
		// With 4 columns all four cells sit in row 0, and the 2.5-life state survives the
		// relayout.
		assertEquals(0, table.getCells().get(3).getRow());
		assertEquals("[FULL, FULL, HALF, EMPTY]", states(grid));
	}

	/**
	 * Lists each cell's _state in panel order, e.g. "[FULL, HALF, EMPTY, EMPTY]".
	 */
	private static String states(LifePanel panel)
	{
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < panel.getLifeCount(); i++)
			s.append(i > 0 ? ", " : "").append(String.valueOf(panel.getLife(i)._state));
		return s.append(']').toString();
	}
}
