/*
 * A forward-only, read-only result set over a QueryResult: its values by column index or by
 * column label (without regard to case), converted by the usual getters.
 */
package core;

import ValvaRio.Utils;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * Serves one row at a time from the QueryResult through next; all typed getters read through
 * getObject and convert, and the label forms resolve the column with findColumn first.
 */
public class BaseResultSet implements ResultSet {
	protected final QueryResult result;
	protected final DriverConnection conn;
	/**
	 * The value read by the latest getObject, so wasNull reflects whichever getter ran last, typed
	 * or not.
	 */
	private Object last;
	/**
	 * Set by close and reported by isClosed.
	 */
	private boolean closed;

	public BaseResultSet(QueryResult rs, DriverConnection connection) throws SQLException {
		result = rs;
		conn = connection;
	}

	public boolean next() throws SQLException {
		try {
			// Any exception from the QueryResult while advancing becomes an SQLException.
			return result.next();
		} catch (Exception e) {
			throw DriverErrors.toSQLException(e);
		}
	}

	public Object getObject(int a) throws SQLException {
		try {
			// The 1-based JDBC index becomes 0-based and is passed as both arguments of getValue,
			// so column 1 reads (0, 0); the value is stored in last before it is returned.
			return last = result.getValue(a - 1, a - 1);
		} catch (Exception e) {
			throw DriverErrors.toSQLException(e);
		}
	}

