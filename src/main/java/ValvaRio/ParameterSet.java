package ValvaRio;

/**
 * The values bound to a statement's parameters, in order, for one run of a batch.
 */
public class ParameterSet {
	private final Object[] values;

	public ParameterSet(Object[] values) {
		this.values = values;
	}

	public Object[] getValues() { return values; }
}
