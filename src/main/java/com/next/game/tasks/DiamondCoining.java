package com.next.game.tasks;

import com.next.screens.GameScreen;
import com.next.tasksystem.Task;
import com.next.timer.Interval;

import java.util.List;

/**
 * Drops the given amount of diamonds one after another from the top of the main group. It finishes
 * once all of them have fallen and been collected.
 */
public class DiamondCoining extends Task<GameScreen>
{
	private final int _amount;
	private int _dropped = 0;
	private final Interval _interval = new Interval(10, true);

	public DiamondCoining(int amount)
	{
		_amount = amount;
	}

	protected void drop(GameScreen context, float x, float y)
	{
		context.createDiamond(x, y);
	}

	protected List<?> getFalling(GameScreen context)
	{
		return context.getDiamonds();
	}

	@Override
	public void OnEnter(GameScreen context)
	{
		_dropped = 0;
		_interval.reset();
	}

	@Override
	public void OnFrame(GameScreen context, float delta)
	{
		if (_dropped < _amount && _interval.update(delta))
		{
			_dropped++;
			drop(context, context.getMainGroup().getWidth() / 2, context.getMainGroup().getHeight());
		}
	}

	@Override
	public void OnExit(GameScreen context)
	{
	}

	@Override
	public boolean Finished(GameScreen context)
	{
		return _dropped == _amount && getFalling(context).isEmpty();
	}
}
