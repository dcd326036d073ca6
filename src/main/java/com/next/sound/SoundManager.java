/*
 * Keeps a shared list of SoundObjects, which each SoundObject constructor joins, so sounds that
 * are still playing can be stopped together or dropped from the list.
 */
package com.next.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager
{
	// singleton
	private static SoundManager INSTANCE = null;

	private List<SoundObject> _soundObjects = null;

	/**
	 * Creates the shared instance lazily on first call; the public constructor still allows
	 * separate instances that SoundObject never joins.
	 */
	public static SoundManager GetInstance()
	{
		if(INSTANCE == null)
			INSTANCE = new SoundManager();
		return INSTANCE;
	}

	public SoundManager()
	{
		_soundObjects = new ArrayList<SoundObject>();
	}

	public void add(SoundObject soundObject)
	{
		_soundObjects.add(soundObject);
	}

	public void remove(SoundObject soundObject)
	{
		// The sound is stopped only if it was in the list.
		if(_soundObjects.remove(soundObject))
			soundObject.Stop();
	}

	public void clear()
	{
		// Stops first, since once the list is cleared the manager can no longer reach sounds that
		// are still playing.
		stop();
		_soundObjects.clear();
	}

	public void stop()
	{
		for(SoundObject soundObject : _soundObjects)
		{
			soundObject.Stop();
		}
	}

	public void print()
	{
		System.out.println("_soundObjects.size: " + _soundObjects.size());
	}
}
