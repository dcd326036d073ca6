/*
 * Edge from its source state to a target state; it fires only when it has at least one condition
 * and every condition accepts the source state. The source is set by State.addTransition, so
 * conditions are tested against the state that owns the transition.
 */
package com.next.statemachine;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Transition
{
	State _fromState;
	private State _toState;
	private List<ICondition> _conditions;

	public Transition(State toState)
	{
		_toState = toState;
		_conditions = new ArrayList<>();
	}

	public State getFromState()
	{
		return _fromState;
	}

	public State getToState()
	{
		return _toState;
	}

	public void addCondition(ICondition condition)
	{
		if (!_conditions.contains(condition))
		{
			_conditions.add(condition);
		}
	}

	public void removeCondition(ICondition condition)
	{
		if (_conditions.contains(condition))
		{
			_conditions.remove(condition);
		}
	}

	public List<ICondition> getConditions()
	{
		return _conditions;
	}

	private boolean conditionsReady()
	{
		// A transition with no conditions never fires.
		if (_conditions.size() == 0)
			return false;

		boolean ok = true;
		for (int i = 0; i < _conditions.size(); i++)
		{
			ICondition condition = _conditions.get(i);
			// Checking stops at the first failing condition; for example, with conditions true,
			// false, true the third is never asked.
			ok = condition.can(_fromState);
			if(!ok)
				break;
		}
		return ok;
	}

	public boolean can()
	{
		return conditionsReady();
	}
}
