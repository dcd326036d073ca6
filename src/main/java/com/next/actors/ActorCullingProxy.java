package com.next.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.next.utils.GeoUtil;

public class ActorCullingProxy extends Action
{
    private boolean    _dirty      = true;
    private boolean    _dirty2     = true;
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
        // Both caches are invalidated every frame, so the bounds are recomputed at most once per
        // frame and only when asked for.
        _dirty2 = _dirty = true;
		return false;
    }

    public Vector2[] GetBounds()
    {
        if(_dirty )
        {
            // Deep search only applies when the actor really is a Group; any other actor uses its
            // own bounds.
            if(_deepSearch && getActor() instanceof Group) _bounds = GeoUtil.GetGlobalBoundsGroup((Group)getActor(),true);
            else _bounds = GeoUtil.GetGlobalBoundsActor(getActor());
            
            _dirty=false;
        }
        
        return _bounds; 
    }
    
    public BoundingBox GetBoundingBox()
    {
        if(_dirty2)
        {
            // Goes through GetBounds so a stale bounds cache is refreshed before the box is built
            // from it.
            Vector2[]  bounds = GetBounds();
            _boundingBox = GeoUtil.BoundsToBoundingBox(bounds);
            _dirty2=false;
        }
        return _boundingBox; 
    }
    
    public Rectangle GetAxisAlignRectangle()
    {
        BoundingBox  boundingBox = GetBoundingBox();
        
        return GeoUtil.BoundingBoxToRectangle( boundingBox );
    }

}
