/*
 * Runs a statement on a table. Without rows to write it gives a cursor over the table's records,
 * read page by page: the keys of a SCAN page on each node, each key's values by its type (one
 * record per value; one per key for the hashes of a table of a key pattern, through a pipelined
 * HGETALL). INSERT, UPDATE and DELETE write each row by its type and give the count of rows.
 */
package ValvaRio;

import core.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class QueryRunner implements DataConnection {
   private static final List<String> KEY_COLUMNS = Arrays.asList("REDISKEY", "REDISTYPE", "VALUE", "VALUEINDEX", "VALUESCORE");
   private static long fetchId;
   protected final RedisSession session;
   private final TableDescriptor descriptor;
   private final SqlNode command;
   private final ExecutionOptions options;
   private final boolean keysTable;
   private final String pattern;
   private RedisNode[] nodes;
   private int node;
   private String cursor = "0";

   public QueryRunner(RedisSession session, TableDescriptor descriptor, SqlNode command, ExecutionOptions options, ConnectionContext context) {
      this.session = session;
      this.descriptor = descriptor;
      this.command = command;
      this.options = options;
      String table = command.getTarget().getName();
      this.keysTable = table.equalsIgnoreCase("Keys");
      this.pattern = session.getKeyPattern(table);
   }

   public QueryResult run() throws Exception {
      if (options == null || options.rows == null) {
         return new ResultCursor(++fetchId, this, command instanceof QueryStatement ? (QueryStatement) command : null, Arrays.asList(descriptor.columns), session.getConfig());
      }
      return new QueryResult(write());
   }

   public List<String[]> fetchPage() throws Exception {
      if (nodes == null) {
         nodes = session.getScanNodes();
      }
      while (node < nodes.length) {
         RedisNode current = nodes[node];
         ArrayList<Object> page = session.call(current, "SCAN", cursor, "MATCH", pattern);
         cursor = (String) page.get(0);
         if (cursor.equals("0")) {
            node++;
         }
         if (page.size() > 1) {
            return readPage(current, (List) page.subList(1, page.size()));
         }
      }
      close();
      return null;
   }

   public void close() {
   }

   List<String[]> readPage(RedisNode node, List<String> keys) throws Exception {
      ArrayList<String[]> records = new ArrayList<String[]>();
      ArrayList<String> hashes = new ArrayList<String>();
      for (String key : keys) {
         String type = (String) session.call(node, "TYPE", key).get(0);
         int code = TypeCodes.fromName(type);
         ArrayList<Object> v;
         try {
            switch (code) {
               case TypeCodes.STRING:
                  records.add(record(key, type, null, session.call(node, "GET", key).get(0), null));
                  break;
               case TypeCodes.LIST:
                  v = session.call(node, "LRANGE", key, "0", "-1");
                  for (int i = 0; i < v.size(); i++) {
                     records.add(record(key, type, String.valueOf(i), v.get(i), null));
                  }
                  break;
               case TypeCodes.SET:
               case TypeCodes.HASH:
                  if (code == TypeCodes.HASH && !keysTable) {
                     hashes.add(key);
                     break;
                  }
                  RedisCommand read = code == TypeCodes.SET ? new SetMembersFunction(new String[]{key}) : new RedisCommand(new String[]{"HGETALL", key});
                  v = new CommandExecutor(read, node).readResults(session.send(node, read));
                  for (int i = 0; i + 1 < v.size(); i += 2) {
                     records.add(record(key, type, (String) v.get(i), v.get(i + 1), null));
                  }
                  break;
               case TypeCodes.ZSET:
                  v = session.call(node, "ZRANGE", key, "0", "-1", "WITHSCORES");
                  for (int i = 0; i + 1 < v.size(); i += 2) {
                     records.add(record(key, type, String.valueOf(i / 2), v.get(i), v.get(i + 1)));
                  }
            }
         } catch (DriverException e) {
            if (!session.getConfig().ignoresTypeError(code, e)) {
               throw e;
            }
         }
      }
      if (!hashes.isEmpty()) {
         RedisReply reply = session.send(node, new HashReader(hashes.toArray(new String[0])));
         for (int i = 0; i < hashes.size(); i++) {
            Object[] fields = reply.entries.get(i);
            // a key removed since the SCAN has no fields
            if (fields.length > 0) {
               String[] record = Arrays.copyOf(new String[]{"RedisKey", hashes.get(i), "RedisType", "hash"}, fields.length + 4);
               System.arraycopy(fields, 0, record, 4, fields.length);
               records.add(record);
            }
         }
      }
      return records;
   }

   private static String[] record(String key, String type, String index, Object value, Object score) {
      ArrayList<String> record = new ArrayList<String>(Arrays.asList("RedisKey", key, "RedisType", type));
      if (index != null) {
         record.addAll(Arrays.asList("ValueIndex", index));
      }
      record.addAll(Arrays.asList("Value", (String) value));
      if (score != null) {
         record.add((String) score);
      }
      return record.toArray(new String[0]);
   }

   /** Writes the rows of an INSERT, UPDATE or DELETE; a row whose type's errors are ignored and that fails is not counted. */
   private int write() throws Exception {
      String operation = command.getOperationName().toUpperCase();
      RedisNode target = session.getDefaultNode();
      int count = 0;
      for (Map<String, Object> row : options.rows) {
         Map<String, Object> old = names(row), next = names(row);
         if (options.values != null) {
            next.putAll(options.values);
         }
         int code = TypeCodes.fromName(type(next));
         try {
            String key = text(old, "RedisKey");
            if (code == TypeCodes.HASH && !keysTable) {
               // a key of a table of a key pattern: its fields as columns
               if (operation.equals("DELETE")) {
                  session.call(target, "DEL", key);
               } else {
                  ArrayList<String> set = new ArrayList<String>(Arrays.asList("HSET", key)), remove = new ArrayList<String>(Arrays.asList("HDEL", key));
                  for (Map.Entry<String, Object> field : (options.values != null ? options.values : row).entrySet()) {
                     if (!KEY_COLUMNS.contains(field.getKey().toUpperCase())) {
                        if (field.getValue() == null) {
                           remove.add(field.getKey());
                        } else {
                           set.addAll(Arrays.asList(field.getKey(), field.getValue().toString()));
                        }
                     }
                  }
                  if (set.size() > 2) {
                     session.call(target, set.toArray(new String[0]));
                  }
                  if (remove.size() > 2 && !operation.equals("INSERT")) {
                     session.call(target, remove.toArray(new String[0]));
                  }
               }
            } else if (operation.equals("UPDATE") && code == TypeCodes.LIST && key.equals(text(next, "RedisKey")) && code == TypeCodes.fromName(type(old))) {
               session.call(target, "LSET", key, text(old, "ValueIndex"), text(next, "Value"));
            } else {
               if (!operation.equals("INSERT")) {
                  change(target, old, true);
               }
               if (!operation.equals("DELETE")) {
                  change(target, next, false);
               }
            }
            count++;
         } catch (DriverException e) {
            if (!session.getConfig().ignoresTypeError(code, e)) {
               throw e;
            }
         }
      }
      return count;
   }

   /** Adds the one value of a row, or with remove takes it out: SET / DEL, RPUSH / LREM, SADD / SREM, HSET / HDEL, ZADD / ZREM. */
   private void change(RedisNode target, Map<String, Object> row, boolean remove) throws Exception {
      String key = text(row, "RedisKey"), value = text(row, "Value"), index = text(row, "ValueIndex");
      switch (TypeCodes.fromName(type(row))) {
         case TypeCodes.STRING:
            session.call(target, remove ? new String[]{"DEL", key} : new String[]{"SET", key, value});
            break;
         case TypeCodes.LIST:
            session.call(target, remove ? new String[]{"LREM", key, "1", value} : new String[]{"RPUSH", key, value});
            break;
         case TypeCodes.SET:
            session.call(target, remove ? "SREM" : "SADD", key, value);
            break;
         case TypeCodes.HASH:
            session.call(target, remove ? new String[]{"HDEL", key, index} : new String[]{"HSET", key, index, value});
            break;
         case TypeCodes.ZSET:
            session.call(target, remove ? new String[]{"ZREM", key, value} : new String[]{"ZADD", key, text(row, "ValueScore"), value});
            break;
         default:
            throw new DriverException("CoreException", StringUtil.format("The Redis type '{0}' isn't supported.", new String[]{type(row)}));
      }
   }

   private static Map<String, Object> names(Map<String, Object> row) {
      Map<String, Object> names = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
      names.putAll(row);
      return names;
   }

   private static String text(Map<String, Object> row, String name) {
      Object value = row.get(name);
      return value == null ? null : value.toString();
   }

   /** The row's RedisType; without one, string in Keys and hash in a table of a key pattern. */
   private String type(Map<String, Object> row) {
      String type = text(row, "RedisType");
      return type != null ? type : keysTable ? "string" : "hash";
   }
}
