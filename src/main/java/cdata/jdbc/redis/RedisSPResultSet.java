/*
 * Result set over a QueryResult that takes all behaviour from BaseSPResultSet instead of
 * BaseResultSet.
 */
package cdata.jdbc.redis;

import core.BaseSPResultSet;
import core.DriverConnection;
import core.QueryResult;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RedisSPResultSet extends BaseSPResultSet implements ResultSet {
    RedisSPResultSet(QueryResult rs, DriverConnection connection) throws SQLException {
        super(rs, connection);
    }
}
