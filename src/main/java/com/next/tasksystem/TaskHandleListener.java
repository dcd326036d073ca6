/*
 * Empty base implementing ITaskHandleListener, left abstract so that subclasses supply all four
 * callbacks.
 */
package com.next.tasksystem;

public abstract class TaskHandleListener<T> implements ITaskHandleListener<T>
{
	public TaskHandleListener()
	{
	
	}
}
