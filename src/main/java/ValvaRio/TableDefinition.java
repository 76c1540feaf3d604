/*
 * A table of DefineTables or of a schema file: its name and its keys' pattern.
 */
package ValvaRio;

class TableDefinition {
	public final String name, keyPattern;

	public TableDefinition(String name, String keyPattern) {
		this.name = name;
		this.keyPattern = keyPattern;
	}
}
