/*
 * Pool whose newObject builds PooledHeart instances bound to this pool, so each can return itself
 * through free().
 */
package com.next.game.actors;

import com.badlogic.gdx.utils.Pool;

public class PooledHeartPool extends Pool<PooledHeart> 
{
	/**
	 * Package-private; max caps how many freed hearts the pool retains.
	 */
	PooledHeartPool(int initialCapacity, int max)
	{
		super(initialCapacity,max);
	}
	
	public PooledHeartPool(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	@Override
	protected PooledHeart newObject() 
	{	
		return new PooledHeart(this);
	}

}
