/* The current row of a query's input: its columns and their values. */
package ValvaRio;

import core.ColumnInfo;

final class Scope extends InputMetadata {
	final Object[] values;

	Scope(ColumnInfo[] columns, Object[] values) {
		super(columns);
		this.values = values;
	}

	Object get(String name) throws Exception {
		return values[indexOf(name)];
	}
}
