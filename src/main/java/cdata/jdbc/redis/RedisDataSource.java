/*
 * A data source of connections to Redis made from one connection string.
 */
package cdata.jdbc.redis;

import core.DriverConnection;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Each getConnection call opens a new DriverConnection from the stored string, and nothing is
 * cached between calls.
 */
public class RedisDataSource implements DataSource {
    private final String url;

    public RedisDataSource(String url) {
        this.url = url;
    }

    public Connection getConnection() throws SQLException { return new DriverConnection(url); }
    /**
     * Appends both values as properties, so url "Server=h" with "u" and "p" becomes
     * "Server=h;User=u;Password=p"; the values are inserted as given, with no quoting.
     */
    public Connection getConnection(String a, String b) throws SQLException { return new DriverConnection(url + ";User=" + a + ";Password=" + b); }

    /**
     * Log writer and login timeout are not stored: the getters answer null or 0 and the setters
     * ignore their argument.
     */
    public PrintWriter getLogWriter(){return null;}
    public int getLoginTimeout(){return 0;}
    public Logger getParentLogger(){return null;}
    public boolean isWrapperFor(Class<?> a){return false;}
    public void setLogWriter(PrintWriter a){}
    public void setLoginTimeout(int a){}
    public <T> T unwrap(Class<T> a){return null;}
}
