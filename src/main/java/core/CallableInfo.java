/*
 * The parameters of a procedure call.
 */
package core;

import java.util.List;

public class CallableInfo {
	private final List<QueryParameter> parameters;

	public CallableInfo(List<QueryParameter> parameters) {
		this.parameters = parameters;
	}

	public List<QueryParameter> getParameters() { return parameters; }
}
