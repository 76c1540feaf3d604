/*
 * Integration tests that drive a local Redis through JDBC statements and through the provider's
 * raw command calls. fill loads database 1 once for the read tests, writesAndBatch and
 * commandsAndFlush both use database 2, and databaseAndTimeout has database 3 to itself.
 * passwordAndLog starts its own password-protected server and stops it at the end.
 */
package ValvaRio;

import cdata.jdbc.redis.RedisDataSource;
import core.DriverConnection;
import org.junit.jupiter.api.*;

import java.net.Socket;
import java.nio.file.*;
import java.sql.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

// Databases 1-3 of the Redis on 127.0.0.1:6379; a Redis with a password on 6390.
class RedisProviderTest {
	static Connection open(String props) throws SQLException {
		// The argument begins with the database number and may add more properties, as in
		// open("3;QueryTimeout=1").
		return new RedisDataSource("Server=127.0.0.1;Port=6379;LogicalDatabase=" + props).getConnection();
	}

	static RedisConnection provider(Connection c) throws SQLException {
		return c.unwrap(DriverConnection.class).getProvider();
	}

	static List<String> rows(Connection c, String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		ResultSet r = c.createStatement().executeQuery(sql);
		while (r.next()) {
			StringJoiner row = new StringJoiner("|");
			for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) row.add(String.valueOf(r.getObject(i)));
			// Set members have no fixed order, so for key t an index of 1 or 2 after a
			// one-character member becomes ?; sorting then makes the order of rows irrelevant.
			rows.add(row.toString().replaceAll("^t\\|(.)\\|[12]", "t|$1|?"));
		}
		Collections.sort(rows);
		return rows;
	}

	@BeforeAll
	static void fill() throws Exception {
		try (Connection c = open("1")) {
			provider(c).executeCommands("FLUSHDB");
			provider(c).executeCommands("SET s hello;RPUSH l a b c;SADD t x y;ZADD z 1 m1 2.5 m2;HSET user:1 name Ann age 30;HSET user:2 name Bob age 40");
		}
	}

	@Test
	void keysTable() throws Exception {
		// The third field holds the list index, hash field or sorted-set position, and the last
		// holds the score.
		List<String> all = List.of(("l|a|0|list|null,l|b|1|list|null,l|c|2|list|null,s|hello|null|string|null,t|x|?|set|null,t|y|?|set|null,"
				+ "user:1|30|age|hash|null,user:1|Ann|name|hash|null,user:2|40|age|hash|null,user:2|Bob|name|hash|null,z|m1|0|zset|1.0,z|m2|1|zset|2.5").split(","));
		for (String props : new String[]{"1", "1;ParallelMode=true;MaxPageSize=2"}) {
			try (Connection c = open(props)) {
				assertEquals(all, rows(c, "SELECT * FROM Keys"));
			}
		}
		// IgnoreTypes drops the hash and zset keys, and the list key l appears once per element.
		assertEquals(List.of("l", "l", "l", "s", "t", "t"), rows(open("1;IgnoreTypes=hash,zset"), "SELECT RedisKey FROM Keys"));
	}

	@Test
	void patternTables() throws Exception {
		Path folder = Files.createTempDirectory("schema");
		// A schema file that names the table Staff with the key pattern user:*.
		Files.writeString(folder.resolve("staff.txt"), "info:title: Staff\nother:keypattern: user:*\n");
		try (Connection c = open("1;DefineTables=People=user:*;Location=" + folder)) {
			// The key-prefix table, the DefineTables table and the file-defined table must all
			// read the same two hashes.
			for (String table : new String[]{"user", "People", "Staff"}) {
				assertEquals(List.of("user:1|Ann|30", "user:2|Bob|40"), rows(c, "SELECT RedisKey, name, age FROM " + table));
			}
		}
	}

	@Test
	void writesAndBatch() throws Exception {
		try (Connection c = open("2")) {
			RedisConnection p = provider(c);
			p.executeCommands("FLUSHDB");
			PreparedStatement insert = c.prepareStatement("INSERT INTO Keys (RedisKey, Value, RedisType, ValueScore) VALUES (?, ?, ?, ?)");
			for (Object[] row : new Object[][]{{"l", "a", "list", null}, {"l", "b", "list", null}, {"z", "m", "zset", 3}, {"x", "y", "stream", null}}) {
				for (int i = 0; i < 4; i++) insert.setObject(i + 1, row[i]);
				insert.addBatch();
			}
			// The stream row fails: the batch throws, but it still reports the three earlier
			// inserts as done.
			int[] counts = assertThrows(BatchUpdateException.class, insert::executeBatch).getUpdateCounts();
			assertArrayEquals(new int[]{1, 1, 1, Statement.EXECUTE_FAILED}, counts);
			Statement s = c.createStatement();
			for (String sql : new String[]{"UPDATE Keys SET Value = 'B' WHERE RedisKey = 'l' AND Value = 'b'", "DELETE FROM Keys WHERE RedisKey = 'l' AND Value = 'a'",
					"INSERT INTO user (RedisKey, name, age) VALUES ('user:9', 'Zed', '9')", "UPDATE user SET age = '10' WHERE name = 'Zed'"}) {
				assertEquals(1, s.executeUpdate(sql));
			}
			// After the update and the delete, list l holds only B; the zset score from the batch
			// and the hash added by SQL are read back with raw commands.
			assertEquals(List.of("OK", "B", "3", "10"), p.executeCommands("SET str 1;LRANGE l 0 -1;ZSCORE z m;HGET user:9 age"));
			String wrong = "INSERT INTO Keys (RedisKey, Value, RedisType) VALUES ('str', 'v', 'list')";
			// str was just SET as a string, so inserting it as a list row is a type error.
			assertThrows(SQLException.class, () -> s.executeUpdate(wrong));
			assertEquals(1, s.executeUpdate("DELETE FROM user WHERE name = 'Zed'"));
			// With IgnoreTypeErrors=list the same insert is skipped with a count of 0 instead of
			// failing.
			assertEquals(0, open("2;IgnoreTypeErrors=list").createStatement().executeUpdate(wrong));
			assertEquals(List.of(0L), p.executeCommands("EXISTS user:9"));
		}
	}

	@Test
	void commandsAndFlush() throws Exception {
		try (Connection c = open("2")) {
			RedisConnection p = provider(c);
			// Replies come back as strings except integer replies, which come back as Long; the
			// quoted argument stays one value.
			assertEquals(List.of("OK", "1", 2L, "OK", "x y"), p.executeCommands("SET a 1;GET a;INCR a;SET b \"x y\";GET b"));
			// An error inside EXEC shows up as an element of the reply list, not as an exception,
			// and the following PING still works.
			assertEquals(List.of("OK", "QUEUED", "QUEUED", "OK", "ERR value is not an integer or out of range", "PONG"), p.executeCommands("MULTI;SET e x;INCR e;EXEC;PING"));
			Iterator<String> it = List.of("SET f 1", "NOCMD", "GET f").iterator();
			ParameterReader reader = new ParameterReader() {
				public boolean hasNext() { return it.hasNext(); }
				public String getString(int column) { return it.next(); }
			};
			ArrayList<ArrayList<Object>> results = new ArrayList<>();
			ArrayList<String> errors = new ArrayList<>();
			// Each command gets a slot at its index: a list of replies, or null with its error
			// text at the same index in errors.
			assertTrue(p.fetchResults(reader, 1, 10, results, errors));
			assertEquals(Arrays.asList(List.of("OK"), null, List.of("1")), results);
			assertTrue(errors.get(1).startsWith("ERR unknown") && errors.get(0) == null);
			p.testConnection();
			c.prepareCall("{call Flush}").execute();
			assertEquals(List.of(0L), p.executeCommands("DBSIZE"));
			p.disconnect();
			assertFalse(p.tryRecover(new DriverException("CoreException", "closed")));
		}
	}

	@Test
	void databaseAndTimeout() throws Exception {
		try (Connection c = open("3;QueryTimeout=1")) {
			provider(c).executeCommands("FLUSHDB");
			provider(c).executeCommands("SET only3 x");
			assertEquals(List.of("only3"), rows(c, "SELECT RedisKey FROM Keys"));
			// BLPOP blocks for 5 seconds, longer than QueryTimeout=1, so it times out; the PING
			// after it shows the connection still works.
			assertThrows(TimeoutException.class, () -> provider(c).executeCommands("BLPOP nolist 5"));
			assertEquals(List.of("PONG"), provider(c).executeCommands("PING"));
		}
	}

	@Test
	void passwordAndLog() throws Exception {
		Process server = new ProcessBuilder("redis-server", "--port", "6390", "--requirepass", "pw", "--save", "").start();
		try {
			for (int i = 0; i < 50; i++) {
				// Waits up to about 5 seconds, with 50 tries 100 ms apart, for the new server to
				// accept connections.
				try (Socket s = new Socket("127.0.0.1", 6390)) { break; } catch (Exception e) { Thread.sleep(100); }
			}
			Path log = Files.createTempFile("redis", ".log");
			// The URL ends with Password=, so each appended suffix supplies the password and any
			// further settings.
			String url = "Server=127.0.0.1;Port=6390;Verbosity=3;Logfile=" + log + ";Password=";
			try (Connection c = new RedisDataSource(url + "pw").getConnection()) {
				assertEquals(List.of("OK"), provider(c).executeCommands("ACL SETUSER u on >p2 ~* +@all"));
			}
			try (Connection c = new RedisDataSource(url + "p2;User=u").getConnection()) {
				assertEquals(List.of("u"), provider(c).executeCommands("ACL WHOAMI"));
			}
			// The log records the AUTH command with its password masked.
			assertTrue(Files.readString(log).contains("AUTH ******"));
			// A wrong password, and an empty one with AuthScheme=Password, must both fail to
			// connect.
			for (String bad : new String[]{"bad", ";AuthScheme=Password"}) {
				assertThrows(SQLException.class, () -> new RedisDataSource(url + bad).getConnection());
			}
		} finally {
			server.destroy();
			server.waitFor();
		}
	}
}
