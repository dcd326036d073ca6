/*
 * Pool whose newObject builds PooledDiamond instances bound to this pool, so each can later return
 * itself through free().
 */
package com.next.game.actors;

import com.badlogic.gdx.utils.Pool;

public class PooledDiamondPool extends Pool<PooledDiamond> 
{
	/**
	 * Package-private; max caps how many freed diamonds the pool retains.
	 */
	PooledDiamondPool(int initialCapacity, int max)
	{
		super(initialCapacity,max);
	}
	
	public PooledDiamondPool(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	@Override
	protected PooledDiamond newObject() 
	{	
		return new PooledDiamond(this);
	}

}
