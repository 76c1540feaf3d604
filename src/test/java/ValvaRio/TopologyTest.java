/*
 * Checks the driver against a Redis cluster, a replica set with a separate reader, a TLS server,
 * and SOCKS5 and SSH tunnels, each on fixed local ports. The helpers open a fresh connection per
 * call: one sends raw semicolon-separated Redis commands and returns their replies, and the other
 * runs SQL and returns sorted rows.
 */
package ValvaRio;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.redis.RedisDataSource;
import core.DriverConnection;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.*;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

// Runs against the servers of .ci/servers.sh; skipped where they are down.
class TopologyTest {
	/**
	 * Aborting marks the test skipped rather than failed when any port refuses a connection.
	 */
	static void up(int... ports) {
		for (int port : ports) {
			try (Socket s = new Socket("127.0.0.1", port)) {
			} catch (Exception e) {
				Assumptions.abort("no server on " + port);
			}
		}
	}

	static List<Object> run(String props, String commands) throws Exception {
		try (Connection c = new RedisDataSource("Server=127.0.0.1;" + props).getConnection()) {
			return c.unwrap(DriverConnection.class).getProvider().executeCommands(commands);
		}
	}

	static List<String> rows(String props, String sql) throws Exception {
		try (Connection c = new RedisDataSource("Server=127.0.0.1;" + props).getConnection();
			 var r = c.createStatement().executeQuery(sql)) {
			List<String> rows = new ArrayList<>();
			while (r.next()) {
				String row = "";
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) row += r.getString(i) + " ";
				rows.add(row.trim());
			}
			// Sorting removes any dependence on the order in which keys come back from several
			// nodes.
			Collections.sort(rows);
			return rows;
		}
	}

	@Test
	void clusterRedirectsAndReadsEveryMaster() throws Exception {
		up(7001, 7002, 7003);
		String cluster = "Port=7001;EnableCluster=true";
		// h9:a, h9:b, h9:c hash to 7001, 7002, 7003: two SETs are MOVED.
		assertEquals(List.of("OK", "OK", "OK"), run(cluster, "SET h9:a 1;SET h9:b 2;SET h9:c 3"));
		// The SELECT reads keys from all three masters.
		assertEquals(List.of("h9:a 1", "h9:b 2", "h9:c 3"), rows(cluster, "SELECT RedisKey, Value FROM h9"));
		run(cluster, "FLUSHDB");
		// FLUSHDB through the cluster connection empties every master.
		assertEquals(List.of(), rows(cluster, "SELECT RedisKey FROM Keys"));
	}

	@Test
	void replicaSetFlushesTheMasterAndReadsTheReader() throws Exception {
		up(6381, 6382);
		run("Port=6381", "SET h9:s v");
		// a key only on 6379, named the reader: the columns, keys and values of a SELECT come from it
		run("Port=6379", "SET h9r:r v");
		String set = "Port=6382;ReplicaSet=127.0.0.1:6381,127.0.0.1:6382;ReaderEndpoints=127.0.0.1:6379";
		// The result holds the reader-only key, so the SELECT went to the reader endpoint.
		assertEquals(List.of("h9r:r v"), rows(set, "SELECT RedisKey, Value FROM h9r"));
		run(set, "FLUSHDB");
		// DBSIZE of 0 on 6381 shows that FLUSHDB reached the master, and DEL returning 1 shows
		// that the reader's key survived.
		assertEquals("[0]", run("Port=6381", "DBSIZE").toString());
		assertEquals("[1]", run("Port=6379", "DEL h9r:r").toString());
	}

	@Test
	void sslAcceptsOnlyTheServerCertificate() throws Exception {
		up(6383);
		String tls = "Port=6383;UseSSL=true;SSLClientCert=/tmp/redis-tls/client.pem;SSLClientCertType=PEMKEY_FILE;SSLServerCert=/tmp/redis-tls/";
		run(tls + "server.crt", "SET h9:t v");
		assertEquals(List.of("h9:t v"), rows(tls + "server.crt", "SELECT RedisKey, Value FROM h9"));
		// Supplying the client certificate as the expected server certificate must fail the
		// handshake.
		assertThrows(Exception.class, () -> run(tls + "client.crt", "GET h9:t"));
	}

	@Test
	void socksAndSshTunnelsReachTheServer() throws Exception {
		up(6381, 1080, 2222);
		run("Port=6381", "SET h9s:s v");
		String sql = "SELECT RedisKey, Value FROM h9s";
		String socks = "Port=6381;FirewallType=SOCKS5;FirewallServer=127.0.0.1;FirewallPort=";
		assertEquals(List.of("h9s:s v"), rows(socks + 1080, sql));
		// Port 1 has no proxy, so the connection must fail.
		assertThrows(Exception.class, () -> rows(socks + 1, sql));
		String ssh = "Port=6381;UseSSH=true;SSHServer=127.0.0.1;SSHPort=2222;SSHClientCert=/tmp/redis-ssh/id_key;SSHUser="
				+ System.getProperty("user.name") + ";SSHServerFingerPrint=";
		assertEquals(List.of("h9s:s v"), rows(ssh + Files.readString(Path.of("/tmp/redis-ssh/fingerprint")).trim(), sql));
		// A fingerprint that does not match the SSH server's key must be refused.
		assertThrows(Exception.class, () -> rows(ssh + "SHA256:0000", sql));
	}
}
