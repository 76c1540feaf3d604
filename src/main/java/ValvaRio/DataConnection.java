/*
 * A cursor's records, a page at a time: column name / value pairs, a zset's score after its Value.
 */
package ValvaRio;

import java.util.List;

interface DataConnection {
   List<String[]> fetchPage() throws Exception;
}
