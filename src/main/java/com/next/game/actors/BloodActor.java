/*
 * Group wrapping one AnimatedActor that plays a seven-frame blood splash, built from the shared
 * texture and joint atlases. The constructor builds the animation and starts it immediately.
 * Callers poll isAnimationFinished to learn when the splash has run through.
 */
package com.next.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.Assets;
import com.next.actors.AnimatedActor;
import com.next.actors.AnimationPack;
import com.next.jointanimation.JointAtlas;

public class BloodActor extends Group
{
	private final AnimatedActor _animatedActor;
	private AnimationPack _idle_AP = null;
	
	public BloodActor()
	{
		_animatedActor = new AnimatedActor();
		_animatedActor._autoSizeAdjust = true;
		_animatedActor._autoSizeAdjustFrame = true;
		_animatedActor._autoUpdatePivot = true;
		addActor(_animatedActor);
		
		initAnimations();
		
		anim_idle();
	}
	
	private void initAnimations()
	{
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
		JointAtlas jointAtlas = Assets.GetInstance().GetJointAtlas();
		
		String[] idle_frames_names = { "blood1", "blood2", "blood3", "blood4", "blood5", "blood6", "blood7" };
		// NORMAL play mode runs the frames once: 7 frames at 0.08 s last 0.56 s, after which the
		// animation reports finished.
		float idle_frameDuration = 0.08f;
		Animation.PlayMode idle_playMode = Animation.PlayMode.NORMAL;
		AnimationPack idle_ap = new AnimationPack();
		idle_ap.set(textureAtlas,jointAtlas,idle_frames_names, idle_frameDuration, idle_playMode);
		_idle_AP = idle_ap;
	}
	
	public void anim_idle()
	{
		//play idle
		setAnimPack(_idle_AP);
	}
	
	private void setAnimPack( AnimationPack aPack )
	{
		// Resets state time only when switching packs, so calling anim_idle while this pack
		// already plays does not restart the splash.
		if (_animatedActor.isAnimationPackPlaying(aPack)==false)
		{
			_animatedActor.resetStateTime();
			_animatedActor.setAnimationPack(aPack);
		}
	}
	
	public boolean isAnimationFinished()
	{
		return(_animatedActor.isAnimationFinished());
	}
	
	public AnimatedActor getAnimatedActor()
	{
		return(_animatedActor);
	}
}
