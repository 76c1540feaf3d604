/*
 * Unchecked IllegalArgumentException subtype whose message names the parameter, for example
 * "Parameter key cannot be null."
 */
package ValvaRio;

/**
 * Exception thrown when a passed parameter is null.
 */
public class NullParameterException  extends IllegalArgumentException
{
    /**
     * Initializes a new instance of {@link NullParameterException} class.
     *
     * @param paramName Name of the parameter.
     */
    public NullParameterException(String paramName)
    {
        super("Parameter " + paramName + " cannot be null.");
    }
}
