/*
 * A statement the provider prepared: its parsed query and the query's timeout.
 */
package ValvaRio;

class RedisStatement implements DriverStatement {
	private final ParsedQuery query;

	public RedisStatement(ConnectionContext context, ParsedQuery query) {
		this.query = query;
	}

	public ParsedQuery getQuery() { return query; }

	public int getQueryTimeout() { return query.getQueryTimeout(); }
}
