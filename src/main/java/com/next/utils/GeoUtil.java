package com.next.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

public class GeoUtil
{
	/** The four corners of the actor in stage coordinates. */
	public static Vector2[] GetGlobalBoundsActor(Actor actor)
	{
		float w = actor.getWidth();
		float h = actor.getHeight();
		return new Vector2[] {
				actor.localToStageCoordinates(new Vector2(0, 0)),
				actor.localToStageCoordinates(new Vector2(w, 0)),
				actor.localToStageCoordinates(new Vector2(w, h)),
				actor.localToStageCoordinates(new Vector2(0, h)) };
	}

	/** The group's corners and its children's, with deepSearch also those of nested groups' children. */
	public static Vector2[] GetGlobalBoundsGroup(Group group, boolean deepSearch)
	{
		Array<Vector2> points = new Array<Vector2>(GetGlobalBoundsActor(group));
		for (Actor child : group.getChildren())
		{
			if (deepSearch && child instanceof Group) points.addAll(GetGlobalBoundsGroup((Group) child, true));
			else points.addAll(GetGlobalBoundsActor(child));
		}
		return points.toArray(Vector2.class);
	}

	public static BoundingBox BoundsToBoundingBox(Vector2[] bounds)
	{
		BoundingBox box = new BoundingBox().inf();
		for (Vector2 point : bounds)
		{
			box.ext(point.x, point.y, 0);
		}
		return box;
	}

	public static Rectangle BoundingBoxToRectangle(BoundingBox box)
	{
		return new Rectangle(box.min.x, box.min.y, box.getWidth(), box.getHeight());
	}

	/** The axis aligned stage rectangle around the actor. */
	public static Rectangle GetAxisAlignRectangle(Actor actor)
	{
		return BoundingBoxToRectangle(BoundsToBoundingBox(GetGlobalBoundsActor(actor)));
	}

	/** Places the children in a row from x 0, left to right, space apart. */
	public static void ApplyGroupXPositions(Group group, float space)
	{
		float x = 0;
		for (Actor child : group.getChildren())
		{
			child.setX(x);
			x += child.getWidth() * child.getScaleX() + space;
		}
	}

	/** Sizes the group to reach the right and top edges of its children. */
	public static void ApplyGroupDimension(Group group)
	{
		float width = 0;
		float height = 0;
		for (Actor child : group.getChildren())
		{
			width = Math.max(width, child.getX() + child.getWidth() * child.getScaleX());
			height = Math.max(height, child.getY() + child.getHeight() * child.getScaleY());
		}
		group.setSize(width, height);
	}
}
