/*
 * Describes the parameters of a procedure call through BaseParameterMetaData.
 */
package cdata.jdbc.redis;

import core.BaseParameterMetaData;
import core.CallableInfo;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class RedisCallableParameterMetaData extends BaseParameterMetaData implements ParameterMetaData {
    public RedisCallableParameterMetaData(CallableInfo callable) throws SQLException {
        super(callable.getParameters(), null);
    }
}
