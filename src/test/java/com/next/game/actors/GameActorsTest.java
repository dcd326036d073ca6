/*
 * Checks that the diamond and heart pools hand back freed actors, and that the heart-break, blood
 * and tree-stump actors behave as timed or chosen. Assets are loaded first because these actors
 * take their regions from the image atlas.
 */
package com.next.game.actors;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class GameActorsTest
{
	@Test
	public void poolsReuseFreedActors() throws Exception
	{
		assets(false);
		PooledDiamondPool diamonds = new PooledDiamondPool(5);
		PooledDiamond d = diamonds.obtain();
		// Two obtains without a free give two distinct diamonds; after free() the next obtain
		// returns the freed one.
		assertNotSame(d, diamonds.obtain());
		d.free();
		assertSame(d, diamonds.obtain());
		PooledHeartPool hearts = new PooledHeartPool(1);
		PooledHeart h = hearts.obtain();
		h.free();
		assertSame(h, hearts.obtain());
	}

	@Test
	public void heartBreakAndBloodPlayOnceAndTheStumpShowsItsHole() throws Exception
	{
		TextureAtlas atlas = assets(false).GetImageTextureAtlas();
		HeartBreak heartBreak = new HeartBreak();
		Actor left = heartBreak.getChildren().get(0), right = heartBreak.getChildren().get(1);
		heartBreak.act(0.15f);
		heartBreak.act(0.1f);
		assertFalse(heartBreak.isFinished());
		// After 0.25 s the left half has turned 24 degrees and the break is not finished.
		assertEquals(24, left.getRotation(), 1e-4f);
		heartBreak.act(0.2f);
		assertTrue(heartBreak.isFinished());
		assertEquals(60, left.getRotation(), 1e-4f);
		// After 0.45 s in all the halves rest at 60 and −60 degrees, the break is finished, and
		// both halves' actions have been removed.
		assertEquals(-60, right.getRotation(), 1e-4f);
		assertEquals(0, left.getActions().size + right.getActions().size);

		BloodActor blood = new BloodActor();
		blood.act(0.5f);
		assertFalse(blood.isAnimationFinished());
		// At 0.5 s the blood animation shows "blood7" and is still running; 0.1 s more finishes
		// it.
		assertEquals(atlas.findRegion("blood7").getRegionWidth(), blood.getAnimatedActor().getWidth(), 0);
		blood.act(0.1f);
		assertTrue(blood.isAnimationFinished());
		// Switching to idle does not restart it: it still counts as finished.
		blood.anim_idle();
		assertTrue(blood.isAnimationFinished());

		TreeStumpActor stump = new TreeStumpActor();
		stump.holed(true);
		// holed(true) draws the "treestumph" region and holed(false) the plain "treestump" one.
		assertSame(atlas.findRegion("treestumph"), drawn(stump).get(0)[0]);
		stump.holed(false);
		assertSame(atlas.findRegion("treestump"), drawn(stump).get(0)[0]);
	}
}
