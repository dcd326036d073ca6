package com.next.eventdispatcher;

/**
 * An event that an EventListener handles, known by its name.
 */
public class Event
{
	private String _name = "";

	//------------------------------------------------------------------------
	public Event(String name)
	{
		_name = name;
	}

	//------------------------------------------------------------------------
	public String getName()
	{
		return _name;
	}
}
