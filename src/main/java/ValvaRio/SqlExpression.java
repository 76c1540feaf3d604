/* A select-list expression: name, alias (else the name), qualifier. Value: a literal, NULL or ?. */
package ValvaRio;

abstract class SqlExpression extends ExpressionNode {
	protected String qualifier;
	protected String name;
	protected String alias;

	public String getName() { return name; }

	public String getQualifier() { return qualifier; }

	public String getAlias() { return alias != null ? alias : name; }

	public boolean hasAlias() { return alias != null; }

	static final class Value extends SqlExpression {
		final Object value;
		private final int parameter;

		Value(String text, Object value, int parameter) {
			this.name = text;
			this.value = value;
			this.parameter = parameter;
		}

		@Override
		public Object evaluate(EvaluationData data, EvaluationDetails details) {
			return parameter < 0 ? value : data.parameters[parameter];
		}

		@Override
		public boolean isConstant() { return parameter < 0; }
	}
}
