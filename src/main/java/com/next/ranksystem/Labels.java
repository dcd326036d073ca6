package com.next.ranksystem;

import com.badlogic.gdx.utils.Array;

/**
 * Texts shown for the progress of the ranks. No texts are defined yet.
 */
public class Labels
{
	private final Array<String> _progressLabels = new Array<String>();

	public void initProgressLabels()
	{
		_progressLabels.clear();
	}
}
