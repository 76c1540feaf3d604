package ValvaRio;

/**
 * Exception carrying the code of the component that raised it.
 */
public class CoreException extends Exception {
	private final String code;

	public CoreException(String code, String message) {
		super(message);
		this.code = code;
	}

	public CoreException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() { return code; }
}
