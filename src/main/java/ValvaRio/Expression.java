/* A parsed expression, evaluated as it stands against the current row. */
package ValvaRio;

abstract class Expression extends QueryNode implements QueryClause {
	public abstract Object evaluate(EvaluationData data, EvaluationDetails details) throws Exception;

	public abstract Scope resolve(EvaluationData data) throws Exception;

	public abstract boolean isConstant() throws Exception;
}
