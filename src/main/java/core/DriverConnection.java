/*
 * The driver's java.sql.Connection: reads the connection string ("Name=value;...", an optional
 * jdbc:redis: prefix, names without regard to case), connects the Redis provider, and makes every
 * JDBC object through RedisJDBCClassFactory.
 */
package core;

import ValvaRio.ConnectionContext;
import ValvaRio.RedisConnection;
import ValvaRio.StringUtil;
import cdata.jdbc.redis.RedisJDBCClassFactory;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.*;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import static java.sql.ResultSet.*;

/**
 * One factory instance serves every connection, and statements, prepared and callable statements
 * and metadata all come from it.
 */
public class DriverConnection implements Connection, ConnectionContext, ParameterContext {
	private static final JDBCClassFactory factory = new RedisJDBCClassFactory();
	/**
	 * Keys are stored lowercased so getProperty ignores case; handles made by the protected
	 * constructor share this same map.
	 */
	private final Hashtable<String, String> properties;
	private final RedisConnection provider;
	/**
	 * Set only by close; a handle made by the protected constructor keeps its own flag, which
	 * starts false.
	 */
	private boolean closed;

	public DriverConnection(String url) throws SQLException {
		properties = new Hashtable<String, String>();
		// Strips the prefix, matched without regard to case; 11 is its length, so
		// "JDBC:Redis:Port=6379" becomes "Port=6379".
		if (url.regionMatches(true, 0, "jdbc:redis:", 0, 11)) {
			url = url.substring(11);
		}
		for (String part : StringUtil.split(url, true, ";")) {
			String[] pair = StringUtil.splitPair(part, "=");
			// Parts that don't split into a name and a value are skipped, and a repeated name
			// keeps its last value: "Port=1;port=2" stores port as 2.
			if (pair.length == 2) {
				properties.put(pair[0].toLowerCase(), pair[1]);
			}
		}
		// The provider gets this connection as its context and reads settings through getProperty,
		// so the map must be complete before the provider is made and connected.
		provider = new RedisConnection(this);
		try {
			provider.connect();
		} catch (Exception e) {
			throw DriverErrors.toSQLException(e);
		}
	}

	/** Another handle on the same connection, sharing its settings and provider. */
	protected DriverConnection(DriverConnection connection) {
		// The same map and provider objects, so the settings and the open server link are shared
		// with the original connection.
		properties = connection.properties;
		provider = connection.provider;
	}

	@Override
	public String getProperty(String name) {
		return properties.get(name.toLowerCase());
	}

	@Override
	public ColumnInfo[] getTableSchema(String catalog, String schema, String table) throws Exception {
		return provider.getColumns(catalog, schema, table, null);
	}

	@Override
	public RedisConnection getProvider() {
		return provider;
	}

	public JDBCClassFactory getFactory() {
		return factory;
	}

	/** Appends the message to the Logfile when Verbosity reaches the level. */
	public void log(String message, int level) {
		String file = getProperty("Logfile");
		// Verbosity goes through StringUtil.parseInt with 0 as the fallback; with Verbosity=3,
		// messages of level 3 or lower are written and level 4 is not. Without a Logfile nothing
		// is written.
		if (!StringUtil.isNullOrEmpty(file) && StringUtil.parseInt(getProperty("Verbosity"), 0) >= level) {
			// The file is opened in append mode and closed for each message; write errors are
			// swallowed, so logging never makes the caller fail.
			try (Writer w = new FileWriter(file, true)) {
				w.write(new Timestamp(new Date().getTime()) + "\t" + message + System.lineSeparator());
			} catch (IOException e) {
			}
		}
	}

