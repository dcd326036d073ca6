/*
 * Two heart halves that swing apart through opposite rotations, inside a group sized to span both
 * halves.
 */
package com.next.game.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.actions.RotateAction;

public class HeartBreak extends Group 
{
	private RotateAction _rotateAction_left;
	
	public HeartBreak()
	{
		HeartBreakLeft heartLeft = new HeartBreakLeft();
		HeartBreakRight heartRight = new HeartBreakRight();		
		
		// Example: with a width of 20 at scale 0.5, the right half goes to x 12 and the left half
		// to x -10.
		heartRight.setX(heartLeft.getWidth()*heartLeft.getScaleX()+2);
		// Origin at the left half's unscaled right edge makes it rotate about that edge.
		heartLeft.setOriginX(heartLeft.getWidth());
		heartLeft.setX(-heartLeft.getWidth()*heartLeft.getScaleX());
		
		addActor(heartLeft);
		addActor(heartRight);
	
		_rotateAction_left = new RotateAction(60f,4f);
		RotateAction rotateAction_right = new RotateAction(-60f,4f);
		
		heartLeft.addAction(_rotateAction_left);
		heartRight.addAction(rotateAction_right);
		
		setWidth(heartRight.getX() + heartRight.getWidth()*heartRight.getScaleX());
		setHeight(heartLeft.getHeight());
	}
	
	public boolean isFinished()
	{
		// Only the left half's action is checked for completion.
		return(_rotateAction_left.isFinished());
	}
}
