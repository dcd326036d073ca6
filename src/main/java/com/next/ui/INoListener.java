/*
 * Callback interface whose one method, action, takes no arguments and returns nothing.
 */
package com.next.ui;

public interface INoListener
{
	public void action();
}
