/*
 * Starts the SQL daemon on a free port over logical database 5 and checks its text replies through
 * raw sockets, while send retries refused connections as the daemon thread starts.
 */
package ValvaRio;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

class RemotingTest {
	static String send(int port, String text) throws Exception {
		// Retries refused connects every 100 ms and rethrows after the 52nd failure, roughly five
		// seconds.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				s.getOutputStream().write(text.getBytes("UTF-8"));
				// Half-closing signals the end of the request, and the read returns once the
				// server closes.
				s.shutdownOutput();
				return new String(s.getInputStream().readAllBytes(), "UTF-8");
			} catch (ConnectException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	void daemonServesSqlLinesToClientsInTurn() throws Exception {
		// Seeds database 5 with inline Redis commands.
		send(6379, "SELECT 5\r\nSET greeting hi\r\nQUIT\r\n");
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String[] args = {"-port", "" + port, "Server=127.0.0.1;Port=6379;LogicalDatabase=5"};
		Thread daemon = new Thread(() -> {
			try {
				DaemonService.main(args);
			} catch (Exception e) {
			}
		});
		daemon.setDaemon(true);
		daemon.start();
		assertEquals("1\n\n", send(port, "UPDATE Keys SET Value = 'hello' WHERE RedisKey = 'greeting'\n"));
		String answer = send(port, "SELECT RedisKey, Value FROM Keys WHERE RedisKey = 'greeting'\nSELEC 1\n");
		assertTrue(answer.startsWith("RedisKey\tValue\ngreeting\thello\n\nError: "), answer);
	}
}
