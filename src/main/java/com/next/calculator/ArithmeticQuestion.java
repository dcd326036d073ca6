/*
 * Holds a command string; prettyCommand returns null while none is set.
 */
package com.next.calculator;

public class ArithmeticQuestion
{
	public String _command = null;

	public String prettyCommand()
	{
		if (_command != null)
		{
			// TODO
			return "TODO";
		}

		return null;
	}
}
