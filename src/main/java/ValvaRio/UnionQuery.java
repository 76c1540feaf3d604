/* left UNION [ALL] right; without ALL, each distinct row once. */
package ValvaRio;

final class UnionQuery extends QueryStatement {
	private final QueryStatement left;
	private final QueryStatement right;
	final boolean all;

	UnionQuery(QueryStatement left, boolean all, QueryStatement right) {
		super(null);
		this.left = left;
		this.all = all;
		this.right = right;
	}

	QueryStatement getLeft() { return left; }

	QueryStatement getRight() { return right; }
}