	public Statement createStatement() throws SQLException { return createStatement(TYPE_FORWARD_ONLY, CONCUR_READ_ONLY); }
	public Statement createStatement(int a, int b) throws SQLException { return createStatement(a, b, HOLD_CURSORS_OVER_COMMIT); }
	/**
	 * The factory takes concurrency before type: createStatement(TYPE_SCROLL_INSENSITIVE,
	 * CONCUR_READ_ONLY) reaches it as (this, CONCUR_READ_ONLY, TYPE_SCROLL_INSENSITIVE,
	 * HOLD_CURSORS_OVER_COMMIT).
	 */
	public Statement createStatement(int a, int b, int c) throws SQLException { return factory.createStatement(this, b, a, c); }
	public PreparedStatement prepareStatement(String a) throws SQLException { return prepareStatement(a, TYPE_FORWARD_ONLY, CONCUR_READ_ONLY); }
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { return prepareStatement(a, b, c, HOLD_CURSORS_OVER_COMMIT); }
	/**
	 * Here too concurrency c comes before type b, then holdability, with no generated keys last.
	 */
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { return factory.createPreparedStatement(a, this, c, b, d, Statement.NO_GENERATED_KEYS); }
	public PreparedStatement prepareStatement(String a, int b) throws SQLException { return factory.createPreparedStatement(a, this, CONCUR_READ_ONLY, TYPE_FORWARD_ONLY, HOLD_CURSORS_OVER_COMMIT, b); }
	/**
	 * The key column indexes are dropped and the SQL is prepared as a plain statement.
	 */
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { return prepareStatement(a); }
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { return prepareStatement(a); }
	public CallableStatement prepareCall(String a) throws SQLException { return prepareCall(a, TYPE_FORWARD_ONLY, CONCUR_READ_ONLY); }
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException { return prepareCall(a, b, c, HOLD_CURSORS_OVER_COMMIT); }
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { return factory.createCallableStatement(a, this, c, b, d); }
	public DatabaseMetaData getMetaData() throws SQLException { return factory.createDatabaseMetaData(this); }

	public void close() throws SQLException {
		// The connection is marked closed before disconnecting, so a disconnect that throws still
		// leaves isClosed true.
		closed = true;
		try {
			provider.disconnect();
		} catch (Exception e) {
			throw DriverErrors.toSQLException(e);
		}
	}

	public boolean isClosed() { return closed; }
	/**
	 * The timeout is ignored; the answer comes only from the closed flag, with no round trip to
	 * the server.
	 */
	public boolean isValid(int a) { return !closed; }
	/**
	 * unwrap(DriverConnection.class) is how callers reach getProvider; asking for a class this
	 * object isn't an instance of throws ClassCastException.
	 */
	public <T> T unwrap(Class<T> a) { return a.cast(this); }
	public boolean isWrapperFor(Class<?> a) { return a.isInstance(this); }

	/**
	 * Each method from here down does nothing or returns null, zero or false, so transactions,
	 * savepoints, LOBs and client info have no effect.
	 */
	public void abort(Executor a){}
	public void clearWarnings(){}
	public void commit(){}
	public Array createArrayOf(String a,Object[] b){return null;}
	public Blob createBlob(){return null;}
	public Clob createClob(){return null;}
	public NClob createNClob(){return null;}
	public SQLXML createSQLXML(){return null;}
	public Struct createStruct(String a,Object[] b){return null;}
	public boolean getAutoCommit(){return false;}
	public String getCatalog(){return null;}
	public Properties getClientInfo(){return null;}
	public String getClientInfo(String a){return null;}
	public int getHoldability(){return 0;}
	public int getNetworkTimeout(){return 0;}
	public String getSchema(){return null;}
	public int getTransactionIsolation(){return 0;}
	public Map<String, Class<?>> getTypeMap(){return null;}
	public SQLWarning getWarnings(){return null;}
	public boolean isReadOnly(){return false;}
	public String nativeSQL(String a){return null;}
	public void releaseSavepoint(Savepoint a){}
	public void rollback(){}
	public void rollback(Savepoint a){}
	public void setAutoCommit(boolean a){}
	public void setCatalog(String a){}
	public void setClientInfo(Properties a){}
	public void setClientInfo(String a,String b){}
	public void setHoldability(int a){}
	public void setNetworkTimeout(Executor a,int b){}
	public void setReadOnly(boolean a){}
	public Savepoint setSavepoint(){return null;}
	public Savepoint setSavepoint(String a){return null;}
	public void setSchema(String a){}
	public void setTransactionIsolation(int a){}
	public void setTypeMap(Map<String, Class<?>> a){}
}
