/* A statement that reads rows: a SELECT or a UNION. */
package ValvaRio;

abstract class QueryStatement extends SqlNode {
	QueryStatement(String targetName) {
		super("SELECT", targetName);
	}
}
