/* The type of a TypedValue. */
package ValvaRio;

enum ValueType {
	DATETIME
}
