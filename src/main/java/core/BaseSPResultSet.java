/*
 * The result set of a stored procedure call.
 */
package core;

import java.sql.SQLException;

public class BaseSPResultSet extends BaseResultSet {
	public BaseSPResultSet(QueryResult rs, DriverConnection connection) throws SQLException {
		super(rs, connection);
	}
}
