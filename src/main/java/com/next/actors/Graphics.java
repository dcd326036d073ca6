/*
 * Records shape drawing as a list of commands and replays them in order on the given renderer. The
 * recording must contain its own begin and end calls around shapes. Any command that changes GL
 * state flushes pending shapes first. Each replay starts in white and, on return, closes a batch
 * left open and resets the line width to 1.
 */
package com.next.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A recorded list of drawing commands, replayed on every execute. The colors, rects, lines and
 * arcs handed out are the recorded ones, so changing them changes the next replay.
 */
public class Graphics
{
	/**
	 * A single recorded step: lambdas cover state changes, and Rect, Line and Arc are drawable
	 * items that keep their data.
	 */
	private interface Command
	{
		void execute(ShapeRenderer renderer);
	}

	public static class Rect extends Rectangle implements Command
	{
		public void execute(ShapeRenderer renderer) { renderer.rect(x, y, width, height); }
	}

	public static class Line implements Command
	{
		public final Vector2 pointA = new Vector2();
		public final Vector2 pointB = new Vector2();

		public void execute(ShapeRenderer renderer) { renderer.line(pointA, pointB); }
	}

	public static class Arc implements Command
	{
		/**
		 * Centre, radius and segment count are fixed once recorded; only the start angle and sweep
		 * stay public for changes between replays.
		 */
		private float _x, _y, _radius;
		private int _segments;
		public float _start, _degrees;

		public void execute(ShapeRenderer renderer) { renderer.arc(_x, _y, _radius, _start, _degrees, _segments); }
	}

	private final Array<Command> _commands = new Array<Command>();

	public void execute(ShapeRenderer renderer)
	{
		// Every replay starts in white, so the colour left by the previous replay's last setColor
		// doesn't carry over.
		renderer.setColor(Color.WHITE);
		for (Command command : _commands)
		{
			command.execute(renderer);
		}
		// An unmatched begin is closed here and the line width is reset, so state from the
		// recording doesn't reach other drawing.
		if (renderer.isDrawing()) renderer.end();
		Gdx.gl.glLineWidth(1);
	}

	/** GL state changes take effect when the renderer flushes, so pending shapes are flushed first. */
	private static void flush(ShapeRenderer renderer)
	{
		if (renderer.isDrawing()) renderer.flush();
	}

	public void lineWidth(final float width)
	{
		// The width is captured now and applied at replay time, after pending lines are flushed so
		// they keep the old width.
		_commands.add(renderer -> { flush(renderer); Gdx.gl.glLineWidth(width); });
	}

	public Color setColor(Color color)
	{
		// A copy is recorded and returned, so the caller's Color can be reused, and editing the
		// returned one recolours later replays.
		final Color c = new Color(color);
		_commands.add(renderer -> renderer.setColor(c));
		return c;
	}

	public void beginLine()
	{
		_commands.add(renderer -> renderer.begin(ShapeType.Line));
	}

	public void beginFilled()
	{
		_commands.add(renderer -> renderer.begin(ShapeType.Filled));
	}

	public void end()
	{
		_commands.add(renderer -> renderer.end());
	}

	public void enableBlend()
	{
		_commands.add(renderer -> {
			flush(renderer);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		});
	}

	public void disableBlend()
	{
		_commands.add(renderer -> { flush(renderer); Gdx.gl.glDisable(GL20.GL_BLEND); });
	}

	public Rect rect(float x, float y, float width, float height)
	{
		// Rect is itself the command, so editing the returned rectangle moves or resizes what the
		// next replay draws.
		Rect rect = new Rect();
		rect.set(x, y, width, height);
		_commands.add(rect);
		return rect;
	}

	public Line line(float x1, float y1, float x2, float y2)
	{
		Line line = new Line();
		line.pointA.set(x1, y1);
		line.pointB.set(x2, y2);
		_commands.add(line);
		return line;
	}

	public Arc arc(float x, float y, float radius, float start, float degrees, int segments)
	{
		Arc arc = new Arc();
		arc._x = x;
		arc._y = y;
		arc._radius = radius;
		arc._start = start;
		arc._degrees = degrees;
		arc._segments = segments;
		_commands.add(arc);
		return arc;
	}
}
