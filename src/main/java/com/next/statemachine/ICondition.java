/*
 * Predicate on a state, tested by Transition to decide whether it may fire.
 */
package com.next.statemachine;

public interface ICondition<T>
{
	public boolean can(T state);
}
