/*
 * Tests a connection string: opens a connection through the driver and asks its provider to test it.
 */
package core;

import cdata.jdbc.redis.RedisDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public class TestCommand {
	/** The outcome on success; a failure throws the provider's error. */
	public String run(String connectionString) throws Exception {
		try (Connection conn = new RedisDataSource(connectionString).getConnection()) {
			conn.unwrap(DriverConnection.class).getProvider().testConnection();
		} catch (SQLException e) {
			// the connection connects when it opens: a server that can't be reached fails there
			throw new Exception("Test connection failed, error: " + e.getMessage(), e);
		}
		return "Connection tested successfully.";
	}
}
