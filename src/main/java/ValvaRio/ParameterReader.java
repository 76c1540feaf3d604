/*
 * The rows that RedisConnection.fetchResults reads its commands from, handed in by its caller.
 */
package ValvaRio;

public interface ParameterReader {
   boolean hasNext() throws Exception;

   String getString(int column) throws Exception;
}
