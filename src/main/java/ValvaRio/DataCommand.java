package ValvaRio;

/**
 * A database command.
 */
public interface DataCommand
{
}
