/* The registry of the SQL functions by name, and their value converter. */
package ValvaRio;

import java.sql.Types;
import java.util.Hashtable;

final class FunctionDefinition {
	static final FunctionDefinition instance = new FunctionDefinition();
	/**
	 * Keys are the names as each function reports them, but get upper-cases its argument, so a
	 * name stored with lower-case letters is never found.
	 */
	private final Hashtable<String, Object> functions = new Hashtable<>();

	private FunctionDefinition() {
		FunctionBase len = new FunctionBase("LEN", Types.INTEGER, 1, 1) {
			@Override
			public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception {
				checkParameters(parameters);
				return parameters[0] == null ? null : (Object) parameters[0].toString().length();
			}
		};
		for (FunctionBase function : new FunctionBase[]{new RandFunction(), new SpaceFunction(), new ToDaysFunction(), new LastDayOfQuarterFunction(), len}) {
			// A later function with the same name replaces the earlier one.
			functions.put(function.getName(), function);
		}
		RangeFunction range = new ThisQuarterFunction(this);
		// Kept as a RangeFunction, so FunctionCall returns its bounds instead of calling it.
		functions.put(range.getName(), range);
	}

	/** A FunctionBase, a RangeFunction or null. */
	Object get(String name) {
		return functions.get(name.toUpperCase());
	}

	FunctionBase.Converter getValueConverter() { return FunctionBase.converter; }
}
