/*
 * Shared constant values.
 */
package ValvaRio;

final class Constants {
	static final byte[] DEFAULT_BYTES = new byte[0];
}
