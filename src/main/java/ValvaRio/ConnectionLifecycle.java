/*
 * Declares what a connection supports over its life: opening, checking and closing it, controlling
 * transactions, handing out a batch processor, and being told of errors, which tryRecover answers
 * with a boolean.
 */
package ValvaRio;

public interface ConnectionLifecycle {
	boolean isAlive() throws Exception;

	void setAutoCommit(boolean autoCommit) throws Exception;

	void commit() throws Exception;

	void rollback() throws Exception;

	void setIsolationLevel(int level) throws Exception;

	void beginTransaction() throws Exception;

	void testConnection() throws Exception;

	void connect() throws Exception;

	void disconnect() throws Exception;

	BatchProcessor getBatchProcessor() throws Exception;

	boolean tryRecover(Exception error);

	void onError(Exception error);
}
