/* The SQL engine's errors: the message's {0}, {1}, ... take the arguments. */
package ValvaRio;

import java.util.Arrays;

class QueryErrors {
	static CoreException create(String component, String message, Object[] args) {
		return new CoreException(component, StringUtil.format(message, Arrays.stream(args).map(String::valueOf).toArray(String[]::new)));
	}
}
