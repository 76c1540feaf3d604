/*
 * The parsed command line: each name (without regard to case) with its value, empty for a flag.
 */
package core;

import java.util.Map;
import java.util.TreeMap;

public class ParsedArguments {
	private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	void put(String name, String value) { values.put(name, value); }

	public boolean has(String key) { return values.containsKey(key); }

	/** The arguments as a connection string: Name=value;... */
	String toConnectionString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
		}
		return sb.toString();
	}
}
