/*
 * Runs the command-line entry points, a script runner fed from a reader, and the connection test
 * command, capturing standard output for comparison.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.redis.RedisDriverMain;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CommandLineTest {
	/**
	 * Swaps System.out for a buffer while job runs and restores it in finally, even when job
	 * throws.
	 */
	private static String output(Executable job) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buffer, true));
			job.execute();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void versionReadsTheResource() throws Throwable {
		assertEquals("8771\r\nSKU: RDJ-23\r\nHelp URL: https://www.example.com/help/redis-jdbc/",
				output(() -> RedisDriverMain.main(new String[] {"-version"})).trim());
	}

	@Test
	void nodeIdIsStableForTheHost() throws Throwable {
		String first = output(() -> RedisDriverMain.main(new String[] {"-nodeid"}));
		// The node id has the 36-character UUID shape, and a second run with different option case
		// must print the same text.
		assertTrue(first.matches("Hostname: .+\tNodeId: [0-9a-f-]{36}\\s*"), first);
		assertEquals(first, output(() -> RedisDriverMain.main(new String[] {"-NodeId"})));
	}

	@Test
	void stdinRunsTheScript() throws Throwable {
		ScriptRunner runner = new ScriptRunner();
		// The first line is the connection string, and statements end at ';' outside quotes and
		// may span lines, so 'x;y' stays one value.
		runner.load(new StringReader("Server=127.0.0.1;Port=6379\n"
				+ "INSERT INTO Keys (RedisKey, Value, RedisType) VALUES ('cl:a', 'x;y', 'string');\n"
				+ "SELECT RedisKey, Value FROM Keys\n WHERE RedisKey = 'cl:a';\n"
				+ "DELETE FROM Keys WHERE RedisKey = 'cl:a';"));
		String out = output(runner::run);
		// The output is the update count, a tab-separated header and row, then the delete count,
		// with carriage returns stripped.
		assertEquals("1\nRedisKey\tValue\ncl:a\tx;y\n1\n", out.replace("\r", ""));
	}

	@Test
	void testCommandReportsTheOutcome() throws Exception {
		TestCommand command = new TestCommand();
		CommandLine.run(command, CommandLine.parse(new String[] {"-Server", "127.0.0.1", "-Port", "6379"}), "t");
		Exception e = assertThrows(Exception.class, () -> CommandLine.run(command,
				CommandLine.parse(new String[] {"-Server", "127.0.0.1", "-Port", "1"}), "t"));
		assertTrue(e.getMessage().startsWith("Test connection failed, error: "), e.getMessage());
	}
}
