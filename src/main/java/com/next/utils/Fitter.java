package com.next.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Scales and places an actor in a rectangle. The scaled size is width * scaleX.
 */
public class Fitter
{
	public static void centerActorToRectangle(Actor actor, Rectangle rect)
	{
		actor.setPosition(rect.x + (rect.width - actor.getWidth() * actor.getScaleX()) / 2,
				rect.y + (rect.height - actor.getHeight() * actor.getScaleY()) / 2);
	}

	/** Uniform scale so the whole actor fits inside the rectangle, times scaleAdd, centred. */
	public static void fitActorToRectangle(Actor actor, Rectangle rect, float scaleAdd)
	{
		float scale = Math.min(rect.width / actor.getWidth(), rect.height / actor.getHeight()) * scaleAdd;
		actor.setScale(scale);
		centerActorToRectangle(actor, rect);
	}

	/** Uniform scale so the reference size covers the rectangle, times scaleAdd, centred. */
	public static void fillActorToRectangle(Actor actor, Rectangle rect, float refWidth, float refHeight, float scaleAdd)
	{
		float scale = Math.max(rect.width / refWidth, rect.height / refHeight) * scaleAdd;
		actor.setScale(scale);
		centerActorToRectangle(actor, rect);
	}
}
