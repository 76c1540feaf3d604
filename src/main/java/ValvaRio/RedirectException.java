/*
 * A -MOVED or -ASK reply: the command goes again to the node at host:port.
 */
package ValvaRio;

class RedirectException extends DriverException {
	private final String address;

	RedirectException(String message, String address) {
		super("Redirect", message);
		this.address = address;
	}

	public String getRedirectAddress() { return address; }
}
