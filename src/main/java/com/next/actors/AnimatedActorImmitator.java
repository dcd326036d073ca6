/*
 * Copies the animation state of another AnimatedActor into itself, so it plays the same animation
 * frame in step with that actor. The copy runs once in the constructor and again at the start of
 * every act call, before the inherited act advances its own state.
 */
package com.next.actors;

public class AnimatedActorImmitator extends AnimatedActor
{
    private final AnimatedActor _animatedActor;

    public AnimatedActorImmitator(AnimatedActor animatedActor)
    {
        _animatedActor = animatedActor;
        update();
    }
    
    private void update()
    {
        _autoSizeAdjust      = _animatedActor._autoSizeAdjust ;
        _autoSizeAdjustFrame = _animatedActor._autoSizeAdjustFrame;
        _autoUpdatePivot     = _animatedActor._autoUpdatePivot;
        _autoUpdateParentSize = _animatedActor._autoUpdateParentSize;
        // Copying _stateTime each frame ties the displayed frame to the source actor. After
        // super.act advances it, the value is overwritten again on the next call.
        _stateTime           = _animatedActor._stateTime;
        _flipX               = _animatedActor._flipX;
        _flipY               = _animatedActor._flipY;
        _imageScaleX         = _animatedActor._imageScaleX;
        
        
        setAnimation( _animatedActor.getAnimation() );
        setJointAnimation( _animatedActor.getJointAnimation() );
    }
    
    
    @Override
	public void act(float delta) 
	{
    	update();
    	// The update comes before super.act so that the inherited logic works on state freshly
    	// taken from the source.
    	super.act(delta);
	}
    
}
