package com.next.calculator;

import java.util.HashMap;
import java.util.Stack;

/**
 * Evaluates an infix expression by converting it to postfix, building an expression tree and
 * resolving operand names through a Context.
 */
public class Calculator
{
	private Context _ctx = null;
	private String _expression = null;

	/*
	 * CONSTRUCTOR
	 */
	
	public Calculator()
	{
		setContext(new Context());
	}

	private boolean isOperator(String token)
	{
		return token.equals("+") || token.equals("-") || token.equals("*") || token.equals("/") || token.equals("%");
	}

	private String infixToPostFix(String infix)
	{
		// Setup the operators and their precidences
		HashMap<String, String> operators = new HashMap<String, String>();
		operators.put("+", "1");
		operators.put("-", "1");
		operators.put("/", "2");
		operators.put("*", "2");
		operators.put("%", "2");
		// "(" ranks 0, so an operator never pops past an open parenthesis.
		operators.put("(", "0"); // Left parentheses have the lowest precidence
		Stack<String> stack = new Stack<String>();
		String pfExpr = "";

		String expr = infix.trim();
		// Loop through all of the char values
		for (int i = 0; i < expr.length(); i++)
		{
			// Each character is one token. Anything other than + - * / % ( ) is an operand name
			// looked up in the Context.
			String currChar = expr.substring(i, i + 1);

			// Build the Post Fix expression
			if (!isOperator(currChar) && (!currChar.equals("(")) && (!currChar.equals(")")))
			{
				pfExpr += currChar;
			}

			// Push the left Parentheses
			if (currChar.equals("("))
			{
				stack.push(currChar);
			}

			String tempStr;

			// Flush the stack through the right Parentheses
			if (currChar.equals(")"))
			{
				// A ")" without a matching "(" pops an empty stack and throws EmptyStackException.
				tempStr = stack.pop();

				while (!tempStr.equals("("))
				{
					pfExpr += tempStr;
					tempStr = stack.pop();
				}
			}

			// Take care of all of the operators
			if (isOperator(currChar))
			{
				// If the stack in not empty then compare precidences
				if (!stack.isEmpty())
				{
					// Take the top of the stack
					tempStr = stack.pop();

					// Compare the current op to the previous
					int val1 = new Integer(operators.get(tempStr));
					int val2 = new Integer(operators.get(currChar));

					// If the existing op is greater than or the same then add it to the expression
					while (val1 >= val2)
					{
						pfExpr += tempStr;
						// -100 marks that the popped operator was already emitted, so it must not
						// be pushed back.
						val1 = -100;

						// Get the next value on the stack
						if (!stack.isEmpty())
						{
							tempStr = stack.pop();
							val1 = new Integer(operators.get(tempStr));
						}
					}

					// Else put it back on the stack
					if (val1 < val2 && val1 != -100)
					{
						stack.push(tempStr);
					}
				}

				// Always add the current operator to the stack
				stack.push(currChar);

			}
		}

		// All of the data should now be processed
		// So flush the stack
		while (!stack.isEmpty())
		{
			pfExpr += stack.pop();
		}

		return pfExpr;
	}

	private Expression buildTree(String postfix)
	{
		Stack<Expression> stack = new Stack<Expression>();

		for (int i = 0; i < postfix.length(); i++)
		{
			String currChar = postfix.substring(i, i + 1);

			if (!isOperator(currChar))
			{
				Expression terminal = new TerminalExpression(currChar);
				stack.push(terminal);
			}
			else
			{
				// The right operand is popped first because it was pushed last; "ab-" means a - b.
				Expression rightOperand = stack.pop();
				Expression leftOperand = stack.pop();

				Expression nonTerminal = getNonTerminalExpression(currChar, leftOperand, rightOperand);

				stack.push(nonTerminal);
			}
		}

		// Well-formed postfix leaves exactly one tree. An empty expression throws
		// EmptyStackException.
		return stack.pop();
	}

	private NonTerminalExpression getNonTerminalExpression(String operation, Expression leftOperand, Expression rightOperand)
	{
		return operation.trim().equals("+") ? new AddExpression(leftOperand, rightOperand) :
			   operation.trim().equals("-") ? new SubExpression(leftOperand, rightOperand) :
		       operation.trim().equals("/") ? new DivExpression(leftOperand, rightOperand) :
		       operation.trim().equals("*") ? new MulExpression(leftOperand, rightOperand) :
		       operation.trim().equals("%") ? new ModExpression(leftOperand, rightOperand) : null;
	}

	/*
	 * INTERFACE
	 */

	public int evaluate()
	{
		return evaluate(_ctx);
	}

	public int evaluate(Context ctx)
	{
		// The expression is parsed again on every call, so setExpression takes effect on the next
		// evaluate.
		String expression = infixToPostFix(_expression);
		Expression rootExpression = buildTree(expression);

		return rootExpression.evaluate(ctx);
	}

	@Override
	public String toString()
	{
		String expression = infixToPostFix(_expression);
		Expression rootExpression = buildTree(expression);

		// Always uses the stored context, even after evaluate was given another one.
		return rootExpression.toString(_ctx);
	}

