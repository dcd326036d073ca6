/*
 * Checks the task groups by logging into one shared StringBuilder. T tasks write their name with
 * >, ~ and < on enter, frame and exit and finish after a set number of frames; listened() adds +,
 * - and ! marks from the group listener for begin, end and all finished; frames() calls the
 * group's OnFrame and writes a bar after each frame. Reading an expected string left to right
 * gives the exact order of entries, frames, exits and listener calls inside each frame.
 */
package com.next.tasksystem;

import static org.junit.Assert.*;

import com.next.tasksystem.tasks.TimerTask;

import org.junit.Test;

public class TaskSystemTest
{
	private final StringBuilder _log = new StringBuilder();

	/**
	 * _left is reset on every enter, so a re-entered task counts its frames again; Finished is
	 * true once it reaches zero or below.
	 */
	private static class T extends Task<StringBuilder>
	{
		final String _n;
		final int _frames;
		int _left;

		T(String n, int frames) { _n = n; _frames = frames; }
		public void OnEnter(StringBuilder c) { c.append(_n).append("> "); _left = _frames; }
		public void OnFrame(StringBuilder c, float delta) { c.append(_n).append("~ "); _left--; }
		public void OnExit(StringBuilder c) { c.append(_n).append("< "); }
		public boolean Finished(StringBuilder c) { return _left <= 0; }
		public String toString() { return _n; }
	}

	private <G extends TaskGroup<StringBuilder>> G listened(G group)
	{
		group.addTaskHandleListener(new TaskHandleListener<StringBuilder>()
		{
			public void OnBegin(Task<StringBuilder> task) { _log.append('+').append(task).append(' '); }
			public void OnFrame(Task<StringBuilder> task) {}
			public void OnEnd(Task<StringBuilder> task) { _log.append('-').append(task).append(' '); }
			public void OnFinished(Task<StringBuilder> task) { _log.append("! "); }
		});
		return group;
	}

	private void frames(TaskGroup<StringBuilder> group, int n, float delta)
	{
		for (int i = 0; i < n; i++)
		{
			group.OnFrame(_log, delta);
			_log.append("| ");
		}
	}

	@Test
	public void handlerRunsTasksInOrderAndChainsFinishedOnesInOneFrame()
	{
		TaskHandler<StringBuilder> h = listened(new TaskHandler<StringBuilder>());
		h.addTask(new T("a", 2));
		h.addTask(new T("b", 1));
		h.addTask(new T("c", 1));
		frames(h, 3, 0);
		// a needs two frames; once it finishes in the second frame, b and c are each begun, framed
		// and ended in that same frame, then the all-finished mark follows and later frames log
		// nothing.
		assertEquals("+a a> a~ | a~ -a a< +b b> b~ -b b< +c c> c~ -c c< ! | | ", _log.toString());
		assertFalse(h.HasTasks());
	}

	@Test
	public void removalRules()
	{
		TaskHandler<StringBuilder> h = new TaskHandler<StringBuilder>();
		T keep = new T("k", 2), a = new T("a", 5), l = new T("l", 9);
		// keep cannot be removed, so after it finishes the handler enters it again, as the k>
		// after k< in the log shows.
		keep._isRemovable = false;
		h.addTask(keep);
		// Adding a task the handler already holds returns false.
		assertFalse(h.addTask(keep));
		frames(h, 2, 0);
		assertFalse(h.removeTask(keep, _log));
		assertSame(keep, h.GetFirstTask());
		// The refused removal still exits k, the final k< in the log, yet k stays the first task.
		assertEquals("k> k~ | k~ k< k> k~ | k< ", _log.toString());

		_log.setLength(0);
		h.addTask(a);
		frames(h, 1, 0);
		keep.setAbortable(false);
		// With keep not abortable the abort is refused and both tasks stay; once allowed, keep is
		// exited, a is dropped with its parent cleared, and keep, being non-removable, remains.
		assertFalse(h.AbortTasks(_log));
		assertEquals(2, h.GetTasks().size());
		keep.setAbortable(true);
		assertTrue(h.AbortTasks(_log));
		assertEquals("k> k~ | k< ", _log.toString());
		assertEquals(1, h.GetTasks().size());
		assertNull(a.getParent());

		_log.setLength(0);
		keep._isRemovable = true;
		assertTrue(h.removeTask(keep, _log));
		h.addTask(l);
		h.addTask(a);
		frames(h, 1, 0);
		// nextTask takes effect in the next frame after l's frame, so l exits and a is entered and
		// framed there; removeFromParent then exits a and empties the handler.
		h.nextTask();
		frames(h, 1, 0);
		a.removeFromParent(_log);
		assertFalse(h.HasTasks());
		assertEquals("l> l~ | l~ l< a> a~ | a< ", _log.toString());
	}

