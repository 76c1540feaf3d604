/*
 * The logical connection a pooled connection hands out: it shares the physical connection's
 * settings and provider, and its close only tells the pooled connection's listeners.
 */
package core;

import cdata.jdbc.redis.RedisPooledConnection;

import java.sql.Connection;

public class PooledConnectionHandle extends DriverConnection {
	private final RedisPooledConnection pooled;

	public PooledConnectionHandle(Connection physical, RedisPooledConnection pooled) {
		super((DriverConnection) physical);
		this.pooled = pooled;
	}

	@Override
	public void close() {
		pooled.fireConnectionEvent(1, null);
	}
}
