/*
 * Tests the JDBC front end against Redis logical database 8: data sources created directly and
 * through a JNDI Reference, prepared statements and batches, database metadata, and pooled
 * connections. Each test opens its own connection and unwraps it to DriverConnection where raw
 * Redis commands are needed to seed data.
 */
package cdata.jdbc.redis;

import static org.junit.jupiter.api.Assertions.*;

import core.DriverConnection;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.DataSource;
import org.junit.jupiter.api.Test;

class JdbcFrontTest {
    // Flush empties this test's own database 8.
    private static final String URL = "Server=127.0.0.1;Port=6379;LogicalDatabase=8";

    private static DriverConnection connect() throws SQLException {
        return new RedisDataSource(URL).getConnection().unwrap(DriverConnection.class);
    }

    private static String column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(label));
        }
        return values.toString();
    }

    /**
     * Builds a Reference naming RedisDataSource with the connection string under the _url address
     * and resolves it through the object factory; passing null leaves out _url.
     */
    private static Object reference(String url) throws Exception {
        Reference ref = new Reference(null);
        ref.add(new StringRefAddr("class", RedisDataSource.class.getName()));
        if (url != null) {
            ref.add(new StringRefAddr("_url", url));
        }
        return new RedisDataSourceObjectFactory().getObjectInstance(ref, null, null, null);
    }

    @Test
    void selectThroughDataSourceAndReference() throws Exception {
        // The Reference URL carries a jdbc:redis: prefix and mixed-case property names, so both
        // forms must connect.
        for (Object ds : new Object[] {new RedisDataSource(URL), reference("jdbc:redis:server=127.0.0.1;PORT=6379;logicaldatabase=8")}) {
            try (DriverConnection c = ((DataSource) ds).getConnection().unwrap(DriverConnection.class)) {
                c.getProvider().executeCommands("SET jf:s hello");
                ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Keys WHERE RedisKey = 'jf:s'");
                assertTrue(rs.next());
                assertEquals("jf:s", rs.getString(1));
                // The lowercase label still finds the Value column.
                assertEquals("hello", rs.getString("value"));
            }
        }
        // Without _url the factory rejects the Reference.
        assertEquals("Invalid url connection string of DataSource Reference.",
                assertThrows(SQLException.class, () -> reference(null)).getMessage());
    }

    @Test
    void preparedStatementAndBatch() throws Exception {
        try (Connection c = connect()) {
            var insert = c.prepareStatement("INSERT INTO Keys (RedisKey, Value, RedisType) VALUES (?, ?, 'string')");
            insert.setString(1, "jf:b1");
            insert.setString(2, "v");
            insert.addBatch();
            // clearBatch drops the queued row, so executeBatch returns an empty array.
            insert.clearBatch();
            assertEquals(0, insert.executeBatch().length);
            // Only parameter 1 is reset, and parameter 2 keeps 'v' from before the batch was
            // cleared, so the insert stores jf:b2 with v.
            insert.setString(1, "jf:b2");
            assertEquals(1, insert.executeUpdate());
            var select = c.prepareStatement("SELECT RedisKey FROM Keys WHERE RedisKey = ? AND Value = ?");
            // The parameter count comes from the two placeholders before any value is bound.
            assertEquals(2, select.getParameterMetaData().getParameterCount());
            select.setString(1, "jf:b2");
            select.setString(2, "v");
            ResultSet rs = select.executeQuery();
            assertEquals("RedisKey", rs.getMetaData().getColumnName(1));
            assertEquals("[jf:b2]", column(rs, "RedisKey"));
            // An unknown procedure name fails with SQLException.
            assertThrows(SQLException.class, () -> c.createStatement().execute("EXEC NoSuchProcedure"));
        }
    }

    @Test
    void databaseMetaData() throws Exception {
        try (Connection c = connect()) {
            DatabaseMetaData md = c.getMetaData();
            // Exactly one catalog and one schema are reported.
            assertEquals("[Acme]", column(md.getCatalogs(), "TABLE_CAT"));
            assertEquals("[Redis]", column(md.getSchemas(), "TABLE_SCHEM"));
            assertTrue(column(md.getTables(null, null, "%", null), "TABLE_NAME").contains("Keys"));
            // Keys columns are reported in this fixed order.
            assertEquals("[RedisKey, Value, ValueIndex, RedisType, ValueScore]", column(md.getColumns(null, null, "Keys", null), "COLUMN_NAME"));
            // Flush is the only procedure listed.
            assertEquals("[Flush]", column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME"));
        }
    }

    @Test
    void pooledHandleClose() throws Exception {
        // A pooled data source yields a usable logical connection.
        assertNotNull(new RedisConnectionPoolDataSource(URL).getPooledConnection().getConnection().getMetaData());
        Connection physical = connect();
        RedisPooledConnection pooled = new RedisPooledConnection(physical);
        List<ConnectionEvent> closed = new ArrayList<>();
        pooled.addConnectionEventListener(new ConnectionEventListener() {
            public void connectionClosed(ConnectionEvent e) { closed.add(e); }
            public void connectionErrorOccurred(ConnectionEvent e) { }
        });
        // Closing the logical handle fires one connectionClosed event but leaves the physical
        // connection open.
        pooled.getConnection().close();
        assertEquals(1, closed.size());
        assertFalse(physical.isClosed());
        // Closing the pooled connection closes the physical one.
        pooled.close();
        assertTrue(physical.isClosed());
    }
}
