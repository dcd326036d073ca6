/*
 * Runs RotateAction, ShakeAction and TransformMirror on plain actors through act() and checks
 * position, rotation or scale after chosen amounts of time. The rotate listener's calls are
 * written to _log to check that start and end each fire once.
 */
package com.next.actions;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class ActionsTest
{
	private final StringBuilder _log = new StringBuilder();

	@Test
	public void rotateShakeAndMirrorMoveTheirActor()
	{
		Actor a = new Actor();
		a.setRotation(30);
		RotateAction rotate = new RotateAction(90, 2);
		rotate.addRotateListener(new RotateAction.IRotateListener()
		{
			public void onStart() { _log.append("start "); }
			public void onFrame(float time) {}
			public void onEnd() { _log.append("end "); }
		});
		a.addAction(rotate);
		a.act(0.15f);
		// The first 0.15 s leaves the rotation at its start value of 30; at 0.45 s it reads 84.
		assertEquals(30, a.getRotation(), 0);
		a.act(0.3f);
		assertEquals(84, a.getRotation(), 1e-4f);
		a.act(1);
		// Past the end the rotation rests at 30 + 90 = 120, and the finished action is removed
		// from the actor.
		assertEquals(120, a.getRotation(), 0);
		assertTrue(rotate.isFinished() && a.getActions().isEmpty());
		assertEquals("start end ", _log.toString());

		Actor b = new Actor();
		b.setPosition(10, 20);
		b.addAction(new ShakeAction(20, 4, new Vector2(0, 5)));
		b.act(0.125f);
		// With offset (0, 5), only y moves: 20 rises to 40 at 0.125 s and x stays at 10.
		assertEquals(40, b.getY(), 1e-4f);
		assertEquals(10, b.getX(), 0);
		b.act(0.2f);
		// After 0.325 s in all, y is back at 20 and the action has been removed.
		assertEquals(20, b.getY(), 0);
		assertTrue(b.getActions().isEmpty());

		Actor ref = new Actor(), c = new Actor();
		ref.setPosition(5, 10);
		ref.setScale(2);
		TransformMirror mirror = new TransformMirror(ref);
		c.addAction(mirror);
		c.act(0);
		// The mirrored actor takes the reference's x and scale, with y mirrored to -12.
		assertEquals("5 -12 2", (int) c.getX() + " " + (int) c.getY() + " " + (int) c.getScaleX());
		mirror._mirrorY = 50;
		c.act(0);
		// Raising _mirrorY by 50 moves the copy up by 100, twice the change: from -12 to 88. The
		// mirror stays attached afterwards, unlike the other two actions.
		assertEquals(88, c.getY(), 0);
		assertEquals(1, c.getActions().size);
	}
}
