/* Visits the statements nested in a SELECT: this grammar nests none. */
package ValvaRio;

final class NestedVisitor extends StatementVisitor {
	NestedVisitor(StatementVisitor parent, Object state, VisitorData data) {
		super(parent, parent.exceptions);
		this.state = state;
	}

	@Override
	public void visit(SqlNode node, VisitorData data) {
	}
}
