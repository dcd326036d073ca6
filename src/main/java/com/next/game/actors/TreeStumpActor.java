/*
 * Tree stump image from the shared atlas; holed(true) swaps in the holed image and holed(false)
 * restores the plain one.
 */
package com.next.game.actors;

import com.next.Assets;
import com.next.actors.ImageActor;

public class TreeStumpActor extends ImageActor 
{
	public TreeStumpActor()
	{
		super("treestump",Assets.GetInstance().GetImageTextureAtlas());
	}
	
	public void holed(boolean value)
	{
		if (value==true)
			setImage("treestumph",Assets.GetInstance().GetImageTextureAtlas());
		else
			setImage("treestump",Assets.GetInstance().GetImageTextureAtlas());
	}
}
