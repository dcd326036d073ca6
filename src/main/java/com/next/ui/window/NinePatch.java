/*
 * Draws a resizable frame from nine atlas pieces. The constructor looks up each piece by name in
 * the shared image atlas once, and draw lays the pieces out as a three-by-three grid sized to the
 * actor. Corners keep their natural size, the four edges stretch along one axis and the center
 * stretches along both. The actor's origin, scale and rotation are passed to every piece.
 */
package com.next.ui.window;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.next.Assets;

public class NinePatch extends Actor {
	private TextureRegion _bottom = null;
	private TextureRegion _bottomLeft = null;
	private TextureRegion _bottomRight = null;
	private TextureRegion _center = null;
	private TextureRegion _left = null;
	private TextureRegion _right = null;
	private TextureRegion _top = null;
	private TextureRegion _topLeft = null;
	private TextureRegion _topRight = null;

	public NinePatch(String bottom, String bottomLeft, String bottomRight, String center, String left, String right,
			String top, String topLeft, String topRight) {
		init(bottom, bottomLeft, bottomRight, center, left, right, top, topLeft, topRight);
	}

	/**
	 * Every name must exist in the atlas: findRegion returns null for an unknown name, and draw
	 * uses all nine regions without a check.
	 */
	private void init(String bottom, String bottomLeft, String bottomRight, String center, String left, String right,
			String top, String topLeft, String topRight) {
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();

		_bottom = textureAtlas.findRegion(bottom);
		_bottomLeft = textureAtlas.findRegion(bottomLeft);
		_bottomRight = textureAtlas.findRegion(bottomRight);
		_center = textureAtlas.findRegion(center);
		_left = textureAtlas.findRegion(left);
		_right = textureAtlas.findRegion(right);
		_top = textureAtlas.findRegion(top);
		_topLeft = textureAtlas.findRegion(topLeft);
		_topRight = textureAtlas.findRegion(topRight);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float actor_width = getWidth();
		float actor_height = getHeight();

		// The minimum size is the top row's total width and the middle column's total height, so
		// an actor smaller than that still gets a frame of this minimum size.
		float width = Math.max(_topLeft.getRegionWidth() + _top.getRegionWidth() + _topRight.getRegionWidth(),
				actor_width);
		float height = Math.max(_top.getRegionHeight() + _center.getRegionHeight() + _bottom.getRegionHeight(),
				actor_height);

		// space the edge and center pieces are stretched over
		float width_expand = width - _bottomLeft.getRegionWidth() - _bottomRight.getRegionWidth();
		float height_expand = height - _top.getRegionHeight() - _bottom.getRegionHeight();

		float bottom_region_height = _bottom.getRegionHeight();

		// Pieces are placed left to right and bottom to top from the actor position. With 8-pixel
		// corners and an actor 100 wide, width_expand is 100 - 8 - 8 = 84, so the bottom edge
		// starts at x + 8 with width 84 and the right corner starts at x + 92.
		batch.draw(_bottomLeft, getX(), getY(), getOriginX(), getOriginY(), _bottomLeft.getRegionWidth(),
				_bottomLeft.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		batch.draw(_bottom, getX() + _bottomLeft.getRegionWidth(), getY(), getOriginX(), getOriginY(),
				width_expand, _bottom.getRegionHeight(), getScaleX(), getScaleY(),
				getRotation());
		batch.draw(_bottomRight, getX() + _bottomLeft.getRegionWidth() + width_expand, getY(), getOriginX(),
				getOriginY(), _bottomRight.getRegionWidth(), _bottomRight.getRegionHeight(), getScaleX(), getScaleY(),
				getRotation());

		// The middle row starts above the bottom piece's height and is stretched to height_expand.
		// The left piece's width offsets the center and right pieces.
		batch.draw(_left, getX(), getY() + bottom_region_height, getOriginX(), getOriginY(), _left.getRegionWidth(),
				height_expand, getScaleX(), getScaleY(), getRotation());
		batch.draw(_center, getX() + _left.getRegionWidth(), getY() + bottom_region_height, getOriginX(), getOriginY(),
				width_expand, height_expand, getScaleX(), getScaleY(), getRotation());
		batch.draw(_right, getX() + _left.getRegionWidth() + width_expand, getY() + bottom_region_height, getOriginX(),
				getOriginY(), _right.getRegionWidth(), height_expand, getScaleX(), getScaleY(),
				getRotation());

		// The top row starts at the bottom height plus height_expand, which equals height minus
		// the top height, so it ends at the frame's top.
		batch.draw(_topLeft, getX(), getY() + _bottom.getRegionHeight() + height_expand, getOriginX(), getOriginY(),
				_topLeft.getRegionWidth(), _topLeft.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		batch.draw(_top, getX() + _topLeft.getRegionWidth(), getY() + _bottom.getRegionHeight() + height_expand,
				getOriginX(), getOriginY(), width_expand, _top.getRegionHeight(), getScaleX(),
				getScaleY(), getRotation());
		batch.draw(_topRight, getX() + _topLeft.getRegionWidth() + width_expand,
				getY() + _bottom.getRegionHeight() + height_expand, getOriginX(), getOriginY(),
				_topRight.getRegionWidth(), _topRight.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
