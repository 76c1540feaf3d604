/*
 * The result of one statement: its columns and rows, read forward with next and getValue, or an
 * update count for statements that return no rows. Cursors that read their rows lazily extend it
 * and override next and getValue.
 */
package core;

import java.util.List;

public class QueryResult {
	protected ColumnInfo[] columns = new ColumnInfo[0];
	protected List<Object[]> rows;
	protected int position = -1;
	protected int updateCount = -1;

	protected QueryResult() {
	}

	public QueryResult(ColumnInfo[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public QueryResult(int updateCount) {
		this.updateCount = updateCount;
	}

	public ColumnInfo[] getColumns() { return columns; }

	public int getUpdateCount() { return updateCount; }

	public boolean next() throws Exception {
		return rows != null && ++position < rows.size();
	}

	/** Gets the value of a column of the current row; sourceColIndex is the column's index in the source. */
	public Object getValue(int colIndex, int sourceColIndex) throws Exception {
		return rows.get(position)[colIndex];
	}

	public void close() throws Exception {
	}
}
