/*
 * Callback interface whose one method, action, takes no arguments and returns nothing.
 */
package com.next.ui;

public interface IYesListener 
{
	public void action();
}
