/*
 * What a cursor reads its records from, page by page. A record is a String[] of column name / value
 * pairs: RedisKey, RedisType, then ValueIndex and Value (and a zset's score after the value), or a
 * hash's fields.
 */
package ValvaRio;

import java.util.List;

interface DataConnection {
   /** The next page of records; null when all have been read. */
   List<String[]> fetchPage() throws Exception;

   void close();
}
