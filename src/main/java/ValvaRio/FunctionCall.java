/* A call of a registry function: a range gives its bounds; others are evaluated. */
package ValvaRio;

final class FunctionCall extends SqlExpression {
	private final ExpressionList arguments;
	private final String modifiers;

	FunctionCall(String name, ExpressionList arguments) {
		this(name, null, arguments, null);
	}

	FunctionCall(String name, String alias, ExpressionList arguments) {
		this(name, alias, arguments, null);
	}

	FunctionCall(String name, String alias, ExpressionList arguments, String modifiers) {
		this.name = name;
		this.alias = alias;
		this.arguments = arguments;
		this.modifiers = modifiers;
	}

	ExpressionList getArguments() { return arguments; }

	String getModifiers() { return modifiers; }

	@Override
	public Object evaluate(EvaluationData data, EvaluationDetails details) throws Exception {
		Object function = FunctionDefinition.instance.get(name);
		// A range function's arguments are never evaluated: its start and end come back as a pair,
		// which Comparison reads as start inclusive and end exclusive.
		if (function instanceof RangeFunction range) {
			return new TypedValue[]{range.getStartValue(), range.getEndValue()};
		} else if (function == null) {
			// The lookup upper-cases the name, so an unknown name in any letter case ends here.
			throw QueryErrors.create("Function", "The function '{0}' is not supported.", new Object[]{name});
		}
		Object[] values = new Object[arguments.size()];
		// Arguments are evaluated left to right before the function runs, and a null result is
		// passed on as null.
		for (int i = 0; i < values.length; i++) {
			values[i] = arguments.get(i).evaluate(data, details);
		}
		// The function receives only the context and the values, so the resolved scope has to be
		// set on the context first.
		data.context.setContext(resolve(data));
		return ((FunctionBase) function).evaluate(data.context, values);
	}
}
