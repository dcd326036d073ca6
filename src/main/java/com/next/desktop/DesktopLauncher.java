package com.next.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.next.MainGame;

/**
 * Starts the game in a 480x800 desktop window. The desktop has no ads, game services or store.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Game");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MainGame(null, null, null), config);
	}
}
