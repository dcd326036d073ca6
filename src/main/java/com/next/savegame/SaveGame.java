package com.next.savegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Named libGDX Preferences. An unset value reads as false or 0; Flush writes the values to storage.
 */
public class SaveGame
{
	private final Preferences _preferences;

	public SaveGame(String name)
	{
		_preferences = Gdx.app.getPreferences(name);
	}

	public boolean GetSavedBooleanValue(String key)
	{
		return _preferences.getBoolean(key, false);
	}

	public void SaveBooleanValue(String key, boolean value)
	{
		_preferences.putBoolean(key, value);
	}

	public int GetSavedIntegerValue(String key)
	{
		return _preferences.getInteger(key, 0);
	}

	public void SaveIntegerValue(String key, int value)
	{
		_preferences.putInteger(key, value);
	}

	public void Flush()
	{
		_preferences.flush();
	}
}
