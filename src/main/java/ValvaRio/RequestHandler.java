/*
 * Serves one client of a DaemonService on its socket; the arguments are the service's.
 */
package ValvaRio;

import java.io.IOException;
import java.net.Socket;

public interface RequestHandler {
	void handle(Socket client, String[] arguments) throws IOException;
}
