/*
 * Visitor called by TaskGroup.iterateTask for each leaf task, with nested groups walked through.
 */
package com.next.tasksystem;

public interface ITaskIterator<T>
{
	public void onTask(Task<T> task);
}
