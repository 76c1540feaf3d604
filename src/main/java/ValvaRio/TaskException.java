package ValvaRio;

/**
 * A task that failed on its streams.
 */
class TaskException extends Exception {
   TaskException(Throwable cause) {
	  super(cause);
   }
}
