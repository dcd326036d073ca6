/*
 * Callback contract: implementers receive an Event and may throw any exception.
 */
package com.next.eventdispatcher;

public interface EventListener 
{
	void handleEvent(Event event)throws Exception;
}
