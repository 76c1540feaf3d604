/*
 * Daemon service that serves remote JDBC requests through RemotingRequestHandler. initialize asks
 * ServiceRegistry for a port, which comes back through a one-element array. A positive port marks
 * the service as running. Otherwise, a non-empty key leads to registering the service under the
 * name derived from that key.
 */
package ValvaRio;

public class RemotingJdbcService extends DaemonService {

	@Override
	public void initialize() throws Exception {
		int[] port = new int[1];
		ServiceRegistry.lookup(15, getClass(), arguments, port);
		String permanentKey = ServiceRegistry.getKey();
		String serviceName = ServiceKeys.getName(permanentKey);

		if (port[0] > 0) {
			running = true;
		} else if (permanentKey != null && permanentKey.length() > 0) {
			registerService(serviceName, "Examplesoft JDBC Driver For Redis 2023");
		}
	}

	@Override
	protected String getServiceName() {
		return displayName + " Remoting JDBC";
	}

	@Override
	public String getDescription() {
		return "Examplesoft JDBC remoting daemon";
	}

	@Override
	protected RequestHandler createHandler() {
		return new RemotingRequestHandler();
	}
}
