/*
 * Statements join the batch with their parameters and optional options; executeBatch runs them,
 * and each entry's update count or error is then read by index.
 */
package ValvaRio;

public interface BatchProcessor {
	void addBatch(DriverStatement statement, ParameterSet parameters) throws Exception;

	void addBatchWithOptions(DriverStatement statement, ParameterSet parameters, ExecutionOptions options) throws Exception;

	void executeBatch() throws Exception;

	int[] getUpdateCounts() throws Exception;

	int getUpdateCount(int index);

	Exception getError(int index);

	int getBatchCount();
}
