/* Rewrites the expressions it matches as a statement is parsed. */
package ValvaRio;

interface RewriteRule {
	boolean matches(SqlExpression expression);

	QueryNode rewrite(SqlExpression expression) throws Exception;
}
