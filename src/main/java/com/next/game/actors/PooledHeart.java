/*
 * Heart that keeps the pool that created it, so free() hands it back there; reset() changes
 * nothing.
 */
package com.next.game.actors;

import com.badlogic.gdx.utils.Pool;

public class PooledHeart extends Heart implements Pool.Poolable 
{
	private Pool<PooledHeart> _pool=null;
	
	public PooledHeart(PooledHeartPool pool)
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
