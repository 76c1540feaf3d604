/* A function whose value is a range of dates, from the start up to the end. */
package ValvaRio;

abstract class RangeFunction {
	protected final FunctionDefinition definition;

	RangeFunction(FunctionDefinition definition) {
		this.definition = definition;
	}

	public abstract String getName();

	public abstract TypedValue getStartValue();

	public abstract TypedValue getEndValue();
}