	@Test
	public void parallelIndexAndTimerTasks()
	{
		ParallelTaskHandler<StringBuilder> p = listened(new ParallelTaskHandler<StringBuilder>());
		T a = new T("a", 1);
		a.addTaskListener(new Task.ITaskListener<StringBuilder>()
		{
			public void onEnter(StringBuilder c) { c.append("A> "); }
			public void onFrame(StringBuilder c, float delta) { c.append("A~ "); }
			public void onExit(StringBuilder c) { c.append("A< "); }
		});
		p.addTask(a);
		p.addTask(new T("b", 2));
		frames(p, 2, 0);
		// In the expected log b is begun and framed before a in the same frame, and a's listener
		// writes before a's own callbacks; a finishes in frame one, b in frame two, then the
		// all-finished mark.
		assertEquals("+b b> b~ +a A> a> A~ a~ -a A< a< | b~ -b b< ! | ", _log.toString());

		_log.setLength(0);
		TaskIndexGroup<StringBuilder> ig = new TaskIndexGroup<StringBuilder>();
		T x = new T("x", 1), y = new T("y", 1);
		// Neither task can be removed, so the index group runs one whole task per frame and wraps
		// from y back to x.
		x._isRemovable = y._isRemovable = false;
		ig.addTask(x);
		ig.addTask(y);
		frames(ig, 3, 0);
		assertEquals("x> x~ x< | y> y~ y< | x> x~ x< | ", _log.toString());

		_log.setLength(0);
		TaskIndexGroup<StringBuilder> seq = new TaskIndexGroup<StringBuilder>();
		seq.addTask(new T("p", 1));
		seq.addTask(new T("q", 1));
		seq.addTask(new T("r", 1));
		frames(seq, 3, 0);
		// Removable tasks that finish run in turn, one per frame.
		assertEquals("p> p~ p< | q> q~ q< | r> r~ r< | ", _log.toString());
		_log.setLength(0);
		// Clearing x's parent lets it join a second group; the log shows seq then runs only x each
		// frame, so p, q and r are gone.
		x._parent = null;
		seq.addTask(x);
		frames(seq, 2, 0);
		assertEquals("x> x~ x< | x> x~ x< | ", _log.toString());

		_log.setLength(0);
		TaskHandler<StringBuilder> h = new TaskHandler<StringBuilder>();
		TaskGroup<StringBuilder> nested = new TaskGroup<StringBuilder>();
		nested.addTask(new TimerTask<StringBuilder>(0.5f, 2));
		nested.addTask(new T("n", 1));
		h.addTask(nested);
		h.addTask(new T("z", 1));
		StringBuilder names = new StringBuilder();
		// iterateTask reaches the tasks inside the nested group in order before z.
		h.iterateTask(task -> names.append(task instanceof TimerTask ? "timer " : task + " "));
		assertEquals("timer n z ", names.toString());
		// Two frames of 0.1 s log nothing while the timer task holds the nested group; in the
		// third frame the group moves on to n and the handler to z, leaving nothing.
		frames(h, 2, 0.1f);
		assertEquals("| | ", _log.toString());
		frames(h, 1, 0.1f);
		assertEquals("| | n> n~ n< z> z~ z< | ", _log.toString());
		assertFalse(h.HasTasks());
	}

	/**
	 * The task that takes the removed current task's place is entered, removing the last task wraps
	 * to the first, removing one before the current keeps the current task, and an exited group
	 * starts again from its first task.
	 */
	@Test
	public void indexGroupEntersTheTaskThatTakesARemovedPlace()
	{
		TaskIndexGroup<StringBuilder> rg = listened(new TaskIndexGroup<StringBuilder>());
		T r1 = new T("r1", 5), r2 = new T("r2", 2), k = new T("k", 1);
		rg.addTask(r1);
		rg.addTask(r2);
		frames(rg, 1, 0);
		r1.removeFromParent(_log);
		frames(rg, 2, 0);
		// Removing the current r1 logs its end and exit; r2 is then begun, entered and framed, and
		// finishing it ends the group.
		assertEquals("+r1 r1> r1~ | -r1 r1< +r2 r2> r2~ | r2~ -r2 r2< ! | ", _log.toString());
		_log.setLength(0);
		k._isRemovable = false;
		rg.addTask(k);
		rg.addTask(r1);
		frames(rg, 2, 0);
		// r1 is current, so it is exited and the non-removable k takes its place; the next frame
		// runs k wholly, and after r2 is added k runs once more before r2.
		rg.removeTask(r1, _log);
		frames(rg, 1, 0);
		rg.addTask(r2);
		frames(rg, 2, 0);
		k._isRemovable = true;
		// k sits before the current r2, so removing it logs nothing and r2 goes on to finish in
		// the next frame.
		rg.removeTask(k, _log);
		frames(rg, 1, 0);
		assertEquals("+k k> k~ -k k< | +r1 r1> r1~ | -r1 r1< +k k> k~ -k k< | +k k> k~ -k k< | +r2 r2> r2~ | r2~ -r2 r2< ! | ", _log.toString());

		// Exited at its second task, the group starts again from the task that stays.
		_log.setLength(0);
		TaskIndexGroup<StringBuilder> eg = new TaskIndexGroup<StringBuilder>();
		T e1 = new T("e1", 1);
		e1._isRemovable = false;
		eg.addTask(e1);
		eg.addTask(new T("e2", 5));
		frames(eg, 2, 0);
		// Exiting during e2 logs e2< at once; the next frame starts again at e1.
		eg.OnExit(_log);
		frames(eg, 1, 0);
		assertEquals("e1> e1~ e1< | e2> e2~ | e2< e1> e1~ e1< | ", _log.toString());
	}
}
