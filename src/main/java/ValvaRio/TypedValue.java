/* A value tagged with its type, such as a bound of a range function. */
package ValvaRio;

final class TypedValue {
	private final ValueType type;
	private final Object value;

	TypedValue(ValueType type, Object value) {
		this.type = type;
		this.value = value;
	}

	ValueType getType() { return type; }

	Object getValue() { return value; }
}
