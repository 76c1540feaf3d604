/* A function on the FunctionBase, under the names its subclasses call. */
package ValvaRio;

public abstract class SqlFunction extends FunctionBase {
	protected SqlFunction(String name, int type, int least, int most) {
		super(name, type, least, most);
	}

	protected void checkArguments(Object[] arguments) throws Exception {
		checkParameters(arguments);
	}

	protected boolean isNull(Object value) {
		return value == null;
	}
}
