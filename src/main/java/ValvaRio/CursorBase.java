/*
 * Base of the cursors over a table's records: fetchNext adds the DataConnection's next page.
 */
package ValvaRio;

import core.ColumnInfo;
import core.QueryResult;

import java.util.*;

abstract class CursorBase extends QueryResult {
	protected final Records reader;
	protected String[] row;
	protected final Object lock = new Object();
	protected boolean requested;
	private final DataConnection connection;

	protected CursorBase(long fetchId, DataConnection fetchConnection, QueryStatement fetchTableInfo, List<ColumnInfo> logicalColumnList, ProviderOptions connectionSettings) {
		this.connection = fetchConnection;
		this.columns = logicalColumnList.toArray(new ColumnInfo[0]);
		this.reader = new Records(connectionSettings);
	}

	/**
	 * An empty page still drops the records already read and rewinds position, but adds nothing.
	 */
	protected void poll() { reader.add(Collections.emptyList()); }

	protected boolean requestMore() { return true; }

	protected boolean fetchNext() throws Exception {
		// A null page means there are no more records; the reader is then left unchanged and false
		// is returned.
		List<String[]> page = connection.fetchPage();
		if (page != null) {
			reader.add(page);
		}
		return page != null;
	}

	static class Records {
		private final ArrayList<String[]> records = new ArrayList<>();
		private final ProviderOptions options;
		private int position;
		private String[] current;

		Records(ProviderOptions options) { this.options = options; }

		void add(List<String[]> page) {
			// Drops the records already read: with five records at position 3, the two unread ones
			// move to index 0, and the page follows them.
			records.subList(0, position).clear();
			position = 0;
			records.addAll(page);
		}

		boolean atEnd() { return position >= records.size(); }

		/**
		 * Needs a record at position with at least four fields; its field 3 decides the match.
		 */
		boolean isMatch() { return !options.ignores(records.get(position)[3]); }

		String[] readRow() { return current = records.get(position++); }

		void skip() { position++; }

		Object currentValue() { return current; }

		int getRecordType() { return TypeCodes.fromName(current[3]); }

		// each column name to the position of its value
		Hashtable indexColumns(String[] record) {
			Hashtable<String, Integer> indexes = new Hashtable<>();
			// Names sit at even positions: {a, 1, b, 2} maps a to 1 and b to 3. An unpaired last
			// name is skipped, and a repeated name keeps its last position.
			for (int i = 0; i + 1 < record.length; i += 2) {
				indexes.put(record[i], i + 1);
			}
			return indexes;
		}
	}
}
