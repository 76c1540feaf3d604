/*
 * The reply of a command: an entry of values per reply read, or the error it ended with.
 */
package ValvaRio;

import java.util.ArrayList;

class RedisReply {
   final ArrayList<Object[]> entries = new ArrayList<>();
   CoreException error;
}
