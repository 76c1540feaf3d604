/*
 * Runs a batch's statements one by one: an update count each, or EXECUTE_FAILED and its error.
 */
package ValvaRio;

import java.sql.Statement;
import java.util.ArrayList;

/**
 * Queues statements with their parameter sets and optional ExecutionOptions; executeBatch runs
 * them in the order added through the context's provider. A failing entry gets EXECUTE_FAILED and
 * its exception at its own index, and the entries after it still run.
 */
class RedisBatchExecutor implements BatchProcessor {
	private final ConnectionContext context;
	private final ArrayList<Object[]> entries = new ArrayList<>();
	/**
	 * Empty until the first executeBatch; after that, one slot for each entry of the last run.
	 */
	private int[] counts = new int[0];
	private Exception[] errors = new Exception[0];

	public RedisBatchExecutor(RedisSession session, ConnectionContext context) {
		this.context = context;
	}

	public void addBatch(DriverStatement statement, ParameterSet parameters) { addBatchWithOptions(statement, parameters, null); }

	public void addBatchWithOptions(DriverStatement statement, ParameterSet parameters, ExecutionOptions options) {
		entries.add(new Object[]{statement, parameters, options});
	}

	public void executeBatch() {
		counts = new int[entries.size()];
		errors = new Exception[counts.length];
		for (int i = 0; i < counts.length; i++) {
			DriverStatement statement = (DriverStatement) entries.get(i)[0];
			ExecutionOptions options = (ExecutionOptions) entries.get(i)[2];
			try {
				// The values are bound on the statement's query just before its run, so one
				// statement queued twice runs with each set in turn.
				statement.getQuery().setParameters(((ParameterSet) entries.get(i)[1]).getValues());
				RedisConnection provider = context.getProvider();
				// Entries without options run through executeNonQuery; entries with options run
				// through executeStatement.
				counts[i] = (options == null ? provider.executeNonQuery(statement.getQuery()) : provider.executeStatement(statement, options, 0)).getUpdateCount();
			} catch (Exception e) {
				counts[i] = Statement.EXECUTE_FAILED;
				errors[i] = e;
			}
		}
		// Clearing the queue makes getBatchCount return 0, while the counts and errors of this run
		// stay readable.
		entries.clear();
	}

	public int[] getUpdateCounts() { return counts; }

	public int getUpdateCount(int index) { return counts[index]; }

	public Exception getError(int index) { return errors[index]; }

	public int getBatchCount() { return entries.size(); }
}
