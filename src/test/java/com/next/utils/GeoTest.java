/*
 * Checks the stage-space bounds ActorCullingProxy gives and the shapes DrawDebugUtil sends to a
 * recording ShapeLog; r() rounds a rectangle to whole numbers for string compares.
 */
package com.next.utils;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.next.actors.ActorCullingProxy;

import org.junit.Test;

public class GeoTest
{
	private static String r(Rectangle r)
	{
		return Math.round(r.x) + " " + Math.round(r.y) + " " + Math.round(r.width) + " " + Math.round(r.height);
	}

	@Test
	public void cullingProxyGivesStageBoundsRefreshedEachFrame()
	{
		init();
		Stage stage = new Stage();
		Group group = new Group();
		group.setPosition(100, 0);
		group.setScale(2);
		Actor actor = new Actor();
		actor.setBounds(5, 5, 10, 20);
		actor.setRotation(90);
		group.addActor(actor);
		stage.addActor(group);
		ActorCullingProxy proxy = new ActorCullingProxy();
		actor.addAction(proxy);
		ActorCullingProxy deep = new ActorCullingProxy(true);
		group.addAction(deep);

		// The 10 by 20 actor at 5,5, turned 90 degrees about its origin, spans x -15 to 5 and y 5
		// to 15; scaled by 2 and moved 100 right that is x 70 to 110, y 10 to 30. The deep box
		// also reaches y 0, the group's own origin.
		assertEquals("70 10 40 20", r(proxy.GetAxisAlignRectangle()));
		assertEquals("70 0 40 30", r(deep.GetAxisAlignRectangle()));
		actor.setX(15);
		// Moving the actor changes nothing until stage.act runs the action; then the 10 unit move,
		// doubled by the scale, puts x at 90.
		assertEquals("70 10 40 20", r(proxy.GetAxisAlignRectangle()));
		stage.act(0);
		assertEquals("90 10 40 20", r(proxy.GetAxisAlignRectangle()));
		stage.dispose();
	}

	@Test
	public void debugDrawingOutlinesActorsAndPaths()
	{
		init();
		Group group = new Group(), inner = new Group();
		Actor a = new Actor(), b = new Actor();
		a.setBounds(1, 2, 3, 4);
		b.setBounds(5, 5, 2, 2);
		inner.setPosition(10, 10);
		inner.addActor(b);
		group.addActor(a);
		group.addActor(inner);
		ShapeLog log = new ShapeLog();
		DrawDebugUtil.drawGroup(log, group, false);
		// Inner's 10,10 offset puts b at 15,15, so nested offsets are added into the group's
		// coordinates.
		assertEquals("rect 1 2 3 4; rect 15 15 2 2; ", log.log.toString());

		log.log.setLength(0);
		DrawDebugUtil.drawDebugPath(new Bezier<Vector2>(new Vector2(0, 0), new Vector2(4, 4)), 2, 1, Color.RED, 0.5f, log);
		DrawDebugUtil.drawDebugPath(null, 2, 1, Color.RED, 0.5f, log);
		// Colour and line type come first; each point of the 0,0 to 4,4 path matches its value
		// times 2 plus 1, with step 0.5 giving two segments. The null path adds nothing.
		assertEquals("ff0000ff; Line; line 1 1 5 5; line 5 5 9 9; end; ", log.log.toString());
		log.log.setLength(0);
		DrawDebugUtil.drawDebugPath(new Bezier<Vector2>(new Vector2(0, 0), new Vector2(4, 4)), 2, 1, Color.RED, 0.1f, log);
		// A step of 0.1 gives ten segments.
		assertEquals(10, log.log.toString().split("line ").length - 1);
	}
}
