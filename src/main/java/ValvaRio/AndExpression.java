/*
 * Evaluates a logical AND node with short-circuiting. The right operand is evaluated only when the
 * left one is true, and its result is returned unchanged. Otherwise the shared SKIP_MARKER object
 * is returned instead of false, and it can be recognized by identity.
 */
package ValvaRio;

/**
 * And expression node.
 */
final class AndExpression extends ExpressionNode {

	/**
	 * Marker returned when the left operand is not true.
	 */
	public static final Object SKIP_MARKER = new Object();

	private final Expression left;
	private final Expression right;

	/**
	 * Constructor.
	 */
	public AndExpression(Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	/**
	 * Evaluates the expression.
	 *
	 * @param data    the execution data
	 * @param details the evaluation details
	 * @return the result of the expression.
	 */
	@Override
	public Object evaluate(EvaluationData data, EvaluationDetails details)
		throws Exception {
		Object l = left.evaluate(data, details);

		// A Boolean true takes the fast path. Any other value goes to the converter with false as
		// its default, so a value that converts to true still evaluates the right side.
		if (l instanceof Boolean && ((Boolean) l).booleanValue()) {
			return right.evaluate(data, details);
		}

		if (data.getConverter().toBoolean(l, false)) {
			return right.evaluate(data, details);
		}

		return SKIP_MARKER;
	}

	/**
	 * Resolves the right operand.
	 *
	 * @param data the execution data
	 * @return the resolved value
	 */
	@Override
	public Scope resolve(EvaluationData data)
		throws Exception {
		// Scope resolution uses only the right operand.
		return right.resolve(data);
	}

	/**
	 * Returns true if both operands are constant.
	 *
	 * @return true if both operands are constant
	 */
	@Override
	public boolean isConstant() throws Exception {
		// A missing operand makes the node non-constant instead of throwing.
		if (left == null || right == null) {
			return false;
		}

		return (left.isConstant() && right.isConstant());
	}

}
