/*
 * Base of a daemon: serve listens on 127.0.0.1 at the port of its arguments and hands each client
 * in turn to createHandler's handler. registerService stands in for an operating system's service
 * manager, which this machine lacks: it only records the name. main starts the remoting daemon.
 */
package ValvaRio;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class DaemonService {
	public String[] arguments = new String[0];
	protected String displayName = "Redis";
	protected boolean running;
	protected String registeredName;

	public abstract void initialize() throws Exception;

	protected abstract String getServiceName();

	public abstract String getDescription();

	protected abstract RequestHandler createHandler();

	protected void registerService(String name, String description) {
		registeredName = name;
	}

	public void serve() throws Exception {
		int[] port = new int[1];
		ServiceRegistry.lookup(15, getClass(), arguments, port);
		try (ServerSocket server = new ServerSocket(port[0], 50, InetAddress.getLoopbackAddress())) {
			System.out.println(getServiceName() + " listening on " + server.getLocalSocketAddress());
			while (running) {
				try (Socket client = server.accept()) {
					createHandler().handle(client, arguments);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		DaemonService service = new RemotingJdbcService();
		service.arguments = args;
		service.initialize();
		if (service.running) {
			service.serve();
		} else {
			System.out.println(service.getServiceName() + " is not running"
					+ (service.registeredName == null ? "" : "; registered as " + service.registeredName));
		}
	}
}
