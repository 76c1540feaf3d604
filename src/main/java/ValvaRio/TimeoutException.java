/*
 * CoreException that passes "Timeout" to its parent along with the caller's message.
 */
package ValvaRio;

/**
 * Exception raised when an operation times out.
 */
class TimeoutException extends CoreException
{
    /**
     * Initializes a new instance of {@link TimeoutException} class.
     *
     * @param message Timeout message.
     */
    public TimeoutException(String message)
    {
        super("Timeout", message);
    }
}
