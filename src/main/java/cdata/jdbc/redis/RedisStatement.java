/*
 * Plain statement whose behaviour lives in BaseStatement. Every instance passes NO_GENERATED_KEYS
 * ahead of the result-set settings.
 */
package cdata.jdbc.redis;

import core.BaseStatement;
import core.DriverConnection;

import java.sql.SQLException;
import java.sql.Statement;

public class RedisStatement extends BaseStatement implements Statement {
    public RedisStatement(DriverConnection connection, int resultSetConcurrency, int resultSetType, int resultSetHoldability) throws SQLException {
        super(connection, Statement.NO_GENERATED_KEYS, resultSetConcurrency, resultSetType, resultSetHoldability);
    }
}
