/*
 * Converts a value read from Redis to the Java type of its column's java.sql.Types code.
 */
package ValvaRio;

import java.sql.Types;

final class ValueConverter {
	static Object convert(int type, String value) {
		if (value == null || type != Types.DOUBLE) {
			return value;
		}
		// Redis writes infinite scores as inf, -inf.
		return Double.valueOf(value.replace("inf", "Infinity"));
	}
}
