/* What expressions are evaluated against: the row, the ? values, the functions' context. */
package ValvaRio;

final class EvaluationData {
	final Scope scope;
	final Object[] parameters;
	final ExecutionContext context;

	EvaluationData(Scope scope, Object[] parameters, ExecutionContext context) {
		this.scope = scope;
		this.parameters = parameters;
		this.context = context;
	}

	FunctionBase.Converter getConverter() { return FunctionBase.converter; }
}
