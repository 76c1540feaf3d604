package ValvaRio;

import core.ColumnInfo;

/**
 * What a provider needs of the connection that owns it: its settings, its table schemas and the
 * provider itself.
 */
public interface ConnectionContext {
	/** Gets a connection property by name, without regard to case; null when it is not set. */
	String getProperty(String name);

	ColumnInfo[] getTableSchema(String catalog, String schema, String table) throws Exception;

	RedisConnection getProvider();
}
