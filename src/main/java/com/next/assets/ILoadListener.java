/*
 * Callbacks for the start, the progress in percent and the end of loading.
 */
package com.next.assets;

public interface ILoadListener
{
	public void OnBegin();

	public void OnLoading(float percent);

	public void OnFinished();

}
