package ValvaRio;

/**
 * Reads the rows of a result.
 */
public interface ResultReader
{
}
