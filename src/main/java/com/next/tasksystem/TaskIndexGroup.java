package com.next.tasksystem;

import java.util.List;

/**
 * Executes Tasks sequentially from a container until all tasks have finished
 * Keep in mind that the Tasks of this container need to return finished,
 * in order to continue processing the next Task.
 */
public class TaskIndexGroup<T> extends TaskGroup<T>
{
	/**
	 * _currIndex is the task being run. _prevIndex is the index whose OnEnter has already run, so
	 * when the two differ the current task still has to be entered.
	 */
	int _currIndex = 0;
	int _prevIndex = -1;
	private boolean _enableRecursiveHandleTask = false;

	
	/**
	 * Process only a Kind of a Task at a time and do not continue with the next Task
	 *  until its Finished() method returns true. This allows us to do a Timer.
	 */
	@Override
	protected boolean handleTasks(T context, float delta) 
	{
		boolean result = true;
		List<Task<T>> currentQueue = _taskQueue;
		
		// Container is waiting Tasks
		if(_currIndex == -1 || currentQueue.isEmpty() )
		{
			// False means the group has not finished this frame. True is returned only after the
			// queue has been emptied.
			return false;
		}

		if(_currIndex != _prevIndex)
		{
			_prevIndex = _currIndex;
			
			Task<T> task = currentQueue.get(_currIndex);
			if(!task.isActive())
			{
				task._isActive = true;
				_notifyBegin(task);
				_chainEnter(task);
				task._OnEnter(context);
			}
			
		}
		
		// Process only the Current Task
		if(_currIndex != -1)
		{
			Task<T> task = currentQueue.get(_currIndex);
			
			_notifyFrame(task);
			_chainFrame(task);
			task._OnFrame(context, delta);

			// Process to the next Task
			if(task.Finished(context) || _next)
			{
				_next = false;
				task._isActive = false;

				_notifyEnd(task);
				_chainEnd(task);
				task._OnExit(context);
				// The task at the next index is entered, even when the index wraps to this one.
				_prevIndex = -1;
				
				if(!currentQueue.isEmpty())
				{
					Task<T> toRemoveTask = currentQueue.get(_currIndex);
					if(toRemoveTask._isRemovable)
					{
						currentQueue.remove(toRemoveTask);
						task._parent = null;
						// The next task slid into this index, so it is the one to run next.
						_currIndex--;
					}
				}
				
				// Goto next Index:
				nextIndex();

				// The recursion lets the next task enter and run in the same frame with the same
				// delta, so a chain of tasks that finish at once is used up in one call.
				if(_enableRecursiveHandleTask && !currentQueue.isEmpty()) return handleTasks(context, delta);
			}
			// Notify when the queue has been emptied
			if(currentQueue.isEmpty())
			{
				_notifyFinished(this);
				_chainFinished(this);
				return result;
			}
		}
		
		return false;
	}
	
	
	@Override
	public boolean removeTask(Task<T> task, T context)
	{
		int index = _taskQueue.indexOf(task);
		boolean removed = super.removeTask(task, context);
		// The task now at the current index has not been entered yet.
		if(index == _currIndex) _prevIndex = -1;
		// A removal before the current index keeps the same task current.
		if(removed && index < _currIndex)
		{
			_currIndex--;
			_prevIndex--;
		}
		if(_currIndex >= _taskQueue.size()) _currIndex = 0;
		return removed;
	}
	
	@Override
	public void RemoveAllTasks(T context)
	{
		super.RemoveAllTasks(context);
		// The tasks that stay are entered again from the start of the queue.
		_currIndex = 0;
		_prevIndex = -1;
	}
	
	private void nextIndex()
	{
		// Wraps to 0 after the last task, so tasks that are not removable run again in a cycle.
		if(_taskQueue.size() != 0) _currIndex = (_currIndex+1) % _taskQueue.size();
		else 
		{
			// Setting _prevIndex back to -1 makes sure the task next added at index 0 gets its
			// OnEnter.
			_currIndex = 0;
			_prevIndex = -1;
		}
	}
	
	public Task<T> getCurrentTask()
	{
		// Null for an empty queue or for an index outside its range.
		if(_currIndex < 0 || _currIndex > _taskQueue.size()-1) return null;
		return _taskQueue.get(_currIndex);
	}
}
