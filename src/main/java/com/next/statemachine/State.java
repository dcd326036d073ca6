/*
 * Base for states run by StateMachine: each owns outgoing transitions and listeners. The machine
 * calls the package-private _onEnter, _onFrame and _onExit methods, and each of these runs the
 * subclass hook first and then every listener. After a frame the machine calls handleTransition,
 * which moves the machine to the target of the first transition whose conditions pass.
 */
package com.next.statemachine;

import java.util.ArrayList;
import java.util.List;

public abstract class State
{
    /**
     * Set by StateMachine.addState and cleared by removeState; handleTransition needs it to be
     * non-null.
     */
    StateMachine _stateMachine = null;
    private String _name = "";
    private List<Transition> _transitions = new ArrayList<Transition>();
    private List<IStateListener> _stateListener = new ArrayList<IStateListener>();

    public void addTransition(Transition transition)
    {
        if (!_transitions.contains(transition))
        {
            // The transition records this state as its source, so its conditions are tested
            // against this state.
            transition._fromState = this;
            _transitions.add(transition);
        }
    }

    public void removeTransition(Transition transition)
    {
        if (_transitions.contains(transition))
        {
            transition._fromState = null;
            _transitions.remove(transition);
        }
    }

    public void handleTransition()
    {
        // Transitions are checked in insertion order and only the first passing one fires, so
        // earlier transitions take priority.
        for (int i = 0; i < _transitions.size(); i++)
        {
            Transition transition = _transitions.get(i);
            @SuppressWarnings("unused")
            State fromState = transition.getFromState();

            if (transition.can())
            {
                State state = transition.getToState();
                // The target must be registered in the same machine, or setCurrentState ignores
                // it.
                _stateMachine.setCurrentState(state);
                break;
            }
        }
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public abstract void onEnter();

    public abstract void onFrame();

    public abstract void onExit();

    void _onEnter()
    {
        onEnter();

        for (IStateListener listener : _stateListener)
        {
            listener.onEnter();
        }
    }

    void _onFrame()
    {
        onFrame();

        for (IStateListener listener : _stateListener)
        {
            listener.onFrame();
        }
    }

    void _onExit()
    {
        onExit();

        for (IStateListener listener : _stateListener)
        {
            listener.onExit();
        }
    }

    public void addStateListener(IStateListener listener)
    {
        _stateListener.add(listener);
    }

    public void removeStateListener(IStateListener listener)
    {
        _stateListener.remove(listener);
    }

    public interface IStateListener
    {
        public void onEnter();

        public void onExit();

        public void onFrame();
    }

}
