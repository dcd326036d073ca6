package com.next.timer;

/**
 * Adds speed*delta each update and reports every change of its integer part. Example: speed 1 and
 * three updates of 0.4 return false, false, true.
 */
public class Interval
{
	private float _time = 0;
	private int _time_int = 0;
	private float _speed = 1;
	private boolean _pause = false;
	private boolean _immediately = false;
	
	public Interval(float speed, boolean immediately)
	{
		_speed = speed;
		_immediately = immediately;
		// -1 differs from the truncated 0 of the first update, so that first update returns true.
		if(_immediately) _time_int = -1;
	}
	
	public Interval(boolean immediately)
	{
		this(1, immediately);
	}

	public Interval() 
	{
		this(1);
	}
	
	public Interval(float speed) 
	{
		this(speed, false);
	}
	
	public boolean update(float delta)
	{
	      boolean changed = false;
	      
	      if(!_pause)
	      {
	    	  _time += _speed*delta;
	    	  // A jump over several whole units still reports a single change. The int cast
	    	  // truncates toward zero.
	    	  if((int) _time != _time_int)
	    	  {
	    		  _time_int = (int) _time;
	    		  changed = true;
	    	  }
	      }
	      
	      return changed;
	}
	
	/**
	 * @return the current time frame as integer
	 */
	public int getTime()
	{
		return _time_int;
	}
	
	/**
	 * @return the current time frame as float
	 */
	public float getTime_float()
	{
		return _time;
	}
	
	/**
	 * Set speed
	 * @param speed
	 */
	public void setSpeed(float speed)
	{
		_speed = speed;
	}
	
	/**
	 * @return the speed
	 */
	public float getSpeed()
	{
		return _speed;
	}
	
	/**
	 * @return <i>true</i> or <i>false</i> if is playing
	 */
	public boolean isPlaying()
	{
		return !_pause;
	}
	
	/**
	 * Play
	 */
	public void play()
	{
		_pause = false;
	}
	
	/**
	 * Pause
	 */
	public void pause()
	{
		_pause = true;
	}
	
	public void stop()
	{
		_pause = true;
		_time = 0;
		_time_int = 0;
	}
	
	/**
	 * Reset the time to 0 and resume playing
	 */
	public void reset()
	{
		_pause = false;
		_time = 0;
		_time_int = 0;
		if(_immediately) _time_int = -1;
	}
	
}
