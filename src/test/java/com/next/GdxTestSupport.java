/*
 * Sets up the libGDX globals once per JVM and gives tests helpers to build a MainGame, advance
 * frames, tap actors, search actor trees and capture what gets drawn. init() is lazy and runs only
 * once, and the other helpers that touch Gdx call it first, directly or through assets(). frame()
 * and run() pass time through the static delta field, which the mock graphics reports as the frame
 * time. game() resets the Assets singleton and clears the shared sound and call logs before
 * building the game, so counts read after game() cover only that game.
 */
package com.next;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.next.resolver.AdResolver;
import com.next.resolver.GameWorksResolver;
import com.next.resolver.LinkResolver;
import com.next.screens.GameScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One headless app for all tests: a 480x800 display, a GL20 that does nothing, sounds that log. */
public final class GdxTestSupport
{
	/**
	 * Name of the preferences file that the game saves to; clearSave() and the tests open it by
	 * this name.
	 */
	public static final String SAVE = "progresssave2";
	/** Apart from the desktop game's .prefs/, so tests leave a player's save alone. */
	public static final String PREFS = ".prefs-tests/";
	/**
	 * Each entry has the form "file name:method", e.g. "fail1.wav:play". The synchronized wrapper
	 * keeps adds made from more than one thread from corrupting the list.
	 */
	public static final List<String> sounds = Collections.synchronizedList(new ArrayList<String>());
	/** Calls that reached the resolvers given by game(). */
	public static final List<String> calls = new ArrayList<String>();
	/**
	 * Set by frame() before each render and returned by the mock graphics' getDeltaTime().
	 */
	public static float delta;
	/** The display's size. */
	public static int width = 480, height = 800;
	private static HeadlessApplication app;
	/**
	 * Raised on every sound call that returns a long, so each play gets a distinct id starting at
	 * 1.
	 */
	private static long soundId;

