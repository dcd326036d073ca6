/*
 * Plays a texture animation and, optionally, a joint animation read at the same _stateTime. Each
 * act and setter runs updateFrame, which applies the auto flags in a fixed order: size from the
 * texture frame, origin from the joint pivot, then the parent's size from this actor. draw looks
 * up the current texture frame and draws it with flips and _imageScaleX applied about the origin.
 */
package com.next.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.next.jointanimation.JointAnimation;
import com.next.jointanimation.JointAtlas;

/**
 * Draws the key frame of its animation at _stateTime, which act advances.
 */
public class AnimatedActor extends Actor
{
	/** The actor's size follows the frame region's size (the first frame's). */
	public boolean _autoSizeAdjust = false;
	/** With _autoSizeAdjust, the size follows the current frame instead of the first. */
	public boolean _autoSizeAdjustFrame = false;
	/** The origin follows the pivot of the current joint frame. */
	public boolean _autoUpdatePivot = false;
	/** The parent takes this actor's size. */
	public boolean _autoUpdateParentSize = false;
	public float _stateTime = 0;
	public boolean _flipX = false;
	public boolean _flipY = false;
	/** Horizontal scale of the drawn image alone, about the origin. */
	public float _imageScaleX = 1;

	private Animation<TextureRegion> _animation = null;
	private JointAnimation _jointAnimation = null;

	public void setAnimation(Animation<TextureRegion> animation)
	{
		_animation = animation;
		// Re-applies the auto flags at once, so size and origin match the new animation before the
		// next act.
		updateFrame();
	}

	public Animation<TextureRegion> getAnimation()
	{
		return _animation;
	}

	public void setJointAnimation(JointAnimation jointAnimation)
	{
		_jointAnimation = jointAnimation;
		updateFrame();
	}

	public JointAnimation getJointAnimation()
	{
		return _jointAnimation;
	}

	public void setAnimationPack(AnimationPack pack)
	{
		// updateFrame runs after each setter, so the second run uses both new animations and sets
		// the pivot from the new pack.
		setAnimation(pack.getAnimation());
		setJointAnimation(pack.getJointAnimation());
	}

	public boolean isAnimationPackPlaying(AnimationPack pack)
	{
		// Compares by reference, so two packs holding the same animations count as playing, and
		// null parts match only null.
		return pack != null && _animation == pack.getAnimation() && _jointAnimation == pack.getJointAnimation();
	}

	public boolean isAnimationPlaying(Animation<TextureRegion> animation)
	{
		return _animation == animation;
	}

	public boolean isAnimationFinished()
	{
		// With no texture animation this reports true; the joint animation is never consulted.
		return _animation == null || _animation.isAnimationFinished(_stateTime);
	}

	public void resetStateTime()
	{
		_stateTime = 0;
		updateFrame();
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		_stateTime += delta;
		updateFrame();
	}

	private void updateFrame()
	{
		if (_autoSizeAdjust && _animation != null)
		{
			// Without _autoSizeAdjustFrame the first key frame fixes the size, so frames of
			// different sizes don't resize the actor while it plays.
			TextureRegion region = _autoSizeAdjustFrame ? _animation.getKeyFrame(_stateTime) : _animation.getKeyFrames()[0];
			if (region != null) setSize(region.getRegionWidth(), region.getRegionHeight());
		}
		if (_autoUpdatePivot && _jointAnimation != null)
		{
			JointAtlas.ImageData data = _jointAnimation.getKeyFrame(_stateTime);
			if (data != null) setOrigin(data._pivot.x, data._pivot.y);
		}
		// This runs after the size step, so the parent takes the size just set from the frame.
		if (_autoUpdateParentSize && getParent() != null)
		{
			getParent().setSize(getWidth(), getHeight());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		TextureRegion region = _animation == null ? null : _animation.getKeyFrame(_stateTime);
		if (region == null) return;

		// The batch colour is saved and restored, so this actor's tint and alpha don't carry into
		// later draws.
		float packedColor = batch.getPackedColor();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Example: scaleX 2, _imageScaleX 0.5 and _flipX give -1, which mirrors the image about
		// the origin at its unscaled width while the actor's own scale stays 2.
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX() * _imageScaleX * (_flipX ? -1 : 1), getScaleY() * (_flipY ? -1 : 1), getRotation());
		batch.setPackedColor(packedColor);
	}
}
