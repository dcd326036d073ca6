package com.next.game.tasks;

import com.badlogic.gdx.math.Vector2;
import com.next.game.actors.HeartBreak;
import com.next.screens.GameScreen;
import com.next.tasksystem.Task;
import com.next.ui.lifepanel.LifePanel;

/**
 * Breaks the last full heart of the life panel: the broken heart plays over it, then the life is
 * lost.
 */
public class BreakHeart extends Task<GameScreen>
{
	private HeartBreak _heartBreak = null;

	@Override
	public void OnEnter(GameScreen context)
	{
		LifePanel lifePanel = context.getLifePanel();
		LifePanel.LifeRenderer heart = lifePanel.getLifeRenderer(Math.max(0, (int) Math.ceil(lifePanel.getLife()) - 1));
		Vector2 pos = heart.localToAscendantCoordinates(context.getMainGroup(), new Vector2(heart.getWidth() / 2, heart.getHeight()));
		_heartBreak = context.createHeartBreak(pos.x, pos.y);
	}

	@Override
	public void OnFrame(GameScreen context, float delta)
	{
	}

	@Override
	public void OnExit(GameScreen context)
	{
		context.removeHeart();
	}

	@Override
	public boolean Finished(GameScreen context)
	{
		return _heartBreak.isFinished();
	}
}
