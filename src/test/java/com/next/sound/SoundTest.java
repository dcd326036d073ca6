/*
 * Checks that a SoundObject starts only one play while it is playing and that the SoundManager
 * stops and removes sounds. of() reads the per-file call records kept by the test support.
 */
package com.next.sound;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SoundTest
{
	private static SoundObject sound(String name)
	{
		return new SoundObject(Gdx.audio.newSound(Gdx.files.internal(name)));
	}

	/**
	 * Records read as file name, colon, call; this keeps the call part for one file, reading from
	 * a copy of the records.
	 */
	private static List<String> of(String name)
	{
		List<String> l = new ArrayList<String>();
		for (String s : new ArrayList<String>(sounds))
			if (s.startsWith(name + ":"))
				l.add(s.substring(name.length() + 1));
		return l;
	}

	@Test
	public void soundObjectsPlayOnceAtATimeAndTheManagerStopsThemAll()
	{
		init();
		SoundObject a = sound("a.wav"), b = sound("b.wav");
		a.SetVolume(0.5f);
		a.Play();
		// A second Play on a playing sound adds no second play call, as the expected list shows.
		a.Play();
		b.Loop();
		// Play(0) on the looping sound likewise adds nothing after loop.
		b.Play(0);
		assertTrue(a.isPlaying() && b.isPlaying());
		assertEquals("[play, setVolume, setPitch, setLooping]", of("a.wav").toString());
		assertEquals(0.5f, a.GetTotalVolume(), 0);
		SoundManager.GetInstance().stop();
		assertFalse(a.isPlaying() || b.isPlaying());
		assertEquals("[loop, setVolume, setPitch, setLooping, stop]", of("b.wav").toString());
		a.Play();
		SoundManager.GetInstance().remove(a);
		// One stop comes from the manager's stop and one from remove after the replay, so a is
		// stopped twice in all.
		assertEquals(2, java.util.Collections.frequency(of("a.wav"), "stop"));
	}
}
