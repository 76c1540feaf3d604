/*
 * String helpers for reading connection settings and building messages. Every parse falls back to
 * the given default on null or unparsable text.
 */
package ValvaRio;

import java.util.ArrayList;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean containsString(String[] values, String s, boolean ignoreCase) {
		for (String value : values) {
			if (ignoreCase ? s.equalsIgnoreCase(value) : s.equals(value)) {
				return true;
			}
		}
		return false;
	}

	public static String toUpper(String s) {
		return s == null ? null : s.toUpperCase();
	}

	/** Replaces each {n} in the pattern with the n-th argument. */
	public static String format(String pattern, String[] args) {
		for (int i = 0; i < args.length; i++) {
			pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return pattern;
	}

	public static String getErrorMessage(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	public static int parseInt(String s, int defaultValue) {
		try {
			return s == null ? defaultValue : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static boolean parseBoolean(String s, boolean defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		s = s.trim();
		if (s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes")) {
			return true;
		}
		if (s.equalsIgnoreCase("false") || s.equals("0") || s.equalsIgnoreCase("no")) {
			return false;
		}
		return defaultValue;
	}

	/** The certificate type name in upper case, such as PFXFILE or PEMKEY_FILE; null when not set. */
	public static String parseCertificateType(String s) {
		return isNullOrEmpty(s) ? null : s.trim().toUpperCase();
	}

	/** A comma-separated list, trimmed; the default when the text is empty. */
	public static String[] parseList(String s, String[] defaultValue) {
		return isNullOrEmpty(s) ? defaultValue : split(s, true, ",");
	}

	/** Splits on the separator, leaving out empty parts; trim trims each part first. */
	public static String[] split(String s, boolean trim, String separator) {
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		while (start <= s.length()) {
			int end = s.indexOf(separator, start);
			if (end < 0) {
				end = s.length();
			}
			String part = trim ? s.substring(start, end).trim() : s.substring(start, end);
			if (part.length() > 0) {
				parts.add(part);
			}
			start = end + separator.length();
		}
		return parts.toArray(new String[parts.size()]);
	}

	public static String[] splitByChar(String s, char separator) {
		return split(s, true, String.valueOf(separator));
	}

	/** Splits at the first separator into a name and a value, both trimmed; one part when there is none. */
	public static String[] splitPair(String s, String separator) {
		int at = s.indexOf(separator);
		if (at < 0) {
			return new String[]{s.trim()};
		}
		return new String[]{s.substring(0, at).trim(), s.substring(at + separator.length()).trim()};
	}
}
