/*
 * A -MOVED or -ASK reply: the command is to be sent to the node at its address ("host:port").
 */
package ValvaRio;

class RedirectException extends DriverException {
   private final String address;

   RedirectException(String message, String address) {
      super("Redirect", message);
      this.address = address;
   }

   public String getRedirectAddress() {
      return address;
   }
}
