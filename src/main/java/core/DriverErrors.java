/*
 * Makes the SQLExceptions that the driver throws, from a message or from any exception.
 */
package core;

import ValvaRio.StringUtil;

import java.sql.SQLException;

public final class DriverErrors {
	private DriverErrors() {
	}

	public static SQLException create(String message) {
		return new SQLException(message);
	}

	/** Null stays null and an SQLException stays itself. */
	public static SQLException toSQLException(Exception e) {
		return e == null || e instanceof SQLException ? (SQLException) e : new SQLException(StringUtil.getErrorMessage(e), e);
	}
}
