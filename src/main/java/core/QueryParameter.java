/*
 * One ? parameter of a statement: its java.sql.Types code and the value bound to it.
 */
package core;

public class QueryParameter {
	private final int type;
	private final Object value;

	public QueryParameter(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() { return type; }

	public Object getValue() { return value; }
}