	public static synchronized void init()
	{
		// Later calls return at once, so any helper can call init() without building a second
		// application.
		if (app != null)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless backend from calling render on its own, so frames
		// advance only when a test calls frame().
		config.updatesPerSecond = -1;
		config.preferencesDirectory = PREFS;
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		// GL stub: shader compile and link status queries get 1 written into their IntBuffer so
		// they report success. glGetError returns 0, every other int result is 1 (so calls that
		// create GL objects get a nonzero handle), booleans are false, strings empty, floats 0,
		// and everything else null.
		final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (p, m, a) -> {
			if (a != null && a.length == 3 && a[2] instanceof IntBuffer
					&& ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) a[2]).put(0, 1);
			Class<?> r = m.getReturnType();
			return r == int.class ? (m.getName().equals("glGetError") ? 0 : 1)
					: r == boolean.class ? false : r == String.class ? "" : r == float.class ? 0f : null;
		});
		// Both fields point at the same stub, so code that reads either one gets it.
		Gdx.gl = Gdx.gl20 = gl;
		// Sizes come from the static width and height, so a test can change the display size by
		// assigning those fields.
		Gdx.graphics = new MockGraphics()
		{
			public int getWidth() { return width; }
			public int getHeight() { return height; }
			public int getBackBufferWidth() { return width; }
			public int getBackBufferHeight() { return height; }
			public float getDeltaTime() { return delta; }
			public GL20 getGL20() { return gl; }
		};
		Gdx.audio = new MockAudio()
		{
			public Sound newSound(final FileHandle file)
			{
				// Each loaded sound is a proxy that logs every method called on it under its
				// file's name, so tests can count plays without an audio device.
				return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class }, (p, m, a) -> {
					sounds.add(file.name() + ":" + m.getName());
					Class<?> r = m.getReturnType();
					return r == long.class ? ++soundId : r == boolean.class ? false : r == int.class ? 0 : null;
				});
			}
		};
	}

	/** The loaded assets; a fresh instance when fresh is set, so its loading listeners run again. */
	public static Assets assets(boolean fresh) throws Exception
	{
		init();
		if (fresh)
		{
			// Assets keeps its singleton in a private static field. Disposing the old instance and
			// nulling the field makes the next GetInstance() build a new one, which is left
			// unloaded here.
			Field f = Assets.class.getDeclaredField("INSTANCE");
			f.setAccessible(true);
			if (f.get(null) != null)
				((Assets) f.get(null)).dispose();
			f.set(null, null);
		}
		else
			Assets.GetInstance().finishLoading();
		return Assets.GetInstance();
	}

	/** The game's save, emptied. */
	public static Preferences clearSave()
	{
		init();
		Preferences p = Gdx.app.getPreferences(SAVE);
		// Flushing writes the cleared save to disk, so a HeadlessPreferences opened afterwards
		// also reads it as empty.
		p.clear();
		p.flush();
		return p;
	}

	public static MainGame game() throws Exception
	{
		assets(true);
		// Both logs are static and shared across tests, so they are emptied before the game can
		// add entries.
		calls.clear();
		sounds.clear();
		MainGame game = new MainGame(proxy(GameWorksResolver.class), proxy(LinkResolver.class), proxy(AdResolver.class));
		game.create();
		// Frames advance 0.1 s at a time until the game screen shows; the 60 s wall-clock limit
		// makes a stuck load end the loop instead of hanging the run.
		long end = System.currentTimeMillis() + 60000;
		while (!(game.getScreen() instanceof GameScreen) && System.currentTimeMillis() < end)
			frame(game, 0.1f);
		return game;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> c)
	{
		return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, (p, m, a) -> {
			// Object methods are answered without logging: equals compares identity, hashCode is
			// 0, and toString is the interface's simple name. This keeps the game putting proxies
			// in collections or printing them out of the call log.
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : c.getSimpleName();
			// Entries look like "showLink[0]", the method name followed by the argument array, or
			// the bare name for calls with no arguments.
			calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
			// Int-returning methods answer 50 and boolean ones false; everything else gets null.
			return m.getReturnType() == int.class ? 50 : m.getReturnType() == boolean.class ? false : null;
		});
	}

	public static void frame(Game game, float dt)
	{
		// delta must be set before render(), because the screens read the frame time through
		// Gdx.graphics during it.
		delta = dt;
		game.render();
		// Runs anything posted with Gdx.app.postRunnable during the frame; the headless loop is
		// off, so nothing else would run them.
		app.executeRunnables();
	}

	public static void run(Game game, float seconds)
	{
		// Fixed 1/60 s steps: run(game, 4) renders 240 frames.
		for (int i = 0; i < seconds * 60; i++)
			frame(game, 1 / 60f);
	}

	/** A touch as the player makes it on the actor's centre: down, a frame's stage update, up. */
	public static void tap(Actor a)
	{
		Stage s = a.getStage();
		// Stage touch methods take screen coordinates, so the actor's centre is converted from
		// local to stage to screen space; the casts drop fractions.
		Vector2 v = s.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		s.touchDown((int) v.x, (int) v.y, 0, 0);
		s.act(0);
		s.touchUp((int) v.x, (int) v.y, 0, 0);
	}

	/** The actors of a type under a group, in drawing order. */
	public static <T extends Actor> List<T> find(Group g, Class<T> c)
	{
		List<T> list = new ArrayList<T>();
		// Depth-first: each actor is added before its descendants, so a parent comes ahead of its
		// children.
		for (Actor a : g.getChildren())
		{
			if (c.isInstance(a))
				list.add(c.cast(a));
			if (a instanceof Group)
				list.addAll(find((Group) a, c));
		}
		return list;
	}

	public static boolean shown(Actor a)
	{
		// Walks up the parents; one hidden ancestor makes the actor count as not shown.
		for (; a != null; a = a.getParent())
			if (!a.isVisible())
				return false;
		return true;
	}

	/** What an actor draws: {region, x, y, width, height} a draw, scale applied. */
	public static List<Object[]> drawn(Actor a)
	{
		final List<Object[]> list = new ArrayList<Object[]>();
		SpriteBatch batch = new SpriteBatch()
		{
			public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot)
			{
				// Only the region and scaled size are kept, e.g. a 16x16 region drawn with scale 2
				// logs width and height 32; origin and rotation are ignored and nothing reaches
				// the GPU stub.
				list.add(new Object[] { r, x, y, w * sx, h * sy });
			}
		};
		batch.begin();
		a.draw(batch, 1);
		batch.end();
		batch.dispose();
		return list;
	}

	/** A ShapeRenderer that writes down what it is asked to draw. */
	public static class ShapeLog extends ShapeRenderer
	{
		public final StringBuilder log = new StringBuilder();

		private void add(String what, float... v)
		{
			log.append(what);
			for (float f : v)
				log.append(' ').append(f == (int) f ? "" + (int) f : "" + f);
			log.append("; ");
		}

		public void begin(ShapeType type) { super.begin(type); add(type.name()); }
		public void end() { super.end(); add("end"); }
		public void setColor(Color c) { super.setColor(c); add(c.toString()); }
		/**
		 * The shape methods do not call super, so shapes are only logged and never queued to the
		 * renderer; line() drops the z values and colors.
		 */
		public void rect(float x, float y, float w, float h) { add("rect", x, y, w, h); }
		public void arc(float x, float y, float r, float start, float degrees, int segments) { add("arc", x, y, r, start, degrees); }
		public void line(float x, float y, float z, float x2, float y2, float z2, Color c1, Color c2) { add("line", x, y, x2, y2); }
	}
}
