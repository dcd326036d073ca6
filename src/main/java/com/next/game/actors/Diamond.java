/*
 * Diamond image from the shared texture atlas, drawn at half scale.
 */
package com.next.game.actors;

import com.next.Assets;
import com.next.actors.ImageActor;

public class Diamond extends ImageActor 
{
	public Diamond()
	{
		super("diamondsmallc",Assets.GetInstance().GetImageTextureAtlas());
		setScale(0.5f);
	}
}
