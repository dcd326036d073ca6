/*
 * Task handler that advances every queued task in the same call instead of only the first.
 * Finished removable tasks leave the queue. The finished listeners fire, and true is returned,
 * only on the call that leaves the queue empty.
 */
package com.next.tasksystem;

import java.util.List;

public class ParallelTaskHandler<T> extends TaskHandler<T>
{
	@Override
	protected boolean handleTasks(T context, float delta)
	{
		final boolean result = true;
		List<Task<T>> currentQueue = _taskQueue;
		Task<T> task;
		if (!currentQueue.isEmpty())
		{

			// PARALLEL Implementation
			for (int i = currentQueue.size() - 1; i >= 0; i--)
			{
				task = currentQueue.get(i);

				// Enter
				if (!task.isActive())
				{
					task._isActive = true;

					_notifyBegin(task);
					_chainEnter(task);
					task._OnEnter(context);
				}

				// Frame
				task._OnFrame(context, delta);
				// Here listeners are notified after the task's frame, the reverse of the order in
				// TaskGroup.handleTasks.
				_notifyFrame(task);
				_chainFrame(task);

				if (task.Finished(context))
				{
					// Exit
					_notifyEnd(task);
					_chainEnd(task);
					task._OnExit(context);
					task._isActive = false;

					if (!currentQueue.isEmpty())
					{
						// A finished task that is not removable stays queued; because _isActive
						// was cleared, it is entered again on the next call.
						if (task._isRemovable)
						{
							currentQueue.remove(task);
							task._parent = null;
						}
					}
				}
			}

			// All Task have finished?
			if (currentQueue.isEmpty())
			{
				this._notifyFinished(this);
				this._chainFinished(this);
				return result;
			}
		}
		return false;
	}
}
