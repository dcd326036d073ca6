/*
 * Checks StateMachine switching with recording states: each S appends its name and >, ~ or < on
 * enter, frame and exit, so the log spells out the order of callbacks. machine() adds two states
 * and a transition from the first to the second that fires only once _go is set, with switching
 * either immediate or deferred.
 */
package com.next.statemachine;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.next.actors.AnimatedActor;

import org.junit.Test;

public class StateMachineTest
{
	private final StringBuilder _log = new StringBuilder();
	private boolean _go = false;

	private class S extends State
	{
		S(String name) { setName(name); }
		public void onEnter() { _log.append(getName()).append('>'); }
		public void onFrame() { _log.append(getName()).append('~'); }
		public void onExit() { _log.append(getName()).append('<'); }
	}

	private StateMachine<State> machine(boolean deferred, State a, State b)
	{
		StateMachine<State> sm = new StateMachine<State>();
		sm._deferredStateSwitching = deferred;
		sm.addState(a);
		sm.addState(b);
		Transition t = new Transition(b);
		// The condition holds only while a is current and _go is set, so the test chooses the
		// update at which the switch happens.
		t.addCondition((ICondition<State>) s -> s == a && _go);
		a.addTransition(t);
		return sm;
	}

	@Test
	public void switchesAtOnceOrDeferredToTheNextUpdate()
	{
		S a = new S("A"), b = new S("B");
		StateMachine<State> sm = machine(false, a, b);
		// X was never added; the log shows it is never entered or exited.
		sm.setCurrentState(new S("X"));
		sm.setCurrentState(a);
		sm.update(0);
		_go = true;
		// With immediate switching, this update frames A, exits it and enters B in one go; the
		// next update only frames B.
		sm.update(0);
		assertSame(b, sm.getCurrentState());
		sm.update(0);
		assertEquals("A>A~A~A<B>B~", _log.toString());

		_log.setLength(0);
		_go = false;
		a = new S("A");
		b = new S("B");
		sm = machine(true, a, b);
		sm.setCurrentState(a);
		// In deferred mode the switch is queued, so there is no current state until the next
		// update applies it.
		assertNull(sm.getCurrentState());
		sm.update(0);
		_go = true;
		sm.update(0);
		// The switch found here is queued, so a is still current; the next update exits a and
		// enters b before framing b, giving the same log as immediate mode.
		assertSame(a, sm.getCurrentState());
		sm.update(0);
		assertSame(b, sm.getCurrentState());
		assertEquals("A>A~A~A<B>B~", _log.toString());

		// A queued switch is applied once, so a later immediate switch holds.
		_log.setLength(0);
		_go = false;
		S g = new S("G"), h = new S("H");
		sm = machine(true, g, h);
		sm.setCurrentStateByName("G");
		sm.update(0.1f);
		// The log shows G exited and H entered before the next update frames H, and that update
		// does not bring G back.
		sm.setCurrentState(h, true);
		sm.update(0.1f);
		assertSame(h, sm.getCurrentState());
		assertEquals("G>G~G<H>H~", _log.toString());

		// A removed current state is exited and no longer switches the machine.
		_log.setLength(0);
		_go = false;
		a = new S("A");
		sm = machine(false, a, new S("B"));
		sm.setCurrentState(a);
		// Removing the current state runs its exit and leaves no current state, so the transition
		// has nothing to fire from.
		sm.removeState(a);
		_go = true;
		sm.update(0);
		assertNull(sm.getCurrentState());
		assertEquals("A>A<", _log.toString());
	}

	@Test
	public void animationStateLeavesWhenItsAnimationHasFinished()
	{
		// Two frames of 0.1 s make an animation 0.2 s long: after 0.15 s it is still running,
		// after 0.25 s it has finished and the machine is in next.
		TextureRegion frame = new TextureRegion();
		AnimatedActor actor = new AnimatedActor();
		actor.setAnimation(new Animation<TextureRegion>(0.1f, frame, frame));
		AnimationState play = new AnimationState(actor)
		{
			public void onEnter() {}
			public void onFrame() {}
			public void onExit() {}
		};
		S next = new S("N");
		StateMachine<State> sm = new StateMachine<State>();
		sm.addState(play);
		sm.addState(next);
		Transition t = new Transition(next);
		t.addCondition(new AnimationFinishedCondition());
		play.addTransition(t);
		sm.setCurrentState(play);
		actor.act(0.15f);
		sm.update(0.15f);
		assertSame(play, sm.getCurrentState());
		actor.act(0.1f);
		sm.update(0.1f);
		assertSame(next, sm.getCurrentState());
	}
}
