/*
 * Right half of the broken heart, from the shared atlas, drawn at half scale.
 */
package com.next.game.actors;

import com.next.Assets;
import com.next.actors.ImageActor;

public class HeartBreakRight extends ImageActor 
{
	public HeartBreakRight()
	{
		super("heartsmallcright",Assets.GetInstance().GetImageTextureAtlas());
		setScale(0.5f);
	}
}
