/* Visits parsed statements, with a state and the list of the exceptions met on the way. */
package ValvaRio;

import java.util.List;

abstract class StatementVisitor {
	protected final List<Exception> exceptions;
	protected Object state;

	StatementVisitor(StatementVisitor parent, List<Exception> exceptions) {
		this.exceptions = exceptions;
	}

	public abstract void visit(SqlNode node, VisitorData data) throws Exception;
}
