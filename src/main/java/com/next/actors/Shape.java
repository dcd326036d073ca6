/*
 * Draws this actor's shapes with a ShapeRenderer, handing the renderer to its Graphics object to
 * do the drawing. draw pauses the stage batch, copies the batch's matrices onto the renderer,
 * shifts by the actor's position, optionally enables blending, then restarts the batch.
 */
package com.next.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Shape extends Actor
{
	private Graphics _graphics = null;
	private ShapeRenderer _shapeRenderer = null;
	/**
	 * Reused matrices: draw copies the batch matrices into them with set instead of allocating new
	 * ones each frame.
	 */
	private Matrix4 _projectionMatrix = new Matrix4();
	private Matrix4 _computedTransform = new Matrix4();
	private Affine2 _worldTransform = new Affine2();
	private Matrix4 _transformMatrix = new Matrix4();
	public boolean _enableBlend = false;

	public Shape(Graphics graphics)
	{
		_graphics = graphics;
		_shapeRenderer = new ShapeRenderer();
	}

	public Shape()
	{
		this(new Graphics());
	}

	public Graphics graphics()
	{
		return _graphics;
	}

	/**
	 * Example: position (10, 20) and origin (5, 5) translate to (15, 25), rotate and scale there,
	 * then shift by (-5, -5), so the actor pivots on its origin.
	 */
	protected Matrix4 computeTransform()
	{
		float originX = this.getOriginX();
		float originY = this.getOriginY();

		float rotation = this.getRotation();
		float scaleX = this.getScaleX();
		float scaleY = this.getScaleY();
		_worldTransform.setToTrnRotScl(getX() + originX, getY() + originY, rotation, scaleX, scaleY);

		if (originX != 0 || originY != 0)
		{
			_worldTransform.translate(-originX, -originY);
		}

		_computedTransform.set(_worldTransform);

		return _computedTransform;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Batch and ShapeRenderer cannot draw at the same time, so the batch is ended here and
		// begun again after drawing.
		batch.end();

		if (_enableBlend)
		{
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		_shapeRenderer.setProjectionMatrix(_projectionMatrix.set(batch.getProjectionMatrix()));
		_shapeRenderer.setTransformMatrix(_transformMatrix.set(batch.getTransformMatrix()));
		_shapeRenderer.translate(getX(), getY(), 0);
		_graphics.execute(_shapeRenderer);

		if (_enableBlend)
		{
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

		batch.begin();
	}
}
