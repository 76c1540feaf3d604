/*
 * An entry of a schema file, or a file of the list: attributes by name, without regard to case.
 */
package ValvaRio;

import java.util.Hashtable;

class SchemaEntry {
	private final Hashtable<String, String> attributes = new Hashtable<>();

	SchemaEntry setAttribute(String name, String value) {
		attributes.put(name.toLowerCase(), value);
		return this;
	}

	public String getAttribute(String name) { return attributes.get(name.toLowerCase()); }
}
