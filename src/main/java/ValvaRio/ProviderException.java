/*
 * A failure to read a reply from a node's connection.
 */
package ValvaRio;

class ProviderException extends DriverException {
   ProviderException(String message, Throwable cause) {
	  super("Provider", message, cause);
   }
}
