/*
 * Result set over a QueryResult that takes all behaviour from BaseResultSet. Its constructor is
 * package-private.
 */
package cdata.jdbc.redis;

import core.BaseResultSet;
import core.DriverConnection;
import core.QueryResult;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RedisResultSet extends BaseResultSet implements ResultSet {
    RedisResultSet(QueryResult rs, DriverConnection connection) throws SQLException {
        super(rs, connection);
    }
}
