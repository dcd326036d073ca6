/*
 * Caches the owning actor's global bounds for culling checks. Each act call marks both cached
 * values stale. The first GetBounds or GetBoundingBox call after that recomputes them through
 * GeoUtil and reuses the result until the next frame. When deep search is requested and the actor
 * is a Group, the bounds come from GeoUtil.GetGlobalBoundsGroup instead of the single-actor
 * variant.
 */
package com.next.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.utils.GeoUtil;

public class ActorCullingProxy extends Action
{
    private boolean    _boundsDirty      = true;
    private boolean    _boundingBoxDirty     = true;
    private Vector2[]  _bounds     = null;
    private BoundingBox _boundingBox = null;
    private boolean    _deepSearch = false;

    public ActorCullingProxy(boolean deepSearch)
    {
        _deepSearch = deepSearch;
    }
    
    public ActorCullingProxy()
    {
        this(false);
    }

    @Override
    public boolean act(float delta)
    {
        // Invalidating every frame means the cache lasts only until the next act call, so several
        // queries within one frame share one computation.
        _boundingBoxDirty = _boundsDirty = true;
		return false;
    }

    public Vector2[] GetBounds()
    {
        if(_boundsDirty )
        {
            // Deep search applies only when the owner is a Group. Any other actor falls back to
            // its own bounds even if _deepSearch is true.
            if(_deepSearch && getActor() instanceof Group) _bounds = GeoUtil.GetGlobalBoundsGroup((Group)getActor(),true);
            else _bounds = GeoUtil.GetGlobalBoundsActor(getActor());
            
            _boundsDirty=false;
        }
        
        return _bounds; 
    }
    
    public BoundingBox GetBoundingBox()
    {
        if(_boundingBoxDirty)
        {
            // This goes through GetBounds, so a stale bounds array is refreshed first and both
            // caches come out of this call clean.
            _boundingBox = GeoUtil.BoundsToBoundingBox(GetBounds());
            _boundingBoxDirty=false;
        }
        return _boundingBox; 
    }
    
    public Rectangle GetAxisAlignRectangle()
    {
        // The rectangle is not cached. Each call converts the cached bounding box again.
        return GeoUtil.BoundingBoxToRectangle( GetBoundingBox() );
    }

}
