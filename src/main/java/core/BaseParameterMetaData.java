/*
 * The ? parameters of a statement: their number and the java.sql.Types of their values.
 */
package core;

import java.sql.JDBCType;
import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * Answers from the list given at construction; index a is 1-based, so a = 1 reads the first entry,
 * and 0 or a value past the size throws IndexOutOfBoundsException from List.get.
 */
public class BaseParameterMetaData implements ParameterMetaData {
	private final List<QueryParameter> parameters;

	public BaseParameterMetaData(List<QueryParameter> param, ParameterContext conn) throws SQLException {
		parameters = param;
	}

	public int getParameterCount() { return parameters.size(); }
	public int getParameterType(int a) { return parameters.get(a - 1).getType(); }
	/**
	 * JDBCType.valueOf turns a code such as 12 into "VARCHAR" and throws IllegalArgumentException
	 * for a code it has no constant for.
	 */
	public String getParameterTypeName(int a) { return JDBCType.valueOf(getParameterType(a)).getName(); }
	/**
	 * Every parameter is reported as input-only with unknown nullability.
	 */
	public int getParameterMode(int a) { return parameterModeIn; }
	public int isNullable(int a) { return parameterNullableUnknown; }
	public <T> T unwrap(Class<T> a) { return a.cast(this); }
	public boolean isWrapperFor(Class<?> a) { return a.isInstance(this); }

	public String getParameterClassName(int a){return null;}
	public int getPrecision(int a){return 0;}
	public int getScale(int a){return 0;}
	public boolean isSigned(int a){return false;}
}
