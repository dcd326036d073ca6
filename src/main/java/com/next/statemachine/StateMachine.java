/*
 * Drives a set of registered states: update runs the current state's frame hook and then lets it
 * take a transition, and setCurrentState exits the old state and enters the new one. States must
 * be added with addState before they can become current, since setCurrentState ignores
 * unregistered ones. With _deferredStateSwitching set, requested switches are parked in
 * _waitingState and applied at the start of the next update, so a switch requested during a frame
 * takes effect on the following update.
 */
package com.next.statemachine;

import java.util.ArrayList;
import java.util.List;

public class StateMachine<T extends State>
{
    /**
     * When true, setCurrentState only records the request and update applies it.
     */
    public boolean _deferredStateSwitching = false;
    public boolean _traceDebug = false;

    private T _currentState = null;

    private T _waitingState = null;
    private List<T> _states = null;

    public StateMachine()
    {
        _states = new ArrayList<T>();
    }

    public void update(float delta)
    {
        // Applies a pending switch; when none is waiting, null is never in _states, so
        // setCurrentState returns without change.
        if (_deferredStateSwitching)
        {
            setCurrentState(_waitingState, true);
            _waitingState = null;
        }

        if (_currentState != null)
        {
            _currentState._onFrame();

            // Runs after the frame hook; in deferred mode a transition taken here lands only on
            // the following update.
            _currentState.handleTransition();
        }
    }

    public void setCurrentState(T state)
    {
        setCurrentState(state, false);
    }

    public void setCurrentState(T state, boolean ignoreDeferred)
    {
        // Re-selecting the current state does nothing, so onExit and onEnter do not run again.
        if (_currentState == state)
            return;
        // Because null is never registered, passing null cannot clear the current state; reset
        // does that.
        if (!_states.contains(state))
            return;

        // ignoreDeferred lets update apply a parked switch even while deferral is on.
        if (!_deferredStateSwitching | ignoreDeferred)
        {
            if (_currentState != null)
            {
                _currentState._onExit();
                if (_traceDebug)
                    System.out.println("EXIT: " + _currentState.getName());
                _currentState = null;
            }

            _currentState = state;
            if (_currentState != null)
            {
                _currentState._onEnter();
                if (_traceDebug)
                    System.out.println("ENTER: " + _currentState.getName());
            }
        }
        else
        {
            // A later request before the next update replaces this one, so only the last request
            // is applied.
            _waitingState = state;
        }
    }

    public T getCurrentState()
    {
        return _currentState;
    }

    public void addState(T state)
    {
        if (!_states.contains(state))
        {
            state._stateMachine = this;
            _states.add(state);
            _onAdded(state);
        }
    }

    public void removeState(T state)
    {
        if (_states.contains(state))
        {
            // A removed current state is exited and dropped, so no state is current.
            if (_currentState == state)
            {
                _currentState._onExit();
                _currentState = null;
            }
            state._stateMachine = null;
            _states.remove(state);
            _onRemoved(state);
        }
    }

    public T getStateByName(String nameState)
    {
        for (T state : _states)
        {
            if ((state.getName().equals(nameState)))
            {
                return state;
            }
        }
        return null;
    }

    private void _onAdded(T state)
    {
    }

    private void _onRemoved(T state)
    {
    }

    public void reset()
    {
        reset(true);
    }

    /**
     * With fadeOut false the current state is dropped without its exit hook; registered states
     * stay registered.
     */
    public void reset(boolean fadeOut)
    {
        if (fadeOut)
        {
            if (_currentState != null)
                _currentState._onExit();
        }
        _currentState = null;
        _waitingState = null;
    }

    public void setCurrentStateByName(String nameState)
    {
        // The first registered state whose name equals the argument is used; an unknown name
        // changes nothing.
        T state = getCurrentStateByName(nameState);
        if (state != null)
        {
            setCurrentState(state);
        }
    }

    public T getCurrentStateByName(String nameState)
    {
        for (T state : _states)
        {
            if ((state.getName().equals(nameState)))
            {
                return state;
            }
        }
        return null;
    }

}
