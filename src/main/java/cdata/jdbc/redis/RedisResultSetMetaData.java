/*
 * Column metadata built by BaseResultSetMetaData from the column array and query info. The
 * package-private constructor limits creation to classes in this package.
 */
package cdata.jdbc.redis;

import core.BaseResultSetMetaData;
import core.ColumnInfo;
import core.DriverConnection;
import core.QueryInfo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class RedisResultSetMetaData extends BaseResultSetMetaData implements ResultSetMetaData {
    RedisResultSetMetaData(DriverConnection connection, ColumnInfo[] columns, QueryInfo queryInfo) throws SQLException {
        super(connection, columns, queryInfo);
    }
}
