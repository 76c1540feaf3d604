/* The SQL functions: name, result type (java.sql.Types), least and most arguments, converter. */
package ValvaRio;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

public abstract class FunctionBase {
	/**
	 * One shared converter, also reached through EvaluationData and the comparisons in
	 * ExpressionNode.
	 */
	public static final Converter converter = new Converter();
	private final String name;
	private final int type;
	private final int least;
	private final int most;

	protected FunctionBase(String name, int type, int least, int most) {
		this.name = name;
		this.type = type;
		this.least = least;
		this.most = most;
	}

	public String getName() { return name; }

	public int getType() { return type; }

	public abstract Object evaluate(ExecutionContext context, Object[] parameters) throws Exception;

	public boolean isDeterministic() { return true; }

	/**
	 * The base class never calls this, so each evaluate has to call it, as LEN does. LEN takes 1
	 * to 1 arguments, so a call with two throws with name, 1, 1 and 2.
	 */
	protected void checkParameters(Object[] parameters) throws Exception {
		if (parameters.length < least || parameters.length > most) {
			throw QueryErrors.create("Function", "The function {0} takes {1} to {2} arguments, but {3} were given.",
				new Object[]{name, least, most, parameters.length});
		}
	}

	/** Converts values, or gives the default. Dates: yyyy-MM-dd[ HH:mm[:ss]]. */
	public static final class Converter {
		public int toInt(Object value, int defaultValue) {
			try {
				// Other values go through their text as a double and then a cast: "3.9" gives 3,
				// "1e10" saturates at Integer.MAX_VALUE, and null or non-numeric text gives the
				// default.
				return value instanceof Number n ? n.intValue() : (int) Double.parseDouble(String.valueOf(value));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}

		public DateTime toDate(Object value, DateTime defaultValue) {
			// A space becomes T, so yyyy-MM-dd HH:mm parses as a LocalDateTime, while text of ten
			// characters or fewer is read as a date at midnight. Null becomes "null", which fails
			// to parse and gives the default.
			String s = String.valueOf(value).trim().replace(' ', 'T');
			try {
				return value instanceof DateTime ? (DateTime) value : new DateTime(value instanceof java.util.Date d
					? LocalDateTime.ofInstant(Instant.ofEpochMilli(d.getTime()), ZoneId.systemDefault())
					: s.length() <= 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s));
			} catch (DateTimeParseException e) {
				return defaultValue;
			}
		}

		public boolean toBoolean(Object value, boolean defaultValue) {
			return Utils.toBoolean(value, defaultValue);
		}

		public Object convert(DateTime value) {
			return new java.sql.Timestamp(value.getTime());
		}
	}
}
