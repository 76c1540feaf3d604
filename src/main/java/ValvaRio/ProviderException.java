/*
 * A failure to read a reply from a Redis node's connection.
 */
package ValvaRio;

class ProviderException extends DriverException {
   ProviderException(String message, Throwable cause) {
      super("Provider", message, cause);
   }
}
