/*
 * A connection's nodes in their topology: one server (None), the ReplicaSet and ReaderEndpoints as
 * Master-1, Slave-1, ... (MasterSlave), or the masters of a cluster (EqualityNodes). Each node is
 * opened with AUTH when a password is set and SELECT of LogicalDatabase when EnableSelect is on.
 * It also finds the tables and columns that the keys give.
 */
package ValvaRio;

import core.ColumnInfo;
import core.DriverConnection;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

class RedisSession {
   private final ConnectionContext context;
   private final RedisConfig config;
   private final LinkedHashMap<String, RedisNode> nodes = new LinkedHashMap<String, RedisNode>();
   private TopologyType topology = TopologyType.None;

   public RedisSession(ConnectionContext context, RedisConfig config) {
      this.context = context;
      this.config = config;
   }

   public RedisConfig getConfig() {
      return config;
   }

   public TopologyType getTopology() {
      return topology;
   }

   public synchronized boolean isOpen() {
      for (RedisNode node : nodes.values()) {
         if (!node.isOpen()) {
            return false;
         }
      }
      return !nodes.isEmpty();
   }

   public synchronized void open() throws Exception {
      close();
      String server = Utils.defaultIfNull(config.server, "") + ":" + config.port;
      if (config.enableCluster) {
         topology = TopologyType.EqualityNodes;
         RedisNode seed = connect("Seed", server);
         try {
            // lines of "id host:port@cport[,hostname] flags ...": the masters that have not failed
            for (String line : ((String) call(seed, "CLUSTER", "NODES").get(0)).split("\n")) {
               String[] fields = line.split(" ");
               if (fields.length > 2 && fields[2].contains("master") && !fields[2].contains("fail")) {
                  getNodeForAddress(fields[1].split("@")[0]);
               }
            }
         } finally {
            seed.close();
         }
      } else if (config.replicaSet != null) {
         topology = TopologyType.MasterSlave;
         nodes.put("Master-1", connect("Master-1", config.replicaSet[0]));
         ArrayList<String> slaves = new ArrayList<String>();
         for (int i = 1; i < config.replicaSet.length; i++) {
            slaves.add(config.replicaSet[i]);
         }
         if (config.readerEndpoints != null) {
            slaves.addAll(Arrays.asList(config.readerEndpoints));
         }
         for (int i = 0; i < slaves.size(); i++) {
            nodes.put("Slave-" + (i + 1), connect("Slave-" + (i + 1), slaves.get(i)));
         }
      } else {
         topology = TopologyType.None;
         getNodeForAddress(server);
      }
   }

   public synchronized void close() {
      for (RedisNode node : nodes.values()) {
         node.close();
      }
      nodes.clear();
   }

   /** Master-1, the one server, or the first master of a cluster. */
   public synchronized RedisNode getDefaultNode() {
      return nodes.values().iterator().next();
   }

   public synchronized String[] getNodeNames() {
      return nodes.keySet().toArray(new String[0]);
   }

   public synchronized RedisNode getNode(String name) {
      return nodes.get(name);
   }

   /** The node at "host:port", opened when the session has none there. */
   public synchronized RedisNode getNodeForAddress(String address) throws Exception {
      RedisNode node = nodes.get(address);
      if (node == null) {
         nodes.put(address, node = connect(address, address));
      }
      return node;
   }

   /** The nodes whose keys a table reads: every master of a cluster, else the default node. */
   synchronized RedisNode[] getScanNodes() {
      return topology == TopologyType.EqualityNodes ? nodes.values().toArray(new RedisNode[0]) : new RedisNode[]{getDefaultNode()};
   }

   /** Opens a node at "host:port" (the configured server and port where a part is missing), with AUTH and SELECT. */
   RedisNode connect(String name, String address) throws Exception {
      int at = address.lastIndexOf(':');
      String host = at < 0 ? address : address.substring(0, at);
      RedisNode node = new RedisNode(name, host.isEmpty() ? config.server : host,
            at < 0 ? config.port : StringUtil.parseInt(address.substring(at + 1), config.port), config);
      node.open();
      log("Connected to " + name + " at " + node.getHost() + ":" + node.getPort() + ".", 2);
      try {
         if (!StringUtil.isNullOrEmpty(config.password)) {
            setUp(node, new AuthCommand(StringUtil.isNullOrEmpty(config.user) ? new String[]{"AUTH", config.password} : new String[]{"AUTH", config.user, config.password}));
         }
         if (config.enableSelect) {
            setUp(node, new SimpleCommand(new String[]{"SELECT", String.valueOf(config.logicalDatabase)}));
         }
      } catch (Exception e) {
         node.close();
         throw e;
      }
      return node;
   }

