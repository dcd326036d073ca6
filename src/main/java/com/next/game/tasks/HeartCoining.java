package com.next.game.tasks;

import com.next.screens.GameScreen;

import java.util.List;

/**
 * Drops the given amount of hearts like DiamondCoining drops diamonds.
 */
public class HeartCoining extends DiamondCoining
{
	public HeartCoining(int amount)
	{
		super(amount);
	}

	@Override
	protected void drop(GameScreen context, float x, float y)
	{
		context.createHeart(x, y);
	}

	@Override
	protected List<?> getFalling(GameScreen context)
	{
		return context.getHearts();
	}
}
