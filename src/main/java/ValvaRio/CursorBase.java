/*
 * Base of the cursors over a table's records. fetchNext asks the DataConnection for the next page,
 * poll moves the records that have arrived into reader, which the cursor reads them from.
 */
package ValvaRio;

import core.ColumnInfo;
import core.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

abstract class CursorBase extends QueryResult {
   protected final Records reader;
   protected String[] row;
   protected final Object lock = new Object();
   protected boolean requested;
   private final DataConnection connection;
   private final ArrayList<String[]> arrived = new ArrayList<String[]>();

   protected CursorBase(long fetchId, DataConnection fetchConnection, QueryStatement fetchTableInfo, List<ColumnInfo> logicalColumnList, ProviderOptions connectionSettings) throws ProviderException {
      this.connection = fetchConnection;
      this.columns = logicalColumnList.toArray(new ColumnInfo[0]);
      this.reader = new Records(connectionSettings);
   }

   protected void poll() {
      synchronized (lock) {
         reader.add(arrived);
         arrived.clear();
      }
   }

   /** Starts the reading; the first page comes with the first fetchNext. */
   protected boolean requestMore() {
      return true;
   }

   protected boolean fetchNext() throws Exception {
      List<String[]> page = connection.fetchPage();
      if (page == null) {
         return false;
      }
      synchronized (lock) {
         arrived.addAll(page);
         lock.notifyAll();
      }
      return true;
   }

   @Override
   public void close() {
      connection.close();
   }

   /** The records read so far, and the one the cursor stands on. */
   static class Records {
      private final ArrayList<String[]> records = new ArrayList<String[]>();
      private final ProviderOptions options;
      private int position;
      private String[] current;

      Records(ProviderOptions options) {
         this.options = options;
      }

      void add(List<String[]> page) {
         records.subList(0, position).clear();
         position = 0;
         records.addAll(page);
      }

      boolean atEnd() {
         return position >= records.size();
      }

      /** Whether the record's key is of a type that IgnoreTypes does not leave out. */
      boolean isMatch() {
         return !options.ignores(records.get(position)[3]);
      }

      String[] readRow() {
         return current = records.get(position++);
      }

      void skip() {
         position++;
      }

      /** Each column name of the record to the position of its value. */
      Hashtable indexColumns(String[] record) {
         Hashtable<String, Integer> indexes = new Hashtable<String, Integer>();
         for (int i = 0; i + 1 < record.length; i += 2) {
            indexes.put(record[i], i + 1);
         }
         return indexes;
      }

      Object currentValue() {
         return current;
      }

      int getRecordType() {
         return TypeCodes.fromName(current[3]);
      }
   }
}
