/*
 * Runs a script: its first line is a connection string, then SQL statements each ended by ';'.
 * Prints each result as a tab-separated header line and rows, or the update count.
 */
package core;

import cdata.jdbc.redis.RedisDataSource;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ScriptRunner {
	private String connectionString;
	private final List<String> statements = new ArrayList<String>();

	public void load(Reader reader) throws Exception {
		BufferedReader in = new BufferedReader(reader);
		// The first line is taken whole as the connection string; the rest is read one character
		// at a time from the same reader.
		connectionString = in.readLine();
		StringBuilder sql = new StringBuilder();
		boolean quoted = false;
		for (int c = in.read(); ; c = in.read()) {
			// A single quote toggles quoting, so a ';' inside a literal doesn't end the statement:
			// "SELECT 'a;b'; SELECT 1" gives two statements.
			if (c == '\'') {
				quoted = !quoted;
			}
			// End of input also ends the last statement, so a final ';' is optional; blank pieces
			// such as ';;' add nothing.
			if (c == -1 || c == ';' && !quoted) {
				String statement = sql.toString().trim();
				if (!statement.isEmpty()) {
					statements.add(statement);
				}
				if (c == -1) {
					return;
				}
				sql.setLength(0);
			} else {
				sql.append((char) c);
			}
		}
	}

	public void run() throws Exception {
		try (Connection conn = new RedisDataSource(connectionString).getConnection();
			 Statement st = conn.createStatement()) {
			for (String sql : statements) {
				// False means there is no result set, so only the update count is printed.
				if (!st.execute(sql)) {
					System.out.println(st.getUpdateCount());
					continue;
				}
				try (ResultSet rs = st.getResultSet()) {
					ResultSetMetaData md = rs.getMetaData();
					String[] line = new String[md.getColumnCount()];
					for (int i = 0; i < line.length; i++) {
						// Column labels, not names, form the header; the same array is then reused
						// for each row's values.
						line[i] = md.getColumnLabel(i + 1);
					}
					System.out.println(String.join("\t", line));
					while (rs.next()) {
						for (int i = 0; i < line.length; i++) {
							line[i] = rs.getString(i + 1);
						}
						System.out.println(String.join("\t", line));
					}
				}
			}
		}
	}
}
