/*
 * A data source of pooled connections, each over a new physical connection.
 */
package cdata.jdbc.redis;

import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * Hands a pool manager a RedisPooledConnection around a new connection from the inherited
 * getConnection methods, so no physical connection is reused here.
 */
public class RedisConnectionPoolDataSource extends RedisDataSource implements ConnectionPoolDataSource {
    public RedisConnectionPoolDataSource(String url) {
        super(url);
    }

    public PooledConnection getPooledConnection() throws SQLException { return new RedisPooledConnection(getConnection()); }
    /**
     * The two strings go on as user and password to RedisDataSource.getConnection.
     */
    public PooledConnection getPooledConnection(String a, String b) throws SQLException { return new RedisPooledConnection(getConnection(a, b)); }
}
