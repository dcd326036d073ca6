package com.next.jointanimation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;

/**
 * Joint data frames timed like a texture animation, so both give the frame of the same state time.
 */
public class JointAnimation extends Animation<JointAtlas.ImageData>
{
	/** Same constants in the same order as Animation.PlayMode. */
	public enum PlayMode
	{
		NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM
	}

	public JointAnimation(float frameDuration, Array<JointAtlas.ImageData> keyFrames)
	{
		super(frameDuration, keyFrames);
	}

	public void setPlayMode(PlayMode playMode)
	{
		setPlayMode(Animation.PlayMode.values()[playMode.ordinal()]);
	}
}
