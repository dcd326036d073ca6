/*
 * Task group that records which task most recently entered, through the chained enter and exit
 * hooks, and refuses to abort while that task is marked non-abortable.
 */
package com.next.tasksystem;

public class TaskHandler<T> extends TaskGroup<T>
{
	private Task<T> _currentTask = null;

	public TaskHandler()
	{
		super();
	}

	public Task<T> GetCurrentExecutedTask()
	{
		return _currentTask;
	}

	@Override
	protected void OnTaskEnter(Task<T> task)
	{
		// Chained events from nested groups also land here, so this holds the most recently
		// entered task at any depth.
		_currentTask = task;
	}

	@Override
	protected void OnTaskExit(Task<T> task)
	{
		if (_currentTask == task)
		{
			_currentTask = null;
		}
	}

	public String toString()
	{
		return "<TaskHandler>";
	}

	public boolean AbortTasks(T context)
	{
		boolean ok = IsFirstTaskAbortable();
		if (ok)
			RemoveAllTasks(context);
		return ok;
	}

	public boolean IsFirstTaskAbortable()
	{
		boolean ok = false;
		// With no current task, aborting is allowed.
		if (_currentTask != null)
		{
			if (_currentTask.isAbortable())
				ok = true;
		}
		else
			ok = true;
		return ok;
	}

}
