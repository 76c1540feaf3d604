/*
 * IgnoreTypes, and IgnoreTypeErrors: type codes whose WRONGTYPE errors pass ("*", empty: all).
 */
package ValvaRio;

import java.util.stream.IntStream;

class ProviderOptions {
	public String ignoreTypes;
	public int[] ignoredTypeErrors;

	boolean ignores(String type) {
		return ignoreTypes != null && StringUtil.containsString(StringUtil.split(ignoreTypes, true, ","), type, true);
	}

	/**
	 * Only errors whose message starts with WRONGTYPE qualify. A null array passes none, an empty
	 * one passes every type code, and otherwise the code must be listed.
	 */
	boolean ignoresTypeError(int typeCode, Exception error) {
		return ignoredTypeErrors != null && String.valueOf(error.getMessage()).startsWith("WRONGTYPE")
				&& (ignoredTypeErrors.length == 0 || IntStream.of(ignoredTypeErrors).anyMatch(code -> code == typeCode));
	}
}
