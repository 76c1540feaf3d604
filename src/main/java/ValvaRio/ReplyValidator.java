/*
 * Checks a reply line: an error line fails, -MOVED and -ASK as a RedirectException.
 */
package ValvaRio;

final class ReplyValidator {
	static void check(String line) throws DriverException {
		if (line.startsWith("-")) {
			String[] parts = line.substring(1).split(" ");
			if (parts.length == 3 && (parts[0].equals("MOVED") || parts[0].equals("ASK"))) {
				throw new RedirectException(line.substring(1), parts[2]);
			}
			throw new DriverException("CoreException", line.substring(1));
		}
	}
}
