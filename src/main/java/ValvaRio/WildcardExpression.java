/* The * of a select list: every column of the input row. */
package ValvaRio;

final class WildcardExpression extends SqlExpression {
	WildcardExpression() {
		this.name = "*";
	}

	@Override
	public Object evaluate(EvaluationData data, EvaluationDetails details) {
		return data.scope.values;
	}
}
