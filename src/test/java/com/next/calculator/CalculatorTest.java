/*
 * Evaluates integer expressions over a Context of named values, checking operator precedence,
 * parentheses, left-to-right evaluation, integer division and remainder, the printed form with
 * values filled in, independent context copies, and the exception each kind of malformed input
 * throws.
 */
package com.next.calculator;

import static org.junit.Assert.*;

import java.util.EmptyStackException;

import org.junit.Test;

public class CalculatorTest
{
	private final Calculator _calc = new Calculator();

	private int eval(String expression)
	{
		_calc.setExpression(expression);
		return _calc.evaluate();
	}

	@Test
	public void evaluatesWithPrecedenceParenthesesAndContext()
	{
		Calculator.Context ctx = _calc.getContext();
		ctx.assign("a", 2);
		ctx.assign("b", 3);
		ctx.assign("c", 4);
		ctx.assign("d", 8);
		// Multiplication binds first: 2 + 3 × 4 = 14.
		assertEquals(14, eval("a+b*c"));
		// 2 × 3 − 4 / 2 = 6 − 2 = 4.
		assertEquals(4, eval("a*b-c/a"));
		assertEquals(20, eval("(a+b)*c"));
		assertEquals(28, eval("a*(b+c)*a"));
		// Same-level operators run left to right: (8 − 4) − 2 = 2, where right to left would give
		// 6.
		assertEquals(2, eval("d-c-a"));
		// Division truncates, 8 / 3 = 2, and 8 % 3 = 2.
		assertEquals(2, eval("d/b"));
		assertEquals(2, eval("d%b"));
		// % binds like ×: 2 + (8 % 3) × 4 = 2 + 8 = 10.
		assertEquals(10, eval("a+d%b*c"));

		_calc.setExpression("(a+b)*c");
		// toString fills in the values and works out the parenthesised part, (2 + 3) = 5;
		// toString(true) adds the result after "=", and toString(false) leaves it blank.
		assertEquals("5*4", _calc.toString());
		assertEquals("5*4=20", _calc.toString(true));
		assertEquals("5*4=", _calc.toString(false));

		Calculator.Context copy = ctx.cpy();
		copy.assign("a", 10);
		assertEquals(2, ctx.getValue("a"));
		// The copy sees a = 10, giving (10 + 3) × 4 = 52, and its change does not reach the
		// original.
		assertEquals(52, _calc.evaluate(copy));
		ctx.assign("c", 5);
		assertEquals(4, copy.getValue("c"));
		// Changing c in the original after copying leaves the copy at 4, and the original gives (2
		// + 3) × 5 = 25.
		assertEquals(25, _calc.evaluate());
	}

	@Test
	public void reportsMalformedExpressions()
	{
		_calc.getContext().assign("a", 1);
		_calc.getContext().assign("z", 0);
		// A stray closing parenthesis, an empty expression and a trailing operator all end in
		// EmptyStackException.
		for (String bad : new String[] { "a)", "", "a+" })
		{
			try
			{
				eval(bad);
				fail(bad);
			}
			catch (EmptyStackException expected)
			{
			}
		}
		try
		{
			// An unassigned name throws NullPointerException, and dividing by a name that holds 0
			// throws ArithmeticException.
			eval("a+q");
			fail();
		}
		catch (NullPointerException expected)
		{
		}
		try
		{
			eval("a/z");
			fail();
		}
		catch (ArithmeticException expected)
		{
		}
	}
}
