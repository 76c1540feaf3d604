/*
 * Names the service registered under a key.
 */
package ValvaRio;

public class ServiceKeys {
	public static String getName(String key) {
		return key == null ? null : "RedisRemoting-" + key;
	}
}
