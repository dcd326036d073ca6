/*
 * Carries an achievement name and an integer value alongside the event name passed up to the Event
 * base class. Both fields are set only in the constructors and read back through the getters.
 */
package com.next.achievements;

import com.next.eventdispatcher.Event;

public class AchievementEvent extends Event
{
	private String _achievementName = "";
	
	private int    _value           = 0;
	
	//------------------------------------------------------------------------
	public AchievementEvent(String name, String achievementName, int value)
	{
		super(name);
		
		_achievementName = achievementName;
		_value = value;
	}
	
	//------------------------------------------------------------------------
	public AchievementEvent(String name, String achievementName)
	{
		// Events created without a value carry 0, so listeners cannot tell an explicit 0 from an
		// omitted one.
		this(name, achievementName, 0);
	}
	
	//------------------------------------------------------------------------
	public String getAchievementName()
	{
		return _achievementName;
	}

	//------------------------------------------------------------------------
	public int getValue()
	{
		return _value;
	}
}
