/*
 * Base unit of work run by a TaskGroup: the group calls _OnEnter once, _OnFrame on each tick until
 * Finished returns true, and then _OnExit. Each wrapper notifies the task's own listeners before
 * the subclass hook. _parent links the task to the group that holds it and is set and cleared by
 * that group. TaskHandler reads _abortable before aborting, and _isRemovable decides whether a
 * finished task leaves its queue.
 */
package com.next.tasksystem;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<T> 
{	
	public TaskGroup<T> _parent = null;
	private List<ITaskListener<T>> _taskListener = null;
	/**
	 * Set and cleared by the owning group, not by the task itself.
	 */
	public boolean _isActive;
	public boolean _abortable;
	public boolean _isRemovable;
	
	public Task()
	{
		_taskListener = new ArrayList<ITaskListener<T>>();
		_isActive = false;
		_abortable = true;
		_isRemovable = true;
	}

	public abstract void OnEnter(T context);
	public abstract void OnFrame(T context, float delta);
	public abstract void OnExit(T context);
	public abstract boolean Finished(T context);
	
	public boolean isActive()
	{
		return _isActive;
	}

	public boolean isAbortable()
	{
		return _abortable;
	}

	public void setAbortable(boolean value)
	{
		_abortable = value;
	}
	
	/**
	 * Has no effect when the task is in no group; TaskGroup.removeTask runs the exit callbacks
	 * first if the task is active.
	 */
	public void removeFromParent(T context)
	{
		if(_parent != null)
			_parent.removeTask(this, context);
	}
	
	public TaskGroup<T> getParent()
	{
		return _parent;
	}
	
	public void _OnEnter(T context) 
	{
		// Listeners run before the subclass hook, so they see the context before OnEnter changes
		// it.
		for (ITaskListener<T> listener : _taskListener) 
		{
			listener.onEnter(context);
		}
		OnEnter(context);
	}

	public void _OnFrame(T context, float delta) 
	{
		for (ITaskListener<T> listener : _taskListener) 
		{
			listener.onFrame(context, delta);
		}
		OnFrame(context, delta);
	}

	public void _OnExit(T context) 
	{
		for (ITaskListener<T> listener : _taskListener) 
		{
			listener.onExit(context);
		}
		OnExit(context);		
	}
	
	public void addTaskListener(ITaskListener<T> listener)
	{
		_taskListener.add(listener);
	}
	
	public void removeTaskListener(ITaskListener<T> listener)
	{
		_taskListener.remove(listener);
	}
	
	public interface ITaskListener<T>
	{
		public void onEnter(T context);
		public void onFrame(T context, float delta);
		public void onExit(T context);
	}
	
}
