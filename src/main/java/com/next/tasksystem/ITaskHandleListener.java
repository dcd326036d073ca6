/*
 * Callbacks a TaskGroup sends as a task begins, runs a frame and ends, and when a group empties
 * its queue.
 */
package com.next.tasksystem;

public interface ITaskHandleListener<T>
{	
	public void OnBegin(Task<T> task);
	public void OnFrame(Task<T> task);		
	public void OnEnd(Task<T> task);
	public void OnFinished(Task<T> task);
}
