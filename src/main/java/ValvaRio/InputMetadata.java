/* The columns of a query's input. */
package ValvaRio;

import core.ColumnInfo;

class InputMetadata {
	final ColumnInfo[] columns;

	InputMetadata(ColumnInfo[] columns) {
		this.columns = columns;
	}

	/**
	 * Returns the first column whose name matches under Utils.namesEqual; a name matching none
	 * throws a Query error instead of returning -1.
	 */
	int indexOf(String name) throws Exception {
		for (int i = 0; i < columns.length; i++) {
			if (Utils.namesEqual(columns[i].getName(), name)) {
				return i;
			}
		}
		throw QueryErrors.create("Query", "The column '{0}' does not exist.", new Object[]{name});
	}
}
