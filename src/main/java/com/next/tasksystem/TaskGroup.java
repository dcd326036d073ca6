/*
 * Runs a queue of tasks one at a time and is itself a Task, so groups nest. handleTasks enters the
 * head task and gives it one frame. When that task finishes, or nextTask was called, it exits and
 * removes the task and goes straight on with the new head in the same call. When the queue
 * empties, finished listeners fire and handleTasks returns true; as a task, the group counts as
 * finished once its queue is empty. Each lifecycle event goes to this group's own listeners and,
 * through the _chain methods, to its hooks and global listeners and then up every parent group.
 */
package com.next.tasksystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TaskGroup<T> extends Task<T>
{
    /**
     * Public and returned directly by GetTasks, so edits made through it skip the _parent
     * bookkeeping done by addTask and removeTask.
     */
    public List<Task<T>> _taskQueue = null;
    /**
     * One-shot flag from nextTask: the next handleTasks ends the head task even if it is
     * unfinished, then clears the flag.
     */
    protected boolean _next = false;
    /**
     * Local listeners hear only about tasks in this group's own queue.
     */
    public List<ITaskHandleListener<T>> _taskHandleListeners;
    /**
     * Global listeners also hear about tasks of nested child groups, because the _chain methods
     * climb through every parent.
     */
    public List<ITaskHandleListener<T>> _globalTaskHandleListeners;

    public TaskGroup()
    {
        super();
        _taskQueue = new ArrayList<Task<T>>();
        _taskHandleListeners = new Vector<ITaskHandleListener<T>>();
        _globalTaskHandleListeners = new Vector<ITaskHandleListener<T>>();
    }

    /**
     * Nothing to prepare on entry; the first frame enters the head task.
     */
    public void OnEnter(T context)
    {

    }

    @Override
    public void OnFrame(T context, float delta)
    {
        // As a nested task, the group advances only its head task on each frame.
        handleTasks(context, delta);
    }

    @Override
    public void OnExit(T context)
    {
        // Exiting the group exits and drops its children, except those that are not removable.
        RemoveAllTasks(context);
    }

    @Override
    public boolean Finished(T context)
    {
        // An empty group counts as finished, so a parent ends it on its first frame.
        return (_taskQueue.size() == 0);
    }

    public boolean containsTask(Task<T> task)
    {
        return _taskQueue.contains(task);
    }

    public boolean addTask(Task<T> task)
    {

        // Duplicates are refused with false; _parent is overwritten, so a task added to two groups
        // points only to the last.
        if (!containsTask(task))
        {
            _taskQueue.add(task);
            task._parent = this;
            return true;
        }
        return false;
    }

    public boolean addTaskByIndex(int index, Task<T> task)
    {
        if (!containsTask(task))
        {
            // Index follows List.add rules (0..size, otherwise IndexOutOfBoundsException).
            // Inserting at 0 while the head runs makes the new task the head on the next frame,
            // and the old head keeps _isActive, so it is not entered again when it resumes.
            _taskQueue.add(index, task);
            task._parent = this;
            return true;
        }
        return false;
    }

    public boolean addTaskLast(Task<T> task)
    {
        return addTaskByIndex(_taskQueue.size(), task);
    }

    public boolean addTaskFirst(Task<T> task)
    {
        return addTaskByIndex(0, task);
    }

    public boolean removeTask(Task<T> task, T context)
    {
        boolean removed = false;
        if (containsTask(task))
        {
            // An active task is exited first, so its OnExit runs even when it is removed early.
            if (task.isActive())
            {
                _notifyEnd(task);
                _chainEnd(task);
                task._OnExit(context);
                task._isActive = false;
            }

            // A task that is not removable is exited but kept, and false is returned.
            if (task._isRemovable)
            {
                _taskQueue.remove(task);
                task._parent = null;
                removed = true;
            }
        }
        return removed;
    }

    public void RemoveAllTasks(T context)
    {
        Task<T> task;

        // OnExit and Abort
        for (Task<T> item : _taskQueue)
        {
            if (item.isActive())
            {
                _notifyEnd(item);
                _chainEnd(item);
                item._OnExit(context);
                item._isActive = false;
            }
        }

        // Remove
        for (int i = _taskQueue.size() - 1; i >= 0; i--)
        {
            task = _taskQueue.get(i);
            if (task._isRemovable)
            {
                _taskQueue.remove(i);
                task._parent = null;
            }
        }
    }

    public void nextTask()
    {
        _next = true;
    }

    public boolean HasTasks()
    {
        return _taskQueue.isEmpty() ? false : true;
    }

    public Task<T> GetFirstTask()
    {
        return _taskQueue.isEmpty() ? null : _taskQueue.get(0);
    }

    public List<Task<T>> GetTasks()
    {
        return _taskQueue;
    }

    /**
     * Advances with a delta of 0.
     */
    public void update(T context)
    {
        update(context, 0f);
    }

    public void update(T context, float delta)
    {
        handleTasks(context, delta);
    }

    protected boolean handleTasks(T context, float delta)
    {
        final boolean result = true;
        List<Task<T>> currentQueue = _taskQueue;
        Task<T> toRemoveTask;
        Task<T> task;
        // An empty queue returns false without firing finished listeners, so finished fires only
        // on the call that empties the queue.
        if (!currentQueue.isEmpty())
        {
            // Enter
            task = currentQueue.get(0);

            // Entering only while inactive makes the enter callbacks run once per activation.
            if (!task.isActive())
            {
                task._isActive = true;

                _notifyBegin(task);
                _chainEnter(task);
                task._OnEnter(context);
            }

            // Frame
            _notifyFrame(task);
            _chainFrame(task);
            task._OnFrame(context, delta);

            // Exit
            if (task.Finished(context) || _next)
            {
                _next = false;
                task._isActive = false;
                _notifyEnd(task);
                _chainEnd(task);
                task._OnExit(context);

                if (!currentQueue.isEmpty())
                {
                    // Removes whatever is now at the head, which is the task just finished unless
                    // an exit callback reordered the queue.
                    toRemoveTask = currentQueue.get(0);
                    if (toRemoveTask._isRemovable)
                    {
                        currentQueue.remove(toRemoveTask);
                        task._parent = null;
                    }
                }

                // Recursing enters and frames the next head in the same call; for example, three
                // tasks that each finish on their first frame all complete in one update, and each
                // adds a stack frame.
                if (!currentQueue.isEmpty())
                    return handleTasks(context, delta);
            }

            // All Task have finished?
            if (currentQueue.isEmpty())
            {
                // Finished is reported for the group itself, to its own listeners and up the
                // parent chain.
                this._notifyFinished(this);
                this._chainFinished(this);
                return result;
            }
        }
        return false;
    }

    // Notify Listener
    protected void _notifyBegin(Task<T> task)
    {
        for (ITaskHandleListener<T> listener : _taskHandleListeners)
        {
            listener.OnBegin(task);
        }
    }

    protected void _notifyFrame(Task<T> task)
    {
        for (ITaskHandleListener<T> listener : _taskHandleListeners)
        {
            listener.OnFrame(task);
        }
    }

    protected void _notifyEnd(Task<T> task)
    {
        for (ITaskHandleListener<T> listener : _taskHandleListeners)
        {
            listener.OnEnd(task);
        }
    }

    protected void _notifyFinished(Task<T> task)
    {
        for (ITaskHandleListener<T> listener : _taskHandleListeners)
        {
            listener.OnFinished(task);
        }
    }

    public void addTaskHandleListener(ITaskHandleListener<T> listener)
    {
        _taskHandleListeners.add(listener);
    }

    public void removeTaskHandleListener(ITaskHandleListener<T> listener)
    {
        _taskHandleListeners.remove(listener);
    }

    // Global Listener
    public void addGlobalTaskHandleListener(ITaskHandleListener<T> listener)
    {
        _globalTaskHandleListeners.add(listener);
    }

    public void removeGlobalTaskHandleListener(ITaskHandleListener<T> listener)
    {
        _globalTaskHandleListeners.remove(listener);
    }

    // Chain Listener
    protected void _chainEnter(Task<T> task)
    {
        // Runs the hook, then the global listeners, then the parent chain; for a task in group B
        // inside group A the order is B's hook, B's globals, A's hook, A's globals.
        OnTaskEnter(task);

        for (ITaskHandleListener<T> listener : _globalTaskHandleListeners)
        {
            listener.OnBegin(task);
        }

        // _parent is the group holding this group as a task; a top-level group ends the chain.
        if (_parent != null)
            _parent._chainEnter(task);
    }

    protected void _chainFrame(Task<T> task)
    {
        OnTaskFrame(task);

        for (ITaskHandleListener<T> listener : _globalTaskHandleListeners)
        {
            listener.OnFrame(task);
        }

        if (_parent != null)
            _parent._chainFrame(task);
    }

    protected void _chainEnd(Task<T> task)
    {
        OnTaskExit(task);

        for (ITaskHandleListener<T> listener : _globalTaskHandleListeners)
        {
            listener.OnEnd(task);
        }

        if (_parent != null)
            _parent._chainEnd(task);
    }

    protected void _chainFinished(Task<T> task)
    {
        OnTaskFinished(task);

        for (ITaskHandleListener<T> listener : _globalTaskHandleListeners)
        {
            listener.OnFinished(task);
        }

        if (_parent != null)
            _parent._chainFinished(task);
    }

    /**
     * Empty hooks for subclasses; TaskHandler uses the enter and exit hooks to track the running
     * task.
     */
    protected void OnTaskEnter(Task<T> task)
    {
    }

    protected void OnTaskFrame(Task<T> task)
    {
    }

    protected void OnTaskExit(Task<T> task)
    {
    }

    protected void OnTaskFinished(Task<T> task)
    {
    }

    public void iterateTask(ITaskIterator<T> iterator)
    {
        @SuppressWarnings("unchecked") TaskGroup<T> taskGroup;
        // Depth-first walk: nested groups are descended into and are not themselves passed to the
        // iterator.
        for (Task<T> task : _taskQueue)
        {
            if (task instanceof TaskGroup)
            {
                taskGroup = (TaskGroup<T>) task;
                taskGroup.iterateTask(iterator);
            }
            else
            {
                iterator.onTask(task);
            }
        }
    }

}
