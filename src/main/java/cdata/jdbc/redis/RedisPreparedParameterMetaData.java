/*
 * Describes prepared-statement parameters by passing the parameter list and context unchanged to
 * BaseParameterMetaData, which does the work.
 */
package cdata.jdbc.redis;

import core.BaseParameterMetaData;
import core.ParameterContext;
import core.QueryParameter;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class RedisPreparedParameterMetaData extends BaseParameterMetaData implements ParameterMetaData {
    public RedisPreparedParameterMetaData(List<QueryParameter> param, ParameterContext conn) throws SQLException {
        super(param, conn);
    }
}
