/*
 * Reads matching rows from the reader inherited through CursorBase and serves their column values
 * by name. next() scans the buffered records and skips the ones that do not match. On a match it
 * stores the raw row and a name-to-position table built from that row. getValue looks up a
 * column's source name in that table and converts the string at that position to the column's
 * type. Both row and columnIndexes are set only when next() succeeds, so getValue depends on a
 * prior successful next().
 */
package ValvaRio;

import core.ColumnInfo;

import java.util.Hashtable;
import java.util.List;

class ResultCursor extends CursorBase {
	/** Hashtable containing column names and column indexes */
	private Hashtable columnIndexes;

	/**
	 * Constructor of the ResultCursor class.
	 */
	public ResultCursor(long fetchId, DataConnection fetchConnection, QueryStatement fetchTableInfo, List<ColumnInfo> logicalColumnList, ProviderOptions connectionSettings) throws ProviderException {
		super(fetchId, fetchConnection, fetchTableInfo, logicalColumnList, connectionSettings);
	}

	/**
	 * Moves to the next matching row and builds its column index table.
	 * Waits for more data while the request is pending.
	 */
	@Override
	public boolean next() throws Exception {

		boolean result = false;
		
		// Each pass drains the buffered records. If none matched, it fetches the next block of a
		// request already sent, or sends a new request, or waits on lock with the value 20 before
		// polling again. The loop ends only on a match or when fetchNext reports nothing more.
		while (!result) {
			poll();

			while(!reader.atEnd()) {
				if (reader.isMatch()) {
					result = true;
					row = reader.readRow();					
				    columnIndexes = reader.indexColumns(row);
				    break;
				}
				reader.skip();
			}
			if (!result) {
				if (requested) {
					if (!fetchNext()) {
						break;
					}
				} else {
					if (requestMore()) {
						requested = true;
					} else {
						synchronized (lock) {
							Utils.waitOn(lock, 20);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Gets the value of the field specified by columnIndex.
	 */
	@Override
	public Object getValue(int colIndex, int sourceColIndex) throws Exception {
		if (columns[colIndex].isRawValue()) {
			return reader.currentValue();
		}

		String columnName = columns[colIndex].getName();
		// SourceColumnName, when present, replaces the column's own name as the key into
		// columnIndexes.
		String sourceColumnName = columns[colIndex].getProperty("SourceColumnName");
		if (sourceColumnName == null) {
			sourceColumnName = columnName;
		}

		String value;
		int foundColumnIndex;

		if (columnIndexes.containsKey(sourceColumnName)) {
			foundColumnIndex = (Integer) columnIndexes.get(sourceColumnName);
			// A score column uses the name's position plus one, and only record type 5 carries it;
			// any other record type gives null.
			if (Utils.toBoolean(columns[colIndex].getProperty("IsScore"), false)) {
				// the score is only present for record type 5 and sits in the next column
				if (TypeCodes.ZSET == reader.getRecordType()) {
					foundColumnIndex++;
					value = row[foundColumnIndex];
					return ValueConverter.convert(columns[colIndex].getType(), value);
				} else {
					return null;
				}
			} else {
				value = row[foundColumnIndex];

				return  ValueConverter.convert(columns[colIndex].getType(), value);
			}
		} else {
			return null;
		}
	}
}
