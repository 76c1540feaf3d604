package ValvaRio;

/**
 * Defines an object (database command, query) that can produce a result set.
 */
public interface ResultSupplier extends DataCommand
{
    /**
     * Gets the result set associated with the current command.
     *
     */
    ResultReader getResultSet() throws CoreException;
}
