/*
 * The QueryRunner of ParallelMode: the keys of a page are read in parts of MaxPageSize keys at the
 * same time, each part over its own connection to the page's node; the rows are the same.
 */
package ValvaRio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class ParallelQueryRunner extends QueryRunner {
   private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
      Thread thread = new Thread(task);
      thread.setDaemon(true);
      return thread;
   });
   private final HashMap<String, RedisNode> workers = new HashMap<String, RedisNode>();

   public ParallelQueryRunner(RedisSession session, TableDescriptor descriptor, SqlNode command, ExecutionOptions options, ConnectionContext context) {
      super(session, descriptor, command, options, context);
   }

   @Override
   List<String[]> readPage(RedisNode node, List<String> keys) throws Exception {
      int size = Math.max(1, session.getConfig().maxPageSize);
      ArrayList<Future<List<String[]>>> parts = new ArrayList<Future<List<String[]>>>();
      for (int i = 0; i < keys.size(); i += size) {
         String name = node.getName() + "#" + i / size;
         RedisNode worker = workers.get(name);
         if (worker == null || !worker.isOpen()) {
            workers.put(name, worker = session.connect(name, node.getHost() + ":" + node.getPort()));
         }
         RedisNode partNode = worker;
         List<String> part = keys.subList(i, Math.min(keys.size(), i + size));
         parts.add(POOL.submit(() -> super.readPage(partNode, part)));
      }
      ArrayList<String[]> records = new ArrayList<String[]>();
      try {
         for (Future<List<String[]>> part : parts) {
            records.addAll(part.get());
         }
      } catch (ExecutionException e) {
         throw (Exception) e.getCause();
      }
      return records;
   }

   @Override
   public void close() {
      for (RedisNode worker : workers.values()) {
         worker.close();
      }
      workers.clear();
   }
}
