package com.next.tasksystem.tasks;

import com.next.tasksystem.Task;

/**
 * Counts down from maxTime once entered and finishes at zero. Example: maxTime 1000, speed 2 and
 * delta 16 take 32 frames. OnEnter does not refill the timer, so call resetTimer before reusing
 * it.
 */
public class TimerTask<T> extends Task<T>
{
	private boolean _start = false;
	private float _timer = 0;
	private float _speed = 1f;
	private float _maxTime = 0;
	
	
	/**
	 * @param maxTime duration of the timer
	 * @param speed for example: 2 == 2x Velocity
	 */
	public TimerTask(float maxTime,float speed) 
	{
		super();
		_maxTime = maxTime;
		_speed = speed;
		resetTimer();
	}

	/**
	 * @param milliseconds duration of the timer
	 */
	public TimerTask(float milliseconds) 
	{
		this(milliseconds, 1f);
	}
	
	@Override
	public void OnEnter(T context) 
	{
		_start = true;
	}

	@Override
	public void OnFrame(T context, float delta) 
	{
		if(_start)
		{
			_timer -= _speed*delta;
			if(_timer < 0) _timer = 0; 
		}
	}

	@Override
	public void OnExit(T context) 
	{
		
	}

	@Override
	public boolean Finished(T context) 
	{
		return _timer <= 0;
	}
	
	/**
	 * Restore the counter to its maximum time and stop it until the next enter
	 */
	public void resetTimer()
	{
		_start = false;
		_timer = _maxTime;
	}
}
