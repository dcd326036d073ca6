/*
 * Turns the owning actor by a fixed number of degrees over a normalized time that runs from 0 to 1
 * at _rotationSpeed per second, after a short initial delay. On the first act call it records the
 * actor's current rotation and notifies listeners of the start. Each later frame adds a fraction
 * of _rotation to that start value. When progress reaches 1 it removes itself from the actor and
 * fires the end notification. Listeners receive start, per-frame progress and end callbacks in
 * that order.
 */
package com.next.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public class RotateAction extends Action
{
    public  interface IRotateListener
    {
        public void onEnd();
        
        public void onFrame(float time);
        
        public void onStart();
    }

    private final float         _rotation;
    private final float         _rotationSpeed;
    
    private boolean             _start         = false;
    private float               _startRotation = 0f;
    
    private List<IRotateListener> _listener;
    
    private float               _time          = 0f;
    
    //waiting
    private float               _wait          = 0.2f;
    private float               _waitTime      = 0f;


    public RotateAction(float rotation, float rotationSpeed)
    {
        _rotation = rotation;
        _rotationSpeed = rotationSpeed;
        
        // The countdown starts at the full 0.2 second delay, so the turn begins only after roughly
        // that much frame time has passed.
        _waitTime = _wait;
        
        _listener = new ArrayList<RotateAction.IRotateListener>();
    }
    
    @Override
	public boolean act(float delta)
    {
		Actor actor = getActor();
		// The start rotation is captured on the first act call, not in the constructor, because
		// the actor is known only once the action is attached. onStart therefore fires before the
		// delay runs.
		if(!_start)
		{
			_start = true;
			_startRotation = actor.getRotation();
			
			_onStart();
		}
	
		if(_start)
		{
			
			// While the delay is still running the method returns early, so no rotation is applied
			// and onFrame is not sent. Clamping at 0 keeps the countdown from going negative on a
			// large delta.
			_waitTime -= delta;
			if(_waitTime<0 ) _waitTime=0;
			if(_waitTime>0) return false;
			
			// Progress is speed times elapsed time, so rotationSpeed 2 finishes the turn in about
			// 0.5 seconds.
			_time += _rotationSpeed * delta;
			
			if(_time>1) _time=1f;
			
			// Example: start 30, _rotation 90, _time 0.5 gives 30 + 45 = 75 degrees. Because _time
			// is clamped to 1, the final frame lands exactly on start + _rotation.
			float  rotation = _startRotation + _rotation * _time;
			actor.setRotation(rotation);
			
			_onFrame(_time);
			
			if(_time>=1)
			{
				// The action removes itself instead of returning true, which is why act always
				// returns false below.
				actor.removeAction(this);
				
				_onEnd();
			}
		}
		return false;
	}
    
    //------------------------------------------------------------------------
    private void _onStart()
    {
        for( IRotateListener item : _listener )
        {
            item.onStart();
        }
    }
    
    //------------------------------------------------------------------------
    private void _onFrame(float time)
    {
        for( IRotateListener item : _listener )
        {
            item.onFrame(time);
        }
    }
    
    private void _onEnd()
    {
        for( IRotateListener item : _listener )
        {
            item.onEnd();
        }
    }
    
    //------------------------------------------------------------------------public 
    public void addRotateListener(IRotateListener listener)
    {
        _listener.add(listener);
    }
    
    //------------------------------------------------------------------------public 
    public void removeRotateListener(IRotateListener listener)
    {
        _listener.remove(listener);
    }
    
    //------------------------------------------------------------------------public 
    public boolean isFinished()
    {
        // This reports only whether progress has reached 1, so it stays false during the initial
        // delay.
        return _time>=1;
    }

}