	/**
	 * A linear scan compared without regard to case that returns the 1-based index of the first
	 * match: for columns ID and Name, "name" gives 2, and with two columns of the same name the
	 * first wins.
	 */
	public int findColumn(String a) throws SQLException {
		ColumnInfo[] columns = result.getColumns();
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].getName().equalsIgnoreCase(a)) {
				return i + 1;
			}
		}
		// An unknown label ends in the error from DriverErrors.create rather than in an index of 0
		// or -1.
		throw DriverErrors.create("The column '" + a + "' does not exist.");
	}

	/**
	 * Turns any value into a BigDecimal for the primitive getters: null becomes zero, a BigDecimal
	 * is kept, and anything else is parsed from its trimmed text, so " 42 " gives 42 and "4.2E1"
	 * gives 42.
	 */
	private BigDecimal number(int index) throws SQLException {
		Object value = getObject(index);
		try {
			return value == null ? BigDecimal.ZERO : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw DriverErrors.create("The value '" + value + "' is not a number.");
		}
	}

	public Timestamp getTimestamp(int a) throws SQLException {
		Object value = getObject(a);
		// A Timestamp is tested before java.util.Date because it is itself a java.util.Date and
		// needs no copy; null passes through.
		if (value == null || value instanceof Timestamp) {
			return (Timestamp) value;
		}
		// Other java.util.Date values, java.sql.Date among them, are copied by their millisecond
		// time.
		if (value instanceof java.util.Date) {
			return new Timestamp(((java.util.Date) value).getTime());
		}
		try {
			String text = value.toString().trim();
			// Text longer than ten characters must be in the yyyy-mm-dd hh:mm:ss[.f...] form of
			// Timestamp.valueOf, and ten or fewer must be a yyyy-mm-dd date, which becomes
			// midnight in the default time zone; both parse methods throw IllegalArgumentException
			// on other text, caught below.
			return text.length() > 10 ? Timestamp.valueOf(text) : new Timestamp(Date.valueOf(text).getTime());
		} catch (IllegalArgumentException e) {
			throw DriverErrors.create("The value '" + value + "' is not a date.");
		}
	}

	public void close() throws SQLException {
		// The flag is set before the underlying close, so isClosed answers true even when that
		// close throws.
		closed = true;
		try {
			result.close();
		} catch (Exception e) {
			throw DriverErrors.toSQLException(e);
		}
	}

	/**
	 * Numbers and dates come back in their toString form; only null yields null.
	 */
	public String getString(int a) throws SQLException { Object v = getObject(a); return v == null ? null : v.toString(); }
	public boolean getBoolean(int a) throws SQLException { return Utils.toBoolean(getObject(a), false); }
	/**
	 * The narrowing getters discard any fraction and keep only the low-order bits, so 3.9 gives 3
	 * for getInt and 300 gives 44 for getByte; SQL NULL gives 0, and wasNull tells the two apart.
	 */
	public byte getByte(int a) throws SQLException { return number(a).byteValue(); }
	public short getShort(int a) throws SQLException { return number(a).shortValue(); }
	public int getInt(int a) throws SQLException { return number(a).intValue(); }
	public long getLong(int a) throws SQLException { return number(a).longValue(); }
	/**
	 * Float and double take the nearest value, so numbers beyond their range become infinity.
	 */
	public float getFloat(int a) throws SQLException { return number(a).floatValue(); }
	public double getDouble(int a) throws SQLException { return number(a).doubleValue(); }
	/**
	 * The null check keeps SQL NULL as null here, unlike the primitive getters; the column is read
	 * twice, and the second read sets last.
	 */
	public BigDecimal getBigDecimal(int a) throws SQLException { return getObject(a) == null ? null : number(a); }
	/**
	 * Date and Time are built from the timestamp's milliseconds without truncation, so a Time
	 * still carries the date and a Date the time of day inside its value.
	 */
	public Date getDate(int a) throws SQLException { Timestamp t = getTimestamp(a); return t == null ? null : new Date(t.getTime()); }
	public Time getTime(int a) throws SQLException { Timestamp t = getTimestamp(a); return t == null ? null : new Time(t.getTime()); }
	/**
	 * Each label getter runs findColumn again, so reading many labels in a loop repeats the scan
	 * every time.
	 */
	public String getString(String a) throws SQLException { return getString(findColumn(a)); }
	public boolean getBoolean(String a) throws SQLException { return getBoolean(findColumn(a)); }
	public byte getByte(String a) throws SQLException { return getByte(findColumn(a)); }
	public short getShort(String a) throws SQLException { return getShort(findColumn(a)); }
	public int getInt(String a) throws SQLException { return getInt(findColumn(a)); }
	public long getLong(String a) throws SQLException { return getLong(findColumn(a)); }
	public float getFloat(String a) throws SQLException { return getFloat(findColumn(a)); }
	public double getDouble(String a) throws SQLException { return getDouble(findColumn(a)); }
	public BigDecimal getBigDecimal(String a) throws SQLException { return getBigDecimal(findColumn(a)); }
	public Date getDate(String a) throws SQLException { return getDate(findColumn(a)); }
	public Time getTime(String a) throws SQLException { return getTime(findColumn(a)); }
	public Timestamp getTimestamp(String a) throws SQLException { return getTimestamp(findColumn(a)); }
	public Object getObject(String a) throws SQLException { return getObject(findColumn(a)); }
	/**
	 * Before any getter has run, last is null, so this answers true.
	 */
	public boolean wasNull() { return last == null; }
	/**
	 * Built by the connection's factory from the result's columns, with null for the query
	 * information.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { return conn.getFactory().createResultSetMetaData(conn, result.getColumns(), null); }
	public boolean isClosed() { return closed; }
	/**
	 * Only next moves the cursor; the positioning methods below answer false or return without
	 * effect.
	 */
	public int getType() { return TYPE_FORWARD_ONLY; }
	public int getConcurrency() { return CONCUR_READ_ONLY; }
	public <T> T unwrap(Class<T> a) { return a.cast(this); }
	public boolean isWrapperFor(Class<?> a) { return a.isInstance(this); }

	/**
	 * Navigation, update and stream methods in this block neither throw nor act: they return
	 * false, null or 0, or return without effect.
	 */
	public boolean absolute(int a){return false;}
	public void afterLast(){}
	public void beforeFirst(){}
	public void cancelRowUpdates(){}
	public void clearWarnings(){}
	public void deleteRow(){}
	public boolean first(){return false;}
	public Array getArray(String a){return null;}
	public Array getArray(int a){return null;}
	public InputStream getAsciiStream(String a){return null;}
	public InputStream getAsciiStream(int a){return null;}
	/**
	 * The forms with a scale return null and do not read the column.
	 */
	public BigDecimal getBigDecimal(String a,int b){return null;}
	public BigDecimal getBigDecimal(int a,int b){return null;}
	public InputStream getBinaryStream(String a){return null;}
	public InputStream getBinaryStream(int a){return null;}
	public Blob getBlob(String a){return null;}
	public Blob getBlob(int a){return null;}
	public byte[] getBytes(String a){return null;}
	public byte[] getBytes(int a){return null;}
	public Reader getCharacterStream(String a){return null;}
	public Reader getCharacterStream(int a){return null;}
	public Clob getClob(String a){return null;}
	public Clob getClob(int a){return null;}
	public String getCursorName(){return null;}
	/**
	 * The Calendar forms return null without reading the column, unlike the getters without a
	 * calendar.
	 */
	public Date getDate(String a,Calendar b){return null;}
	public Date getDate(int a,Calendar b){return null;}
	public int getFetchDirection(){return 0;}
	public int getFetchSize(){return 0;}
	public int getHoldability(){return 0;}
	public Reader getNCharacterStream(String a){return null;}
	public Reader getNCharacterStream(int a){return null;}
	public NClob getNClob(String a){return null;}
	public NClob getNClob(int a){return null;}
	public String getNString(String a){return null;}
	public String getNString(int a){return null;}
	/**
	 * The getObject forms with a class or a type map return null without reading the column, so
	 * they also leave last unchanged.
	 */
	public <T> T getObject(String a,Class<T> b){return null;}
	public Object getObject(String a,Map<String, Class<?>> b){return null;}
	public <T> T getObject(int a,Class<T> b){return null;}
	public Object getObject(int a,Map<String, Class<?>> b){return null;}
	public Ref getRef(String a){return null;}
	public Ref getRef(int a){return null;}
	public int getRow(){return 0;}
	public RowId getRowId(String a){return null;}
	public RowId getRowId(int a){return null;}
	public SQLXML getSQLXML(String a){return null;}
	public SQLXML getSQLXML(int a){return null;}
	public Statement getStatement(){return null;}
	public Time getTime(String a,Calendar b){return null;}
	public Time getTime(int a,Calendar b){return null;}
	public Timestamp getTimestamp(String a,Calendar b){return null;}
	public Timestamp getTimestamp(int a,Calendar b){return null;}
	public URL getURL(String a){return null;}
	public URL getURL(int a){return null;}
	public InputStream getUnicodeStream(String a){return null;}
	public InputStream getUnicodeStream(int a){return null;}
	public SQLWarning getWarnings(){return null;}
	public void insertRow(){}
	public boolean isAfterLast(){return false;}
	public boolean isBeforeFirst(){return false;}
	public boolean isFirst(){return false;}
	public boolean isLast(){return false;}
	public boolean last(){return false;}
	public void moveToCurrentRow(){}
	public void moveToInsertRow(){}
	public boolean previous(){return false;}
	public void refreshRow(){}
	public boolean relative(int a){return false;}
	public boolean rowDeleted(){return false;}
	public boolean rowInserted(){return false;}
	public boolean rowUpdated(){return false;}
	public void setFetchDirection(int a){}
	public void setFetchSize(int a){}
	/**
	 * Update methods do nothing, in line with the read-only concurrency reported above.
	 */
	public void updateArray(String a,Array b){}
	public void updateArray(int a,Array b){}
	public void updateAsciiStream(String a,InputStream b){}
	public void updateAsciiStream(String a,InputStream b,int c){}
	public void updateAsciiStream(String a,InputStream b,long c){}
	public void updateAsciiStream(int a,InputStream b){}
	public void updateAsciiStream(int a,InputStream b,int c){}
	public void updateAsciiStream(int a,InputStream b,long c){}
	public void updateBigDecimal(String a,BigDecimal b){}
	public void updateBigDecimal(int a,BigDecimal b){}
	public void updateBinaryStream(String a,InputStream b){}
	public void updateBinaryStream(String a,InputStream b,int c){}
	public void updateBinaryStream(String a,InputStream b,long c){}
	public void updateBinaryStream(int a,InputStream b){}
	public void updateBinaryStream(int a,InputStream b,int c){}
	public void updateBinaryStream(int a,InputStream b,long c){}
	public void updateBlob(String a,Blob b){}
	public void updateBlob(String a,InputStream b){}
	public void updateBlob(String a,InputStream b,long c){}
	public void updateBlob(int a,Blob b){}
	public void updateBlob(int a,InputStream b){}
	public void updateBlob(int a,InputStream b,long c){}
	public void updateBoolean(String a,boolean b){}
	public void updateBoolean(int a,boolean b){}
	public void updateByte(String a,byte b){}
	public void updateByte(int a,byte b){}
	public void updateBytes(String a,byte[] b){}
	public void updateBytes(int a,byte[] b){}
	public void updateCharacterStream(String a,Reader b){}
	public void updateCharacterStream(String a,Reader b,int c){}
	public void updateCharacterStream(String a,Reader b,long c){}
	public void updateCharacterStream(int a,Reader b){}
	public void updateCharacterStream(int a,Reader b,int c){}
	public void updateCharacterStream(int a,Reader b,long c){}
	public void updateClob(String a,Clob b){}
	public void updateClob(String a,Reader b){}
	public void updateClob(String a,Reader b,long c){}
	public void updateClob(int a,Clob b){}
	public void updateClob(int a,Reader b){}
	public void updateClob(int a,Reader b,long c){}
	public void updateDate(String a,Date b){}
	public void updateDate(int a,Date b){}
	public void updateDouble(String a,double b){}
	public void updateDouble(int a,double b){}
	public void updateFloat(String a,float b){}
	public void updateFloat(int a,float b){}
	public void updateInt(String a,int b){}
	public void updateInt(int a,int b){}
	public void updateLong(String a,long b){}
	public void updateLong(int a,long b){}
	public void updateNCharacterStream(String a,Reader b){}
	public void updateNCharacterStream(String a,Reader b,long c){}
	public void updateNCharacterStream(int a,Reader b){}
	public void updateNCharacterStream(int a,Reader b,long c){}
	public void updateNClob(String a,NClob b){}
	public void updateNClob(String a,Reader b){}
	public void updateNClob(String a,Reader b,long c){}
	public void updateNClob(int a,NClob b){}
	public void updateNClob(int a,Reader b){}
	public void updateNClob(int a,Reader b,long c){}
	public void updateNString(String a,String b){}
	public void updateNString(int a,String b){}
	public void updateNull(String a){}
	public void updateNull(int a){}
	public void updateObject(String a,Object b){}
	public void updateObject(String a,Object b,int c){}
	public void updateObject(int a,Object b){}
	public void updateObject(int a,Object b,int c){}
	public void updateRef(String a,Ref b){}
	public void updateRef(int a,Ref b){}
	public void updateRow(){}
	public void updateRowId(String a,RowId b){}
	public void updateRowId(int a,RowId b){}
	public void updateSQLXML(String a,SQLXML b){}
	public void updateSQLXML(int a,SQLXML b){}
	public void updateShort(String a,short b){}
	public void updateShort(int a,short b){}
	public void updateString(String a,String b){}
	public void updateString(int a,String b){}
	public void updateTime(String a,Time b){}
	public void updateTime(int a,Time b){}
	public void updateTimestamp(String a,Timestamp b){}
	public void updateTimestamp(int a,Timestamp b){}
}
