/*
 * Moves the owning actor away from its starting position along a direction vector and back, over a
 * normalized time that advances at _shakeSpeed per second. On the first act call it records the
 * actor's x and y and notifies listeners of the start. Each frame the offset is _shakePower times
 * the direction, scaled by Interpolator.convertNullZeroNull applied to the progress. When progress
 * reaches 1 it removes itself from the actor and fires the end notification. Listeners get start,
 * per-frame and end callbacks.
 */
package com.next.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.next.utils.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ShakeAction extends Action
{
    public  interface IShakeListener
    {
        public void onEnd();
        
        public void onFrame(float time);
        
        public void onStart();
    }
    
    private final float         _shakePower;
    private final float         _shakeSpeed;
    private final Vector2       _shakeDir;
    
    private boolean             _start     = false;
    private Vector2             _startPos  = new Vector2();
    
    private List<IShakeListener> _listener;

    private float               _time      = 0f;

    public ShakeAction(float shakePower, float shakeSpeed, Vector2 shakeDir)
    {
        _shakePower = shakePower;
        _shakeSpeed = shakeSpeed;
        _shakeDir   = shakeDir;
        
        // nor() normalizes the passed Vector2 in place, so the caller's vector is changed too and
        // _shakePower alone sets the distance.
        _shakeDir.nor();
        
        _listener = new ArrayList<ShakeAction.IShakeListener>();
    }
    
    @Override
	public boolean act(float delta)
    {
		Actor actor = getActor();
		if(!_start)
		{
			_start = true;
			// The start position is taken on the first act call, once the actor is attached, and
			// every frame's offset is measured from it rather than from the current position.
			_startPos.set(actor.getX(), actor.getY());
			
			_onStart();
		}
	
		if(_start)
		{
			// Unlike RotateAction there is no start delay: movement begins on the first frame.
			_time += _shakeSpeed * delta;
			
			if(_time>1) _time=1f;
			
			float  time = Interpolator.convertNullZeroNull(_time);
            // Example: start (10, 0), direction (1, 0), power 5 and an interpolated value of 0.5
            // put the actor at x 12.5.
            float x     = _startPos.x + _shakeDir.x * _shakePower * time;
            float y     = _startPos.y + _shakeDir.y * _shakePower * time;
			
			actor.setX(x);
			actor.setY(y);
			
			// Listeners get the raw linear progress, not the interpolated value used for the
			// position.
			_onFrame(_time);
			
			if(_time>=1)
			{
				actor.removeAction(this);
				
				_onEnd();
			}
		}
		return false;
	}
    
    //------------------------------------------------------------------------
    private void _onStart()
    {
        for( IShakeListener item : _listener )
        {
            item.onStart();
        }
    }
    
    //------------------------------------------------------------------------
    private void _onFrame(float time)
    {
        for( IShakeListener item : _listener )
        {
            item.onFrame(time);
        }
    }
    
    private void _onEnd()
    {
        for( IShakeListener item : _listener )
        {
            item.onEnd();
        }
    }
    
    //------------------------------------------------------------------------public 
    public void addShakeListener(IShakeListener listener)
    {
        _listener.add(listener);
    }
    
    //------------------------------------------------------------------------public 
    public void removeShakeListener(IShakeListener listener)
    {
        _listener.remove(listener);
    }

}
