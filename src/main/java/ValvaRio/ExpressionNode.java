/* A node of the expression tree, whose values come from the current row. */
package ValvaRio;

abstract class ExpressionNode extends Expression {
	@Override
	public Scope resolve(EvaluationData data) throws Exception { return data.scope; }

	@Override
	public boolean isConstant() throws Exception { return false; }

	/**
	 * = <> < <= > >=: numbers compare as numbers, dates as dates, else text; null never matches.
	 * A value is below, inside or above a range: = holds for start <= value < end.
	 */
	static final class Comparison extends ExpressionNode {
		static final String[] OPERATORS = {"=", "<>", "<=", ">=", "<", ">"};
		private final String operator;
		private final Expression left;
		private final Expression right;

		Comparison(String operator, Expression left, Expression right) {
			this.operator = operator;
			this.left = left;
			this.right = right;
		}

		@Override
		public Object evaluate(EvaluationData data, EvaluationDetails details) throws Exception {
			Object l = left.evaluate(data, details);
			Object r = right.evaluate(data, details);
			if (l == null || r == null) {
				return false;
			}
			int c = r instanceof TypedValue[] range ? compare(l, range[0]) < 0 ? -1 : compare(l, range[1]) < 0 ? 0 : 1 : compare(l, r);
			return operator.contains("=") && c == 0 || operator.contains("<") && c < 0 || operator.contains(">") && c > 0;
		}

		private static int compare(Object a, Object b) {
			boolean dates = b instanceof TypedValue t && t.getType() == ValueType.DATETIME;
			b = b instanceof TypedValue t ? t.getValue() : b;
			try {
				if (a instanceof Number || b instanceof Number) {
					return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
				}
			} catch (NumberFormatException e) {
			}
			dates |= a instanceof java.util.Date || b instanceof java.util.Date || a instanceof DateTime || b instanceof DateTime;
			DateTime x = FunctionBase.converter.toDate(a, null), y = FunctionBase.converter.toDate(b, null);
			return dates && x != null && y != null ? Long.compare(x.getTime(), y.getTime()) : a.toString().compareTo(b.toString());
		}
	}
}
