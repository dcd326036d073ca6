/*
 * Checks Timer frame counting against a listener that logs each count as frame+increments and the
 * finish as end, then checks when Interval reports a change of its whole time.
 */
package com.next.timer;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimerTest
{
	private final StringBuilder _log = new StringBuilder();

	private Timer listened(Timer timer)
	{
		timer.addCounterListener(new Timer.ICounterListener()
		{
			public void OnCount(long frame, long increments) { _log.append(frame).append('+').append(increments).append(' '); }
			public void OnFinished() { _log.append("end "); }
		});
		return timer;
	}

	@Test
	public void timerCountsFramesOnceEachAndFinishesAtItsMax()
	{
		Timer t = listened(new Timer(0.5f, 4));
		// With 0.5 s frames, the 1.2 s update is logged as a single count, frame 2 with 3
		// increments; 1.4 s adds nothing, 1.6 s reaches frame 3, and the 5 s jump stops at frame 4
		// with 1 increment and ends the timer.
		assertEquals(3, t.update(1.2f));
		assertEquals(0, t.update(0.2f));
		assertEquals(1, t.update(0.2f));
		assertEquals(1, t.update(5f));
		assertFalse(t.isRunning());
		assertEquals(0, t.update(5f));
		assertEquals("2+3 3+1 4+1 end ", _log.toString());

		_log.setLength(0);
		t = listened(new Timer(0.5f, 4, true, true));
		// Progressive logs each frame as its own count; after frame 3 the loop logs end and sets
		// frame 0, so the next 0.5 s counts frame 1.
		t.setProgressive(true);
		t.setLoop(true);
		assertEquals(2, t.update(1.2f));
		assertEquals(2, t.update(1f));
		assertTrue(t.isRunning());
		assertEquals(0, t.getCurrentFrame());
		t.update(0.5f);
		assertEquals("1+1 2+1 3+1 end 1+1 ", _log.toString());

		_log.setLength(0);
		// Built with false, the first update logs nothing; once started, 1.5 s is logged as frame
		// 2 with 2 increments, and while paused 9 s logs nothing.
		t = listened(new Timer(1, 3, false));
		t.update(1);
		t.setInvert(true);
		t.start();
		t.update(1.5f);
		t.pause();
		t.update(9);
		assertEquals("2+2 ", _log.toString());

		_log.setLength(0);
		t = listened(new Timer(1, 10));
		t.setInvert(true);
		t.setProgressive(true);
		// Inverted and progressive counts down from 10 one frame at a time: 3.5 s of 1 s frames
		// gives four counts, 10 to 7.
		t.update(3.5f);
		assertEquals("10+1 9+1 8+1 7+1 ", _log.toString());
	}

	@Test
	public void intervalReportsEachChangeOfItsWholeTime()
	{
		// Updates of 0.4 s report only when the whole seconds change: 1.2 s does, the jump to 4.2
		// s does, while paused nothing does, and 4.3 s after play stays in second 4.
		Interval i = new Interval();
		assertFalse(i.update(0.4f));
		assertFalse(i.update(0.4f));
		assertTrue(i.update(0.4f));
		assertTrue(i.update(3f));
		assertEquals(4, i.getTime());
		i.pause();
		assertFalse(i.update(5f));
		i.play();
		assertFalse(i.update(0.1f));

		Interval fast = new Interval(10, true);
		// Interval(10, true) reports on its first 0.01 s update, not on the next 0.05 s but on the
		// one after; after reset even a zero update reports.
		assertTrue(fast.update(0.01f));
		assertFalse(fast.update(0.05f));
		assertTrue(fast.update(0.05f));
		fast.reset();
		assertTrue(fast.update(0));
	}
}
