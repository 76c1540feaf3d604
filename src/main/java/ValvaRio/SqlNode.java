/*
 * A parsed statement: its operation (SELECT, INSERT, UPDATE, DELETE, EXEC) and its target table;
 * the INSERT or SET columns with their values, and the WHERE condition.
 */
package ValvaRio;

import java.util.ArrayList;
import java.util.List;

public class SqlNode {
	protected String operation;
	protected Table target;
	final List<String> columns = new ArrayList<>();
	final ExpressionList values = new ExpressionList();
	Expression where;

	public SqlNode(String operation, String targetName) {
		this.operation = operation;
		this.target = targetName == null ? null : new Table(targetName);
	}

	public String getOperationName() { return operation; }

	/** The table the statement reads or writes; null for a SELECT without FROM. */
	public Table getTarget() { return target; }

	public void accept(StatementVisitor visitor) throws Exception {
		visitor.visit(this, null);
	}

	public static class Table {
		private final String name;

		public Table(String name) {
			this.name = name;
		}

		public String getName() { return name; }
	}
}
