/* A column named in a statement, with alias and data type (java.sql.Types). */
package ValvaRio;

final class ColumnReference extends SqlExpression {
	private final int dataType;

	ColumnReference(String qualifier, String name, String alias, int dataType) {
		this.qualifier = qualifier;
		this.name = name;
		this.alias = alias;
		this.dataType = dataType;
	}

	int getDataType() { return dataType; }

	@Override
	public Object evaluate(EvaluationData data, EvaluationDetails details) throws Exception {
		return data.scope.get(name);
	}
}
