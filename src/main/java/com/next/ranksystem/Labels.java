package com.next.ranksystem;

/**
 * Texts shown for the progress of the ranks. No texts are defined yet.
 */
public class Labels
{
	public void initProgressLabels()
	{
	}
}
