/*
 * Holds the services shared by every connection, each under its ServiceType. The SQL engine is
 * registered as the QueryEvaluation service when the registry is first used.
 */
package ValvaRio;

import java.util.Hashtable;

public class ServiceRegistry {
	public static final ServiceRegistry instance = new ServiceRegistry();

	private final Hashtable<ServiceType, Object> services = new Hashtable<ServiceType, Object>();

	private ServiceRegistry() {
		services.put(ServiceType.QueryEvaluation, new QueryEngine());
	}

	public Object get(ServiceType type) {
		return services.get(type);
	}

	// Finds "-port N" in the arguments and hands N back in port[0].
	public static void lookup(int id, Class<?> service, String[] arguments, int[] port) {
		for (int i = 0; i + 1 < arguments.length; i++) {
			if ("-port".equalsIgnoreCase(arguments[i])) {
				port[0] = StringUtil.parseInt(arguments[i + 1], 0);
			}
		}
	}

	// The key configured as system property or environment variable ServiceKey, or null.
	public static String getKey() {
		return System.getProperty("ServiceKey", System.getenv("ServiceKey"));
	}
}
