/*
 * Base state that carries its animated actor, so that conditions such as
 * AnimationFinishedCondition can read it from the state.
 */
package com.next.statemachine;

import com.next.actors.AnimatedActor;

public abstract class AnimationState extends State
{
	final AnimatedActor _animatedActor;
	
	public AnimationState(AnimatedActor animatedActor)
	{
		_animatedActor = animatedActor;
	}
	
	public AnimatedActor getAnimatedActor() { return _animatedActor; }
}
