/*
 * Contract for a task runner that queues tasks, exposes them as a deque, removes them for a
 * context and advances them on each act call.
 */
package com.next.tasksystem;

import java.util.Deque;

public interface ITaskHandler<T>
{
	// Methods
	public void AddTask(Task<T> task);

	public Task<T> GetFirstTask();

	public boolean HasTasks();

	public Deque<Task<T>> GetTasks();

	public void RemoveTasks(T c);

	public void act(float delta, T c);
}
