/*
 * Wraps a libGDX Sound and one playing instance of it, tracked by the id that play or loop
 * returns, or -1 when none. Volume and pitch are each the product of a per-object factor and a
 * master factor. Setters store the value and push the combined result to the live instance only
 * while an id exists, and Play and Loop reapply every stored setting right after starting. The
 * constructor registers the object with the shared SoundManager, which can later stop it.
 */
package com.next.sound;

import com.badlogic.gdx.audio.Sound;

public class SoundObject
{
	private long _id = -1;
	private float _volume = 1f;
	private float _masterVolume = 1f;
	private float _masterPitch = 1f;
	private float _pitch = 1f;
	private boolean _looping = false;
	private int _priority = 0;
	private boolean _pause = false;
	private Sound _sound = null;
	private boolean _isPlaying = false;
	private boolean _ignorePlaying = false;
	
	public SoundObject(Sound sound)
	{
		_id = -1;
		_volume = 1f;
		_masterVolume = 1f;
		_masterPitch = 1f;
		_pitch = 1f;
		_looping = false;
		_priority = 0;
		_pause = false;
		_isPlaying = false;
		_ignorePlaying = false;
		_sound = sound;

		SoundManager.GetInstance().add(this);
	}
	
	public void Play()
	{
		Play(1.0f);
	}
	
	public void Play(float volume)
	{
		// A zero volume skips playback entirely, leaving the id and the playing flag unchanged.
		if(volume == 0)
			return;
		
		// With _ignorePlaying set, a new instance starts while one is playing; _id is overwritten,
		// so Stop and the setters then reach only the newest instance.
		if(!_isPlaying | _ignorePlaying)
		{
			_isPlaying = true;
			_id = _sound.play(volume);
			// Applies the stored volume, pitch and looping to the new id; the total volume set
			// here replaces the volume passed to play.
			update();
		}
	}
	
	public void Loop()
	{
		Loop(1.0f);
	}
	
	public void Loop(float volume)
	{
		if(volume == 0)
			return;
		
		if(!_isPlaying | _ignorePlaying)
		{
			_isPlaying = true;
			_looping = true;
			_id = _sound.loop(volume);
			update();
		}
	}
	
	public void Stop()
	{
		// _isPlaying is cleared only here, not when a sound ends on its own, so a later Play is
		// skipped until Stop runs or _ignorePlaying is set.
		if(_id != -1 && _isPlaying)
		{
			_sound.stop(_id);
			_id = -1;
			_isPlaying = false;
			_looping = false;
			_pause = false;
		}
	}
	
	public void Pause()
	{
		// Pause and Resume toggle _pause, so repeated calls reach the Sound only once.
		if(_id != -1 && !_pause)
		{
			_pause = true;
			_sound.pause(_id);
		}
	}
	
	public void Resume()
	{
		if(_id != -1 && _pause)
		{
			_pause = false;
			_sound.resume(_id);
		}
	}
	
	public void SetPriority(int priority)
	{
		_priority = priority;
		updatePriority();
	}
	
	public void SetMasterPitch(float value)
	{
		_masterPitch = value;
		updatePitch();
	}
	
	public void SetPitch(float value)
	{
		_pitch = value;
		updatePitch();
	}
	
	public void SetMasterVolume(float value)
	{
		if(value < 0)
			value = 0;
		// Clamps to 0..1, for example 1.5 becomes 1 and -0.2 becomes 0.
		_masterVolume = value > 1 ? 1 : value;
		updateVolume();
	}
	
	public void SetVolume(float value)
	{
		if(value < 0)
			value = 0;
		_volume = value > 1 ? 1 : value;
		updateVolume();
	}

	/**
	 * Pan is not stored, so a later Play or Loop does not reapply it.
	 */
	public void SetPan(float pan, float volume)
	{
		updatePan(pan, volume);
	}
	
	public float GetTotalVolume()
	{
		// For example, volume 0.5 with master 0.8 gives 0.4.
		return _volume * _masterVolume;
	}
	
	public float GetTotalPitch()
	{
		// Pitch factors are not clamped; pitch 2 with master 0.5 gives 1.
		return _pitch * _masterPitch;		
	}
	
	public void SetLooping(boolean value)
	{
		_looping = value;
		updateLooping();
	}
	
	private void update()
	{
		updateVolume();
		updatePitch();
		updateLooping();
		updatePriority();
	}
	
	private void updateVolume()
	{
		if(_id != -1)
			_sound.setVolume(_id, GetTotalVolume());
	}
	
	private void updatePitch()
	{
		if(_id != -1)
			_sound.setPitch(_id, GetTotalPitch());		
	}
	
	private void updateLooping()
	{
		if(_id != -1)
			_sound.setLooping(_id, _looping);
	}
	
	private void updatePriority()
	{
	}

	private void updatePan(float pan, float volume)
	{
		if(_id != -1)
			_sound.setPan(_id, pan, volume);	
	}

	public boolean isPlaying() { return _isPlaying; }
	public void setIgnorePlaying(boolean value) { _ignorePlaying = value; }
}
