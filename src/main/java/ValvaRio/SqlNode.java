/*
 * A parsed statement: its operation (SELECT, INSERT, UPDATE, DELETE) and its target table.
 */
package ValvaRio;

public class SqlNode {
    protected String operation;
    protected Table target;

    public SqlNode(String operation, String targetName) {
        this.operation = operation;
        this.target = targetName == null ? null : new Table(targetName);
    }

    public String getOperationName() { return operation; }

    /** The table the statement reads or writes; null for a SELECT without FROM. */
    public Table getTarget() { return target; }

    public static class Table {
        private final String name;

        public Table(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }
}
