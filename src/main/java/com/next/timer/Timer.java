package com.next.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Compute in an accurate way the number of increments base on frame time
 */
public class Timer
{
	/**
	 * Callbacks run synchronously inside update. Adding or removing listeners from a callback can
	 * throw ConcurrentModificationException.
	 */
	public interface ICounterListener
	{
		/**
		 * 
		 * @param frame
		 * @param increments: number of increments produced from last call
		 */
		public void OnCount(long frame, long increments);
		public void OnFinished();
	}
	
	private boolean _start = false;
	private float _stateTime = 0;
	private float _frameDuration = 1;
	private long _frameNumber = -1;
	/**
	 * A value of 0 or less turns off both the clamp and the finish callback.
	 */
	private long _maxCount = -1;
	private float _speed = 1;
	
	private List<ICounterListener> _listeners = null;
	private boolean _loop = false;
	private boolean _invert = false;
	private boolean _progressive = false;
	private boolean _startZero = false;
	
	/**
	 * @param frameDuration duration of one increment
	 * @param maxCount maximum value or -1 for infinite
	 * @param startAtZero whether the frame count starts at 0 instead of -1
	 * @param start whether the timer starts immediately
	 */
	public Timer(float frameDuration, long maxCount, boolean startAtZero, boolean start) 
	{
		super();
		_frameDuration = frameDuration;
		_maxCount = maxCount;
		
		_listeners = new ArrayList<ICounterListener>();
		
		setAsStartZero(startAtZero);
		
		if(start) start();
	}
	

	public Timer() 
	{
		this(1f, -1L);
	}
	
	public Timer(int maxCount) 
	{
		this(1, maxCount);
		
	}
	
	public Timer(float frameDuration, long maxCount) 
	{
		this(frameDuration, maxCount, false, true);
	}

	public Timer(float frameDuration, long maxCount, boolean start)
	{
		this(frameDuration, maxCount, false, start);
	}
	
	/**
	 * Update counter by the elapsed time
	 * @param delta
	 * @return increments from last update call
	 */
	public long update(float delta)
	{
		long increments = 0;
	      
		if(_start)
		{
			_stateTime += _speed*delta;
			
			long previousFrameNumber = _frameNumber;
			// Example: frameDuration 0.5 starting at -1, then update(1.2) gives frame 2 and diff
			// 3, because frame 0 counts as an increment. With startAtZero the diff is 2.
			_frameNumber = (int) (_stateTime/_frameDuration);
						
			if(_maxCount > 0 && _frameNumber >= _maxCount) _frameNumber = _maxCount;
			
			// Dealing with frame increment
			if(previousFrameNumber != _frameNumber)
			{	
				long frameNumber = _frameNumber;
				if(_invert) frameNumber = _maxCount - _frameNumber;
				long diff = _frameNumber - previousFrameNumber;
				
				if(!_progressive)
				{
					for(ICounterListener listener : _listeners) listener.OnCount(frameNumber, diff);
				}
				else 
				{
					// Force to give information of all executed increments individually
					int indexStart = (int) (_frameNumber - diff) + 1;
					// Reports each frame passed, from the previous frame plus one up to the new
					// frame, with an increment of 1, inverted when _invert is set. A frame equal to
					// _maxCount is left out.
					for(int i = indexStart; i < indexStart + diff; ++i)
					{
						if(_maxCount == -1 || i < _maxCount)
						{
							for(ICounterListener listener : _listeners) listener.OnCount(_invert ? _maxCount - i : i, 1);
						}
					}
				}
				
				increments = diff;
			}
			
			// Check if finish for callback
			if(_maxCount > 0 && _frameNumber >= _maxCount)
			{
				if(_maxCount >= 0) _start = false;
				for(ICounterListener listener : _listeners) listener.OnFinished();
				
				// reset drops any time beyond the last frame, so a looping timer restarts from
				// exactly zero.
				if(_loop)
				{
					reset();
					_start = true;
				}
				
				return increments;
			}
		}
		
		return increments;
	}
	
	/**
	 * Start for first time
	 */
	public void start()
	{
		// reset clears _start, so the counting is resumed by play.
		reset();
		play();
	}
	
	public void play()
	{
		if(!_start)
		{
			_start = true;
		}
	}
	
	public void pause()
	{
		if(_start)
		{
			_start = false;
		}
	}
	
	
	public void stop()
	{
		reset();
		pause();
	}
	
	/**
	 * Stop the timer and set the time and the frame back to their initial values
	 */
	public void reset()
	{
		_start = false;
		_stateTime = 0;
		_frameNumber = _startZero ? 0 : -1;
	}
	
	/**
	 * @return the current frame
	 */
	public long getCurrentFrame()
	{
		return _frameNumber;
	}
	

	/************* CONFIGURATIONS *************/
	
	public void setMaxCount(int value)
	{
		_maxCount = value;
	}
	
	public void setLoop(boolean value)
	{
		_loop = value;
	}
	
	public void setInvert(boolean value)
	{
		_invert = value;
	}
	
	public void setProgressive(boolean value)
	{
		_progressive = value;
	}
	
	/**
	 * Special change from -1 to 0
	 * @param value
	 */
	public void setAsStartZero(boolean value)
	{
		_startZero = value;
		// Also rewinds the current frame. The next update measures its diff from this value.
		_frameNumber = _startZero ? 0 : -1;
	}
	
	/**
	 * Define the duration of the increment
	 * @param frameDuration
	 */
	public void setFrameDuration(float frameDuration)
	{
		_frameDuration = frameDuration;
	}
	
	public boolean isRunning()
	{
		return _start;
	}
	
	/**
	 * Set speed
	 * @param speed
	 */
	public void setSpeed(float speed)
	{
		_speed = speed;
	}
	
	/************* LISTENERS *****************/
	
	public void addCounterListener(ICounterListener listener)
	{
		_listeners.add(listener);
	}
	
	public void removeCounterListener(ICounterListener listener)
	{
		_listeners.remove(listener);
	}
}
