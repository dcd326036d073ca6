package com.next.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

/**
 * AssetManager that reports its loading to ILoadListeners: OnBegin on the first update, OnLoading
 * with the progress (0..1) on each update until done, and OnFinished once when all is loaded.
 */
public class LevelAssets extends AssetManager
{
	private Array<ILoadListener> _loadListeners = new Array<ILoadListener>();

	private boolean _begun = false;
	private boolean _finished = false;

	public void AddLoadListener(ILoadListener loadListener)
	{
		_loadListeners.add(loadListener);
	}

	public void RemoveLoadListener(ILoadListener loadListener)
	{
		_loadListeners.removeValue(loadListener, true);
	}

	@Override
	public synchronized boolean update()
	{
		// A copy, since listeners may remove themselves in their callbacks.
		ILoadListener[] loadListeners = _loadListeners.toArray(ILoadListener.class);

		if(!_begun)
		{
			_begun = true;
			for(ILoadListener l : loadListeners)
				l.OnBegin();
		}

		boolean done = super.update();
		if(_finished)
			return done;

		for(ILoadListener l : loadListeners)
			l.OnLoading(getProgress());

		if(done)
		{
			_finished = true;
			for(ILoadListener l : loadListeners)
				l.OnFinished();
		}
		return done;
	}
}
