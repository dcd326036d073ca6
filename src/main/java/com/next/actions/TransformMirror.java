/*
 * Keeps the owning actor positioned as a vertical mirror image of a reference actor every frame. X
 * follows the reference plus _offsetX. Y is reflected about the horizontal line _mirrorY and
 * shifted by _offsetY. Scale is the reference scale multiplied by _scaleX and _scaleY. The public
 * fields can be adjusted while it runs.
 */
package com.next.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TransformMirror extends Action
{
    public float       _offsetX             = 0f;
    public float       _offsetY             = -2f;
    public float       _scaleX              = 1f;
    public float       _scaleY              = 1f;
    
    public float       _mirrorY             = 0f;
    
    private final Actor _refActor;

    public TransformMirror(Actor refActor)
    {
        _refActor = refActor;
    }
    
    @Override
    public boolean act(float delta)
    {
        Actor actor = getActor();
        
        // Y works out to offsetY + 2·mirrorY − refY. For example, mirrorY 0, refY 10 and offsetY
        // −2 give −12.
        float oy = _refActor.getY()-_mirrorY;
        
        actor.setX(_offsetX + _refActor.getX());
        actor.setY( _offsetY + _mirrorY-oy );
        
        actor.setScaleX(_refActor.getScaleX() * _scaleX);
        actor.setScaleY(_refActor.getScaleY() * _scaleY);
		// Returning false keeps the action attached, so the mirroring is applied on every frame
		// indefinitely.
		return false;
    }
}
