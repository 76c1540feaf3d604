package ValvaRio;

/**
 * Exception raised by the driver's provider.
 */
public class DriverException extends CoreException {
	public DriverException(String code, String message) {
		super(code, message);
	}

	public DriverException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
