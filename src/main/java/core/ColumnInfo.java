/*
 * Describes one column of a table or a result: its name, java.sql.Types code, size and table, plus
 * named properties such as SourceColumnName and IsScore.
 */
package core;

import java.util.Hashtable;

public class ColumnInfo {
	private final String name;
	private final int type;
	private final int size;
	private String table;
	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	public ColumnInfo(String name, int type, int size) {
		this.name = name;
		this.type = type;
		this.size = size;
	}

	public String getName() { return name; }

	public int getType() { return type; }

	public int getSize() { return size; }

	public String getTable() { return table; }

	public void setTable(String table) { this.table = table; }

	/** No column of this driver stands for the whole record. */
	public boolean isRawValue() { return false; }

	public String getProperty(String name) { return properties.get(name); }

	public ColumnInfo setProperty(String name, String value) {
		properties.put(name, value);
		return this;
	}
}
