/*
 * Executes parsed queries and non-queries against the connection given by setConnection.
 */
package ValvaRio;

public interface QueryEvaluator {
	EvaluationResult executeQuery(ParsedQuery query) throws Exception;

	EvaluationResult executeNonQuery(ParsedQuery query) throws Exception;

	void setConnection(ConnectionContext connection);
}
