/*
 * Checks LevelAssets' load notifications, namely begin once, progress that never goes back, and
 * finished once, for a texture and a sound loaded by polling update(). It also checks that Assets
 * returns the same atlases and caches each font by its arguments, and that an AchievementEvent
 * keeps its fields through an EventListener lambda.
 */
package com.next.assets;

import static com.next.GdxTestSupport.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.next.Assets;
import com.next.achievements.AchievementEvent;
import com.next.eventdispatcher.Event;
import com.next.eventdispatcher.EventListener;

import org.junit.Test;

public class LevelAssetsTest
{
	private final StringBuilder _log = new StringBuilder();
	/**
	 * Starts below any real progress so the first reported value passes the never-decreasing
	 * check.
	 */
	private float _progress = -1;

	private ILoadListener listener(final String name)
	{
		return new ILoadListener()
		{
			public void OnBegin() { _log.append(name).append(":begin "); }
			public void OnLoading(float p)
			{
				// Every report must be at least the previous one and no more than 1.
				assertTrue(p >= _progress && p <= 1);
				_progress = p;
			}
			public void OnFinished() { _log.append(name).append(":finished "); }
		};
	}

	@Test
	public void listenersHearBeginProgressAndFinishedOnce() throws Exception
	{
		init();
		LevelAssets la = new LevelAssets();
		la.load("images/Logo.png", Texture.class);
		la.load("sounds/next1.wav", Sound.class);
		ILoadListener gone = listener("gone");
		la.AddLoadListener(listener("a"));
		la.AddLoadListener(gone);
		// The removed listener hears nothing: the log holds only listener "a".
		la.RemoveLoadListener(gone);
		long end = System.currentTimeMillis() + 20000;
		// update() returns true once everything is loaded; polling is capped at 20 s of wall time.
		while (!la.update() && System.currentTimeMillis() < end)
			Thread.sleep(1);
		// Extra updates after loading has finished must not fire OnFinished again.
		la.update();
		la.update();
		assertEquals("a:begin a:finished ", _log.toString());
		assertEquals(1f, _progress, 0);
		assertNotNull((Sound) la.get("sounds/next1.wav"));
		la.dispose();
	}

	@Test
	public void assetsGiveTheAtlasesAndMakeEachFontOnce() throws Exception
	{
		Assets a = assets(false);
		assertNotNull(a.GetImageTextureAtlas().findRegion("diamondsmallc"));
		// The joint atlas is kept, so repeated calls return the same object; an unknown region
		// name gives null.
		assertSame(a.GetJointAtlas(), a.GetJointAtlas());
		assertNotNull(a.GetJointAtlas().findRegion("blood1"));
		assertNull(a.GetJointAtlas().findRegion("nothing"));
		BitmapFont font = a.GetCreateBitmapFont_ttf("fonts/font1.ttf", 14);
		// Fonts are cached by their arguments: the same path and size return the same font, while
		// another name or another size makes a new one.
		assertSame(font, a.GetCreateBitmapFont_ttf("fonts/font1.ttf", 14));
		assertNotSame(font, a.GetCreateBitmapFont_ttf("other", "fonts/font1.ttf", 14));
		assertNotSame(font, a.GetCreateBitmapFont_ttf("fonts/font1.ttf", 20));

		final Event[] got = new Event[1];
		EventListener l = e -> got[0] = e;
		// EventListener takes a lambda here; the event keeps its name, achievement name and value
		// as given.
		l.handleEvent(new AchievementEvent("unlock", "first", 3));
		assertEquals("unlock", got[0].getName());
		assertEquals("first", ((AchievementEvent) got[0]).getAchievementName());
		assertEquals(3, ((AchievementEvent) got[0]).getValue());
	}
}
