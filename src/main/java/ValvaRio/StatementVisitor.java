/* Visits parsed statements, with a state and a list of the exceptions met. */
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