   private void setUp(RedisNode node, SimpleCommand command) throws Exception {
      new CommandExecutor(command, node).readResults(send(node, command));
      StringBuilder text = new StringBuilder();
      command.format(text, command.getValue());
      log(text.toString(), 3);
   }

   void log(String message, int level) {
      if (context instanceof DriverConnection) {
         ((DriverConnection) context).log(message, level);
      }
   }

   long deadline() {
      return config.queryTimeout > 0L ? System.currentTimeMillis() + config.queryTimeout : -1L;
   }

   /** Runs the command on the node, and once more on the node that a -MOVED or -ASK reply names; errors fail. */
   RedisReply send(RedisNode node, RedisCommand command) throws Exception {
      command.deadline = deadline();
      CommandExecutor executor = new CommandExecutor(command, node);
      RedisReply reply = executor.execute();
      try {
         executor.readResults(reply);
      } catch (RedirectException e) {
         executor = new CommandExecutor(command, getNodeForAddress(e.getRedirectAddress()));
         reply = executor.execute();
         executor.readResults(reply);
      }
      return reply;
   }

   ArrayList<Object> call(RedisNode node, String... args) throws Exception {
      RedisCommand command = new RedisCommand(args);
      return new CommandExecutor(command, node).readResults(send(node, command));
   }

   /** Up to max (-1: all) keys that match the pattern, each with its node. */
   LinkedHashMap<String, RedisNode> scan(String pattern, int max) throws Exception {
      LinkedHashMap<String, RedisNode> keys = new LinkedHashMap<String, RedisNode>();
      for (RedisNode node : getScanNodes()) {
         String cursor = "0";
         do {
            ArrayList<Object> page = call(node, "SCAN", cursor, "MATCH", pattern);
            cursor = (String) page.get(0);
            for (int i = 1; i < page.size(); i++) {
               if (max >= 0 && keys.size() >= max) {
                  return keys;
               }
               keys.put((String) page.get(i), node);
            }
         } while (!cursor.equals("0"));
      }
      return keys;
   }

   /** The key pattern of a table: its definition's, * for Keys, else the name, the separator and *. */
   String getKeyPattern(String table) {
      TableDefinition definition = config.definedTables.get(table.toUpperCase());
      return definition != null ? definition.keyPattern : table.equalsIgnoreCase("Keys") ? "*" : table + config.patternSeparator + "*";
   }

   /** The names before the separator of the keys that match the table patterns (TableScanDepth keys each). */
   public String[] getTableNames() throws Exception {
      LinkedHashSet<String> names = new LinkedHashSet<String>();
      for (String pattern : config.tablePatterns) {
         for (String key : scan(pattern, config.tableScanDepth).keySet()) {
            int at = key.indexOf(config.patternSeparator);
            if (at > 0) {
               names.add(key.substring(0, at));
            }
         }
      }
      return names.toArray(new String[0]);
   }

   /**
    * RedisKey, then for a table of a key pattern one column per hash field of its first RowScanDepth
    * keys; Keys, and a table with keys of other types, have Value, ValueIndex, RedisType and ValueScore.
    */
   public ColumnInfo[] getColumns(String table) throws Exception {
      ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
      columns.add(column(table, "RedisKey", Types.VARCHAR));
      boolean values = table.equalsIgnoreCase("Keys");
      if (!values) {
         LinkedHashSet<String> fields = new LinkedHashSet<String>();
         for (Map.Entry<String, RedisNode> key : scan(getKeyPattern(table), config.rowScanDepth).entrySet()) {
            String type = (String) call(key.getValue(), "TYPE", key.getKey()).get(0);
            if (type.equals("hash") && !config.ignores(type)) {
               for (Object field : call(key.getValue(), "HKEYS", key.getKey())) {
                  fields.add((String) field);
               }
            } else if (!type.equals("none") && !config.ignores(type)) {
               values = true;
            }
         }
         for (String field : fields) {
            columns.add(column(table, field, Types.VARCHAR));
         }
      }
      if (values) {
         columns.add(column(table, "Value", Types.VARCHAR));
         columns.add(column(table, "ValueIndex", Types.VARCHAR));
         columns.add(column(table, "RedisType", Types.VARCHAR));
         columns.add(column(table, "ValueScore", Types.DOUBLE).setProperty("SourceColumnName", "Value").setProperty("IsScore", "true"));
      }
      return columns.toArray(new ColumnInfo[0]);
   }

   private ColumnInfo column(String table, String name, int type) {
      ColumnInfo column = new ColumnInfo(name, type, type == Types.VARCHAR ? config.defaultColumnSize : 15);
      column.setTable(table);
      return column;
   }
}
