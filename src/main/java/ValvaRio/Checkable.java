package ValvaRio;

import java.sql.SQLException;

/**
 * Defines an interface for objects which can be checked.
 */
public interface Checkable
{
    /**
     * Returns true if there are more objects to enumerate.
     *
     * @throws SQLException If an error occured obtaining more data.
     */
    boolean hasMore() throws SQLException;
}
