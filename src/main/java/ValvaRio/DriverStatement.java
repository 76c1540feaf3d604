package ValvaRio;

/**
 * A statement prepared by the provider.
 */
public interface DriverStatement {
	ParsedQuery getQuery();

	/** The query timeout in seconds; 0 means none. */
	int getQueryTimeout();
}
