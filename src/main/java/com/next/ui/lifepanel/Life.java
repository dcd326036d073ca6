package com.next.ui.lifepanel;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Abstracted life with animation and state
 *
 */
public class Life {

	// the state of the life 
	public LifeState _state = LifeState.EMPTY;
	
	private Actor _actor = null; 
		
	public Life() 
	{
	}
	
	public Life(LifeState state) {
		_state = state;
	}
	
	public Actor GetActor() {
		return _actor;
	}
	
	
	/**
	 * Visual states; LifePanel assigns only EMPTY, HALF and FULL itself.
	 */
	enum LifeState {
		EMPTY,
		HALF,
		FULL,
		HARDENDED,
	}
}
