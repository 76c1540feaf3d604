/*
 * The columns of a result: names, java.sql.Types codes and their names, sizes and tables.
 */
package core;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Every answer comes from the ColumnInfo array given at construction; indexes are 1-based, so a =
 * 1 reads columns[0], and 0 or a value past the count throws ArrayIndexOutOfBoundsException.
 */
public class BaseResultSetMetaData implements ResultSetMetaData {
	private final ColumnInfo[] columns;

	public BaseResultSetMetaData(DriverConnection connection, ColumnInfo[] columns, QueryInfo queryInfo) throws SQLException {
		this.columns = columns;
	}

	public int getColumnCount() { return columns.length; }
	/**
	 * Label and name are the same value, because the result holds no separate alias.
	 */
	public String getColumnLabel(int a) { return columns[a - 1].getName(); }
	public String getColumnName(int a) { return columns[a - 1].getName(); }
	public int getColumnType(int a) { return columns[a - 1].getType(); }
	/**
	 * Codes map through JDBCType, so 4 gives "INTEGER"; an unknown code throws
	 * IllegalArgumentException.
	 */
	public String getColumnTypeName(int a) { return JDBCType.valueOf(getColumnType(a)).getName(); }
	/**
	 * Display size and precision both return the column's size, such as 255 for the text columns
	 * and 10 for the integer columns of a metadata listing.
	 */
	public int getColumnDisplaySize(int a) { return columns[a - 1].getSize(); }
	public int getPrecision(int a) { return columns[a - 1].getSize(); }
	public String getTableName(int a) { return columns[a - 1].getTable(); }
	/**
	 * Every column is reported nullable and read-only, while isWritable and isDefinitelyWritable
	 * answer false.
	 */
	public int isNullable(int a) { return columnNullable; }
	public boolean isReadOnly(int a) { return true; }
	public <T> T unwrap(Class<T> a) { return a.cast(this); }
	public boolean isWrapperFor(Class<?> a) { return a.isInstance(this); }

	public String getCatalogName(int a){return null;}
	public String getColumnClassName(int a){return null;}
	public int getScale(int a){return 0;}
	public String getSchemaName(int a){return null;}
	public boolean isAutoIncrement(int a){return false;}
	public boolean isCaseSensitive(int a){return false;}
	public boolean isCurrency(int a){return false;}
	public boolean isDefinitelyWritable(int a){return false;}
	public boolean isSearchable(int a){return false;}
	public boolean isSigned(int a){return false;}
	public boolean isWritable(int a){return false;}
}
