package com.next.ranksystem;

import com.badlogic.gdx.utils.IntArray;

/**
 * Ranks by the exp they start at, in rising order. A rank spans from its start up to the next
 * rank's start; the last rank has no upper end.
 */
public class Ranks
{
	private final IntArray _minExps = new IntArray();

	public void addRank(int minExp)
	{
		_minExps.add(minExp);
	}

	/**
	 * The new rank starts offset above the previous one, or at offset when it is the first.
	 */
	public void addRankByOffset(int offset)
	{
		addRank((_minExps.size == 0 ? 0 : _minExps.peek()) + offset);
	}

	/**
	 * The highest rank whose start is reached, 0 below the first start.
	 */
	public int getRankByExp(int exp)
	{
		int rank = 0;
		for (int i = 1; i < _minExps.size && _minExps.get(i) <= exp; i++)
		{
			rank = i;
		}
		return rank;
	}

	public int getMinExpByExp(int exp)
	{
		return _minExps.get(getRankByExp(exp));
	}

	public int getMaxExpByExp(int exp)
	{
		int next = getRankByExp(exp) + 1;
		return next < _minExps.size ? _minExps.get(next) : Integer.MAX_VALUE;
	}
}
