package com.next.ui.lifepanel;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Definitions for the animations of the life
 *
 */
public abstract class LifeAnimation {
	
	private TextureAtlas _atlas = null;
	
	private Animation<TextureRegion> _empty_idle = null;
	private Animation<TextureRegion> _empty_pump = null;
	private Animation<TextureRegion> _half_idle = null;
	private Animation<TextureRegion> _half_pump = null;
	private Animation<TextureRegion> _full_idle = null;
	private Animation<TextureRegion> _full_pump = null;
	private Animation<TextureRegion> _hardended_idle = null;
	private Animation<TextureRegion> _hardended_pump = null;
	
	/**
	 * The constructor calls the abstract name getters, so in a subclass they run before that
	 * subclass's own fields are initialized. They must return constants or values that need no
	 * instance state. A name missing from the atlas makes findRegion return null, and that null
	 * becomes a frame.
	 */
	public LifeAnimation(TextureAtlas atlas) {
		
		// the region atlas
		_atlas = atlas;
		
		// create the needed animations
		applyEmptyIdle();
		applyEmptyPump();
		applyHalfIdle();
		applyHalfPump();
		applyFullIdle();
		applyFullPump();
		applyHardendedIdle();
		applyHardendedPump();
	}
	
	/**
	 * create the empty pump animation from the atlas content
	 */
	private void applyEmptyPump() {
		
		// Two frames at 0.5 s each give a 1 s loop that alternates between the idle frame and the
		// pump frame.
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleEmpty1()));
		footage.add(_atlas.findRegion(getPumpEmpty1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		animation.setPlayMode(PlayMode.LOOP);
		
		_empty_pump = animation;
	}
	
	/**
	 * create the empty idle animation from the atlas content
	 */
	private void applyEmptyIdle() {
		
		// A single frame, so play mode and duration make no visible difference. LifePanel takes
		// the tile size from frame 0 of this animation, so this region must exist in the atlas.
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleEmpty1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		_empty_idle = animation;
	}
	
	
	
	
	/**
	 * create the half pump animation from the atlas content
	 */
	private void applyHalfPump() {
		
		// Same layout as the empty pump: idle frame, then pump frame, looping every 1 s.
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleHalf1()));
		footage.add(_atlas.findRegion(getPumpHalf1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		animation.setPlayMode(PlayMode.LOOP);
		
		_half_pump = animation;
	}
	
	/**
	 * create the half idle animation from the atlas content
	 */
	private void applyHalfIdle() {
		
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleHalf1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		_half_idle = animation;
	}
	
	/**
	 * create the full pump animation from the atlas content
	 */
	private void applyFullPump() {
		
		// Same layout as the empty pump: idle frame, then pump frame, looping every 1 s.
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleFull1()));
		footage.add(_atlas.findRegion(getPumpFull1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		animation.setPlayMode(PlayMode.LOOP);
		
		_full_pump = animation;
	}
	
	/**
	 * create the full idle animation from the atlas content
	 */
	private void applyFullIdle() {
		
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleFull1()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		_full_idle = animation;
	}
	
	/**
	 * create the hardended pump animation from the atlas content
	 */
	private void applyHardendedPump() {
		
		// Both frames are the hardended idle region, because no pump frame name is declared for
		// this state.
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleHardended()));
		footage.add(_atlas.findRegion(getIdleHardended()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		animation.setPlayMode(PlayMode.LOOP);
		
		_hardended_pump = animation;
	}
	
	/**
	 * create the hardended idle animation from the atlas content
	 */
	private void applyHardendedIdle() {
		
		Array<AtlasRegion> footage = new Array<AtlasRegion>();
		footage.add(_atlas.findRegion(getIdleHardended()));
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>(0.5f,footage);
		_hardended_idle = animation;
	}
	
	
	/**
	 * These are built once, and the same instances are shared by every tile that gets this
	 * LifeAnimation.
	 */
	public Animation<TextureRegion> getEmptyIdle() {
		return _empty_idle;
	}
	
	public Animation<TextureRegion> getEmptyPump() {
		return _empty_pump;
	}
	
	public Animation<TextureRegion> getHalfIdle() {
		return _half_idle;
	}
	
	public Animation<TextureRegion> getHalfPump() {
		return _half_pump;
	}
	
	public Animation<TextureRegion> getFullIdle() {
		return _full_idle;
	}
	
	public Animation<TextureRegion> getFullPump() {
		return _full_pump;
	}
	
	public Animation<TextureRegion> getHardendedIdle() {
		return _hardended_idle;
	}
	
	public Animation<TextureRegion> getHardendedPump() {
		return _hardended_pump;
	}
	
	
			
	/**
	 * name of the first empty animation frame
	 * @return idle animation part 1		
	 */				
	public abstract String getIdleEmpty1();
	
	/**
	 * name of the empty pump animation frame
	 * @return pump animation part 1
	 */
	public abstract String getPumpEmpty1();
	
	/**
	 * name of the first idle animation frame
	 * @return idle animation part 1
	 */			
	public abstract String getIdleHalf1();
	
	/**
	 * name of the half pump animation frame
	 * @return pump animation part 1
	 */
	public abstract String getPumpHalf1();
	
	/**
	 * name of the first idle animation frame
	 * @return idle animation part 1
	 */		
	public abstract String getIdleFull1();
	
	/**
	 * name of the full pump animation frame
	 * @return pump animation part 1
	 */
	public abstract String getPumpFull1();
	
	/**
	 * name of the first idle animation frame
	 * @return idle animation part 1
	 */		
	public abstract String getIdleHardended();
	
}
