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
}
