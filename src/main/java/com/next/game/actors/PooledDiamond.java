/*
 * Diamond that keeps the pool that created it, so free() hands it back there; reset() changes
 * nothing.
 */
package com.next.game.actors;

import com.badlogic.gdx.utils.Pool;

public class PooledDiamond extends Diamond implements Pool.Poolable 
{
	private Pool<PooledDiamond> _pool=null;
	
	public PooledDiamond(PooledDiamondPool pool)
	{
		_pool = pool;
	}
	
	@Override
	public void reset() 
	{
	}
	
	public void free()
	{
		_pool.free(this);
	}
}
