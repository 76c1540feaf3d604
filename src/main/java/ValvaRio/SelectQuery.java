/* SELECT columns [FROM target] [WHERE condition]. */
package ValvaRio;

final class SelectQuery extends QueryStatement {
	private ExpressionList columns;

	SelectQuery(ExpressionList columns, String targetName) {
		super(targetName);
		this.columns = columns;
	}

	ExpressionList getColumns() { return columns; }

	void setColumns(ExpressionList columns) { this.columns = columns; }
}
