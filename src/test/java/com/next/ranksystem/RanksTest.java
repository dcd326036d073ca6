/*
 * Ranks built from a base of 0 and offsets 25 and 50 start at 0, 25 and 75 exp. For 74 exp that
 * gives rank 1 with bounds 25 and 75, while 9999 exp stays in the last rank, whose minimum is 75.
 */
package com.next.ranksystem;

import static org.junit.Assert.*;

import org.junit.Test;

public class RanksTest
{
	@Test
	public void ranksStartAtTheirOffsetAboveThePreviousOne()
	{
		Ranks ranks = new Ranks();
		ranks.addRank(0);
		ranks.addRankByOffset(25);
		ranks.addRankByOffset(50);
		assertEquals("0 1 1 2 2", ranks.getRankByExp(24) + " " + ranks.getRankByExp(25) + " " + ranks.getRankByExp(74) + " "
				+ ranks.getRankByExp(75) + " " + ranks.getRankByExp(9999));
		assertEquals(25, ranks.getMinExpByExp(74));
		assertEquals(75, ranks.getMaxExpByExp(74));
		assertEquals(75, ranks.getMinExpByExp(9999));
	}
}
