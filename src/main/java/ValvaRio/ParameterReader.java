/*
 * The rows that RedisConnection.fetchResults reads its commands from; its caller hands it in.
 */
package ValvaRio;

public interface ParameterReader {
   boolean hasNext() throws Exception;

   String getString(int column) throws Exception;
}
