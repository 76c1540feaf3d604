/*
 * The columns of the table a statement reads or writes.
 */
package ValvaRio;

import core.ColumnInfo;

class TableDescriptor {
	final ColumnInfo[] columns;

	TableDescriptor(ColumnInfo[] columns) {
		this.columns = columns;
	}
}
