/*
 * Transition condition that passes once the state's animated actor reports its animation finished,
 * or at once when _waitUntilFinished is false.
 */
package com.next.statemachine;

import com.next.actors.AnimatedActor;

public class AnimationFinishedCondition implements ICondition<AnimationState>
{
	public boolean _waitUntilFinished = true;
	
	@Override
	public boolean can(AnimationState state)
	{
		AnimatedActor animatedActor = state.getAnimatedActor();
		return _waitUntilFinished ? animatedActor.isAnimationFinished() : true;
	}
}
