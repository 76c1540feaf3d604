/*
 * Exercises the SQL engine over Redis logical database 4, both through the JDBC data source and
 * directly through ParsedQuery and QueryEngine. The tests cover scalar functions and their
 * argument errors, hash-backed tables with parameters, UNION deduplication, column renaming at
 * parse time, and the order and rules of WHERE comparisons.
 */
package ValvaRio;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SqlEngineTest {
	static final String URL = "Server=127.0.0.1;Port=6379;LogicalDatabase=4";

	static List<String> rows(ResultSet rs) throws SQLException {
		List<String> rows = new ArrayList<>();
		while (rs.next()) {
			String row = rs.getString(1);
			for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
				row += "|" + rs.getString(i);
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Bypasses JDBC: parses the SQL, binds the parameters by position, runs the query on a fresh
	 * QueryEngine and counts the rows.
	 */
	static int count(String sql, Object... parameters) throws Exception {
		ParsedQuery query = new ParsedQuery(sql);
		query.setParameters(parameters);
		EvaluationResult result = new QueryEngine().executeQuery(query);
		int n = 0;
		while (result.next()) {
			n++;
		}
		return n;
	}

	@Test
	void functionsThroughJdbc() throws Exception {
		try (Connection c = new cdata.jdbc.redis.RedisDataSource(URL).getConnection();
			 Statement st = c.createStatement()) {
			String sql = "SELECT SPACE(3), RAND(7), TO_DAYS('2024-01-01'), LDQUARTER('2024-05-10'), LENGTH('abc')";
			// RAND with a seed must equal the first nextDouble of a java.util.Random seeded the
			// same way.
			assertEquals(List.of("   |" + new java.util.Random(7).nextDouble() + "|739251|2024-06-30|3"), rows(st.executeQuery(sql)));
			String[] rand = rows(st.executeQuery("SELECT RAND(), RAND()")).get(0).split("\\|");
			assertNotEquals(rand[0], rand[1]);
			assertTrue(assertThrows(SQLException.class, () -> st.executeQuery("SELECT TO_DAYS('1500-01-01')"))
				.getMessage().contains("'1500-01-01' shouldn't be earlier than 1582-10-15"));
			assertTrue(assertThrows(SQLException.class, () -> st.executeQuery("SELECT SPACE()"))
				.getMessage().contains("SPACE takes 1 to 1 arguments, but 0 were given"));
		}
	}

	@Test
	void tablesThroughJdbc() throws Exception {
		try (Connection c = new cdata.jdbc.redis.RedisDataSource(URL).getConnection();
			 Statement st = c.createStatement()) {
			((ConnectionContext) c).getProvider().executeCommands("DEL user:1 user:2;HSET user:1 name ann born "
				+ LocalDate.now() + ";HSET user:2 name bob born " + LocalDate.now().minusYears(1));
			ResultSetMetaData md = st.executeQuery("SELECT name, name FROM user").getMetaData();
			assertEquals("name,name1", md.getColumnName(1) + "," + md.getColumnName(2));
			assertEquals(List.of("user:1", "user:1"), rows(st.executeQuery(
				"SELECT RedisKey FROM Keys WHERE RedisType = 'hash' AND RedisKey = 'user:1'")));
			assertEquals(List.of("ann"), rows(st.executeQuery("SELECT name FROM user WHERE born = THIS_QUARTER()")));
			// Placeholders are numbered across both halves of the UNION.
			PreparedStatement ps = c.prepareStatement("SELECT name FROM user WHERE RedisKey = ? UNION SELECT name FROM user WHERE RedisKey = ?");
			ps.setString(1, "user:1");
			ps.setString(2, "user:2");
			assertEquals(List.of("ann", "bob"), rows(ps.executeQuery()));
			ps = c.prepareStatement("UPDATE user SET name = ? WHERE RedisKey = ?");
			ps.setString(1, "amy");
			ps.setString(2, "user:1");
			assertEquals(1, ps.executeUpdate());
			ps = c.prepareStatement("DELETE FROM user WHERE name = ?");
			ps.setString(1, "bob");
			assertEquals(1, ps.executeUpdate());
			assertEquals(List.of("amy"), rows(st.executeQuery("SELECT name FROM user")));
		}
	}

	@Test
	void rewriteRenameAndUnionRules() throws Exception {
		SelectQuery select = (SelectQuery) new ParsedQuery("SELECT LENGTH(a) AS n, LENGTH(a, b), a, a, a FROM t").getCommand();
		String names = "";
		for (Expression e : select.getColumns()) {
			names += ((SqlExpression) e).getName() + " " + ((SqlExpression) e).getAlias() + ",";
		}
		// One-argument LENGTH is rewritten to LEN and keeps its alias, two-argument LENGTH stays
		// as it is with its name as alias, and repeats of a become a1 and a2.
		assertEquals("LEN n,LENGTH LENGTH,a a,a a1,a a2,", names);
		assertEquals(1, count("SELECT 1 UNION SELECT 1"));
		assertEquals(2, count("SELECT 1 UNION ALL SELECT 1"));
		// The trailing UNION deduplicates the combined result, so {1,1} with 2 gives two rows.
		assertEquals(2, count("SELECT 1 UNION ALL SELECT 1 UNION SELECT 2"));
		assertThrows(CoreException.class, () -> new ParsedQuery("SELECT 1 FROM"));
	}

	@Test
	void whereComparesAndShortCircuits() throws Exception {
		// AND stops after the false left side, so the out-of-range TO_DAYS argument is never
		// evaluated; otherwise it would throw.
		assertEquals(0, count("SELECT 1 WHERE 1 = 0 AND TO_DAYS(?) = 1", "1500-01-01"));
		// '10' > 9 holds only as a number comparison, since as text '10' sorts before '9', while
		// 'b' < 'c' compares strings.
		assertEquals(1, count("SELECT 1 WHERE ? > 9 AND ? < ?", "10", "b", "c"));
		LocalDate now = LocalDate.now(), start = now.withDayOfMonth(1).minusMonths((now.getMonthValue() - 1) % 3);
		// Equality with THIS_QUARTER() accepts dates within the quarter, whose first day start is
		// found as in May, (5 - 1) % 3 = 1, one month back; it rejects the day before and the
		// first day of the next quarter.
		assertEquals(1, count("SELECT 1 WHERE ? = THIS_QUARTER()", start.toString()));
		assertEquals(0, count("SELECT 1 WHERE ? = THIS_QUARTER()", start.minusDays(1).toString()));
		assertEquals(0, count("SELECT 1 WHERE ? = THIS_QUARTER()", start.plusMonths(3).toString()));
	}
}
