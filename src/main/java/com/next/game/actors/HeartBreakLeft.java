/*
 * Left half of the broken heart, from the shared atlas, drawn at half scale.
 */
package com.next.game.actors;

import com.next.Assets;
import com.next.actors.ImageActor;

public class HeartBreakLeft extends ImageActor 
{
	public HeartBreakLeft()
	{
		super("heartsmallcleft",Assets.GetInstance().GetImageTextureAtlas());
		setScale(0.5f);
	}
}
