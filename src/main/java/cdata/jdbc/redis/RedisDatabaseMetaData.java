/*
 * Reports a fixed product name and version numbers through DatabaseMetaData, and leaves every
 * other metadata query to BaseDatabaseMetaData over the given connection.
 */
package cdata.jdbc.redis;

import core.BaseDatabaseMetaData;
import core.DriverConnection;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class RedisDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData {
    public RedisDatabaseMetaData(DriverConnection connection) {
        super(connection);
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return "Example JDBC Driver for Redis 2023";
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException {
        return "23.0.8771";
    }

    @Override
    public int getDriverMajorVersion() {
        // Together with getDriverMinorVersion, this matches the first two parts of
        // getDriverVersion's string, so all of them change together.
        return 23;
    }

    @Override
    public int getDriverMinorVersion() {
        return 0;
    }

    @Override
    public String getDriverVersion() throws SQLException {
        return "23.0.8771.0";
    }
}