	public String toString(boolean result)
	{
		String expression = infixToPostFix(_expression);
		Expression rootExpression = buildTree(expression);

		// With a=2 and b=3, "a+b" gives "2+3=5", or "2+3=" when result is false.
		return rootExpression.toString(_ctx) + "=" + (result ? evaluate() : "");
	}

	/*
	 * SETTER
	 */

	public void setContext(Context ctx)
	{
		_ctx = ctx;
	}

	public void setExpression(String expression)
	{
		_expression = expression;
	}

	/*
	 * GETTER
	 */

	public String getExpression()
	{
		return _expression;
	}

	public Context getContext()
	{
		return _ctx;
	}

	/*
	 * INTERFACES
	 */

	public interface Expression
	{
		public int evaluate(Context ctx);

		public String toString(Context ctx);
	}

	/*
	 * ClASSES : NON TERMINAL EXPRESSION
	 */

	public abstract class NonTerminalExpression implements Expression
	{
		protected Expression _leftOperand = null;
		protected Expression _rightOperand = null;

		public NonTerminalExpression(Expression leftOperand, Expression rightOperand)
		{
			_leftOperand = leftOperand;
			_rightOperand = rightOperand;
		}
	}

	/*
	 * ClASSES : TERMINAL EXPRESSION
	 */

	public class TerminalExpression implements Expression
	{
		/**
		 * The name is resolved at evaluation time, so later assign calls change the result.
		 */
		private String _var;

		public TerminalExpression(String var)
		{
			_var = var;
		}

		@Override
		public int evaluate(Context ctx)
		{
			return ctx.getValue(_var);
		}

		@Override
		public String toString(Context ctx)
		{
			return ctx.getValue(_var) + "";
		}
	}

	/*
	 * CLASSES : ADD EXPRESSION
	 */

	public class AddExpression extends NonTerminalExpression
	{
		public AddExpression(Expression leftOperand, Expression rightOperand)
		{
			super(leftOperand, rightOperand);
		}

		@Override
		public int evaluate(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + _rightOperand.evaluate(ctx);
		}

		@Override
		public String toString(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + "+" + _rightOperand.evaluate(ctx);
		}
	};

	/*
	 * CLASSES : SUB EXPRESSION
	 */

	public class SubExpression extends NonTerminalExpression
	{
		public SubExpression(Expression leftOperand, Expression rightOperand)
		{
			super(leftOperand, rightOperand);
		}

		@Override
		public int evaluate(Context ctx)
		{
			return _leftOperand.evaluate(ctx) - _rightOperand.evaluate(ctx);
		}

		@Override
		public String toString(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + "-" + _rightOperand.evaluate(ctx);
		}
	};

	/*
	 * CLASSES : DIV EXPRESSION
	 */

	public class DivExpression extends NonTerminalExpression
	{
		public DivExpression(Expression leftOperand, Expression rightOperand)
		{
			super(leftOperand, rightOperand);
		}

		@Override
		public int evaluate(Context ctx)
		{
			// Integer division truncates toward zero; a zero divisor throws ArithmeticException.
			return _leftOperand.evaluate(ctx) / _rightOperand.evaluate(ctx);
		}

		@Override
		public String toString(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + "/" + _rightOperand.evaluate(ctx);
		}
	};

	/*
	 * CLASSES : MUL EXPRESSION
	 */

	public class MulExpression extends NonTerminalExpression
	{
		public MulExpression(Expression leftOperand, Expression rightOperand)
		{
			super(leftOperand, rightOperand);
		}

		@Override
		public int evaluate(Context ctx)
		{
			// int overflow wraps without an error.
			return _leftOperand.evaluate(ctx) * _rightOperand.evaluate(ctx);
		}

		@Override
		public String toString(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + "*" + _rightOperand.evaluate(ctx);
		}
	};

	/*
	 * CLASSES : MOD EXPRESSION
	 */

	public class ModExpression extends NonTerminalExpression
	{
		public ModExpression(Expression leftOperand, Expression rightOperand)
		{
			super(leftOperand, rightOperand);
		}

		@Override
		public int evaluate(Context ctx)
		{
			return _leftOperand.evaluate(ctx) % _rightOperand.evaluate(ctx);
		}

		@Override
		public String toString(Context ctx)
		{
			return _leftOperand.evaluate(ctx) + "%" + _rightOperand.evaluate(ctx);
		}
	};

	/*
	 * CLASSES : CONTEXT
	 */

	public class Context
	{
		private HashMap<String, Integer> _varList = null;

		public Context()
		{
			_varList = new HashMap<String, Integer>();
			initialize();
		}

		private void initialize()
		{

		}

		/*
		 * INTERFACE
		 */

		public HashMap<String, Integer> getInternalList()
		{
			// Returns the live map; changes to it change this context.
			return _varList;
		}

		public int size()
		{
			return _varList.size();
		}

		public void assign(String var, int value)
		{
			_varList.put(var, new Integer(value));
		}

		public int getValue(String var)
		{
			Integer objInt = _varList.get(var);
			// An unassigned name gives null here, and intValue then throws NullPointerException.
			return objInt.intValue();
		}

		public void clear()
		{
			_varList.clear();
		}

		public Context cpy()
		{
			Context context = new Context();
			// The copy gets its own map, so a later assign on either context leaves the other
			// unchanged.
			context._varList = new HashMap<String, Integer>(_varList);

			return context;
		}
	}
}
