/*
 * Connects a generic driver interface to a Redis server. It lazily builds a RedisConfig from
 * connection properties, opens one RedisSession and routes metadata, query, command and batch
 * calls through it. Query text goes to a registry-supplied evaluator, while prepared statements
 * run through executeStatement, which may register a schema-file key pattern for the length of one
 * query before handing off to a QueryRunner or ParallelQueryRunner. The session config, especially
 * its definedTables, is shared state; puts, removals and the getTables enumeration synchronize on
 * the session. Raw commands from executeCommands and fetchResults go to the default node and are
 * sent again once when the server redirects them.
 */
package ValvaRio;

import core.ColumnInfo;
import core.DriverConnection;
import core.QueryResult;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class RedisConnection implements QueryEvaluator, MetadataProvider, ConnectionLifecycle, BatchProcessor {
   /**
    * Assigned only when ensureSession opens the session, so the batch methods below rely on
    * connect or another session-opening call having run first.
    */
   private RedisBatchExecutor batchExecutor = null;
   /**
    * Supplies connection properties and table schemas, and is passed on to evaluators, statements
    * and runners; replacing it through setConnection does not rebuild the config of a session that
    * already exists.
    */
   private ConnectionContext connection = null;
   /**
    * Null until the first ensureSession call and again after disconnect, so the next use builds a
    * fresh config from the current properties.
    */
   private RedisSession session = null;

   public RedisConnection(ConnectionContext connection) {
      this.connection = connection;
   }

   @Override
   public EvaluationResult executeQuery(ParsedQuery query) throws Exception {
      // The evaluator comes from a shared registry, so the connection is set on it right before
      // each delegation instead of once.
      QueryEvaluator evaluator = (QueryEvaluator) ServiceRegistry.instance.get(ServiceType.QueryEvaluation);
      evaluator.setConnection(this.connection);
      return evaluator.executeQuery(query);
   }

   @Override
   public EvaluationResult executeNonQuery(ParsedQuery query) throws Exception {
      QueryEvaluator evaluator = (QueryEvaluator) ServiceRegistry.instance.get(ServiceType.QueryEvaluation);
      evaluator.setConnection(this.connection);
      return evaluator.executeNonQuery(query);
   }

   @Override
   public void setConnection(ConnectionContext connection) {
      this.connection = connection;
   }

   @Override
   public boolean isAlive() throws Exception {
      return true;
   }

   /**
    * Transaction control calls are accepted and ignored; nothing is buffered, so commit and
    * rollback have no effect on data already sent.
    */
   @Override
   public void setAutoCommit(boolean autoCommit) throws Exception {
   }

   @Override
   public void commit() throws Exception {
   }

   @Override
   public void rollback() throws Exception {
   }

   @Override
   public void setIsolationLevel(int level) throws Exception {
   }

   @Override
   public void beginTransaction() throws Exception {
   }

   @Override
   public CatalogInfo[] getCatalogs() throws Exception {
      // A single catalog, the same name every table, schema and procedure below reports.
      return CatalogInfo.fromNames(new String[]{"Acme"});
   }

   @Override
   public SchemaInfo[] getSchemas(String catalog) throws Exception {
      return new SchemaInfo[]{new SchemaInfo("Acme", "Redis", null)};
   }

   @Override
   public TableInfo[] getTables(String catalog, String schema, String tableName, String[] tableTypes) throws Exception {
      // A caller that asks only for other table types gets an empty array without a session being
      // opened; a null type list means all types.
      if (tableTypes != null && !StringUtil.containsString(tableTypes, "TABLE", true)) {
         return new TableInfo[0];
      } else {
         RedisSession activeSession = this.ensureSession();
         // Locks the session because executeStatement adds and removes definedTables entries under
         // the same lock, and the enumeration below must not see those changes midway.
         synchronized (activeSession) {
            String catalogName = "Acme";
            String schemaName = "Redis";
            ArrayList tables = new ArrayList();
            // Tables from DefineTables and schema files come first; keys are uppercase names, but
            // the listed name keeps the case stored in the definition.
            if (activeSession.getConfig().definedTables.size() > 0) {
               Enumeration keys = activeSession.getConfig().definedTables.keys();

               while (keys.hasMoreElements()) {
                  String key = (String) keys.nextElement();
                  TableDefinition definition = activeSession.getConfig().definedTables.get(key);
                  // A null tableName matches every table; otherwise the match ignores case, so
                  // "users" finds a table defined as "Users".
                  if (tableName == null || StringUtil.equalsIgnoreCase(tableName, definition.name)) {
                     tables.add(new TableInfo(catalogName, schemaName, definition.name, "TABLE", null, null, false, null));
                  }
               }
            }

            // The built-in Keys table is listed whenever the name filter allows it, even with no
            // other tables.
            if (tableName == null || StringUtil.equalsIgnoreCase(tableName, "Keys")) {
               tables.add(new TableInfo(catalogName, schemaName, "Keys", "TABLE", null, null, false, null));
            }

            // Tables the session discovers are appended without de-duplication against the defined
            // tables added above.
            String[] tableNames = activeSession.getTableNames();

            for (int i = 0; i < tableNames.length; ++i) {
               if (tableName == null || StringUtil.equalsIgnoreCase(tableName, tableNames[i])) {
                  tables.add(new TableInfo(catalogName, schemaName, tableNames[i], "TABLE", null, null, false, null));
               }
            }

            return (TableInfo[]) tables.toArray(new TableInfo[tables.size()]);
         }
      }
   }

   @Override
   public ColumnInfo[] getColumns(String catalog, String schema, String tableName,
         String columnName) throws Exception {
      RedisSession activeSession = this.ensureSession();
      // Only the table name is used; the catalog, schema and column filters are not applied here.
      return activeSession.getColumns(tableName);
   }

   @Override
   public PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String tableName) throws Exception {
      return null;
   }

   @Override
   public IndexInfo[] getIndexes(String catalog, String schema, String tableName,
         int flags) throws Exception {
      return new IndexInfo[0];
   }

   @Override
   public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String tableName) throws Exception {
      return MetadataHelper.getForeignKeys((DriverConnection) this.connection, catalog, schema, tableName);
   }

   @Override
   public ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception {
      // Always the single Flush procedure, whatever name filter is given.
      return new ProcedureInfo[]{new ProcedureInfo("Acme", "Redis", "Flush", "", "", null)};
   }

   @Override
   public ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedureName) throws Exception {
      return new ProcedureParameterInfo[0];
   }

   @Override
   public DriverStatement prepareStatement(ParsedQuery query) throws Exception {
      return new RedisStatement(this.connection, query);
   }

   @Override
   public ResultMetadata getResultMetadata(DriverStatement statement) throws Exception {
      return null;
   }

   @Override
   public QueryResult executeStatement(DriverStatement statement, ExecutionOptions options, int flags) throws Exception {
      ParsedQuery query = statement.getQuery();
      // Bulk targets are rejected before any session is opened.
      if (MetadataHelper.isBulkOperation(query.getCommand().getTarget())) {
         throw new DriverException("CoreException", StringUtil.format("The bulk operations '{0}' isn't supported.", new String[]{query.getCommand().getOperationName()}));
      } else {
         int timeout = statement.getQueryTimeout();
         RedisSession activeSession = this.ensureSession();
         // The statement timeout is in seconds and stored in milliseconds, e.g. 30 becomes 30000;
         // it is written into the shared session config, so it stays in effect for later commands
         // on this session.
         if (timeout > 0) {
            this.session.getConfig().queryTimeout = timeout * 1000;
         }

         TableInfo table = null;
         boolean registered = false;
         String tableName = query.getCommand().getTarget().getName();

         RedisConfig config = activeSession.getConfig();
         // Metadata queries skip the key-pattern handling and go straight to the runner.
         if (!MetadataHelper.isMetadataQuery(query, (DriverConnection) this.connection)) {
            try {
               // Lookup failures are swallowed; table then stays null and the query runs with
               // whatever definitions already exist.
               table = MetadataHelper.findTable(this.connection, "Acme", "Redis", tableName, false, false);
            } catch (Exception e) {
            }

            if (table != null) {
               String keyPattern = table.getAttribute("other:keypattern");
               if (!StringUtil.isNullOrEmpty(keyPattern)) {
                  TableDefinition definition;
                  // A table with both a schema-file pattern and a DefineTables entry must agree,
                  // e.g. Users with "user:*" in its schema but "order:*" in DefineTables throws
                  // here.
                  if (activeSession.getConfig().definedTables.containsKey(tableName.toUpperCase())) {
                     definition = activeSession.getConfig().definedTables.get(tableName.toUpperCase());
                     if (!keyPattern.equals(definition.keyPattern)) {
                        throw new DriverException("CoreException", StringUtil.format("The Table '{0}' has conflicting key patterns '{1}' and '{2}' between schema files and Defined Tables.", new String[]{tableName, keyPattern, definition.keyPattern}));
                     }
                  } else {
                     // the schema file's key pattern is registered only for the duration of this query
                     definition = new TableDefinition(tableName, keyPattern);
                     registered = true;
                     // Guarded by the session lock so a concurrent getTables enumeration never
                     // sees the map change under it.
                     synchronized (activeSession) {
                        activeSession.getConfig().definedTables.put(tableName.toUpperCase(), definition);
                     }
                  }
               }
            }
         }

         try {
            // The descriptor is built from the connection's table schema, and the ParallelMode
            // property decides which runner executes the command.
            TableDescriptor descriptor = new TableDescriptor(this.connection.getTableSchema(null, null, tableName));
            if (config.parallelMode) {
               return new ParallelQueryRunner(activeSession, descriptor, query.getCommand(), options, this.connection).run();
            }

            return new QueryRunner(activeSession, descriptor, query.getCommand(), options, this.connection).run();
         } finally {
            // Runs even when the runner throws, so a temporary definition never outlives its
            // query; entries that existed before this call are left in place.
            if (registered) {
               synchronized (activeSession) {
                  activeSession.getConfig().definedTables.remove(tableName.toUpperCase());
               }
            }

         }
      }
   }

   /**
    * Sends a flush command without a deadline (-1) to the nodes the session topology implies; a
    * topology other than the three handled sends nothing.
    */
   private void flushDatabase(String command, RedisSession activeSession) throws DriverException {
      TopologyType topology = activeSession.getTopology();
      if (topology == TopologyType.None) {
         RedisNode node = activeSession.getDefaultNode();
         CommandExecutor executor = new CommandExecutor(new RedisCommand(-1L, command, activeSession.getConfig()), node);
         executor.execute();
      } else if (topology == TopologyType.EqualityNodes) {
         String[] nodeNames = activeSession.getNodeNames();

         for (int i = 0; i < nodeNames.length; ++i) {
            RedisNode node = activeSession.getNode(nodeNames[i]);
            CommandExecutor executor = new CommandExecutor(new RedisCommand(-1L, command, activeSession.getConfig()), node);
            executor.execute();
         }
      } else if (topology == TopologyType.MasterSlave) {
         // In a master/slave layout only the node named Master-1 receives the flush.
         RedisNode node = activeSession.getNode("Master-1");
         CommandExecutor executor = new CommandExecutor(new RedisCommand(-1L, command, activeSession.getConfig()), node);
         executor.execute();
      }

   }

   /**
    * Runs a semicolon-separated command string against the session and returns all reply values
    * flattened into one list, in command order.
    */
   public ArrayList<Object> executeCommands(String commands) throws Exception {
      RedisSession activeSession = this.ensureSession();
      // -1 is passed as the deadline when no timeout is configured; otherwise the deadline is an
      // absolute time shared by every command in the string.
      long deadline = -1L;
      if (activeSession.getConfig().queryTimeout > 0L) {
         deadline = System.currentTimeMillis() + activeSession.getConfig().queryTimeout;
      }
      // Any string containing FLUSHDB (case-sensitive) is sent whole through flushDatabase, and
      // its replies are not returned.
      if (commands.contains("FLUSHDB")) {
         this.flushDatabase(commands, activeSession);
         return new ArrayList();
      } else {
         ArrayList results = new ArrayList();
         String[] parts = StringUtil.split(commands, true, ";");

         for (int i = 0; i < parts.length; ++i) {
            RedisCommand command = new RedisCommand(deadline, parts[i], activeSession.getConfig());
            CommandExecutor executor = new CommandExecutor(command, activeSession.getDefaultNode());
            RedisReply reply = executor.execute();

            try {
               // addAll merges each command's values into the single result list, so callers
               // cannot tell which command produced which value.
               results.addAll(executor.readResults(reply));
            } catch (RedirectException e) {
               // the command is sent again to the node the server redirected to
               RedisNode node = activeSession.getNodeForAddress(e.getRedirectAddress());
               // The redirected command is sent once more; a second redirect propagates to the
               // caller.
               executor = new CommandExecutor(new RedisCommand(deadline, parts[i], activeSession.getConfig()), node);
               results.addAll(executor.readResults(executor.execute()));
            }
         }

         return results;
      }
   }

   /**
    * Reads up to maxRows command strings from one column of the reader, runs each, and appends one
    * entry per command to both results and errors, keeping the two lists index-aligned; returns
    * whether any row was read.
    */
   public boolean fetchResults(ParameterReader reader, int column,
         int maxRows, ArrayList<ArrayList<Object>> results,
         ArrayList<String> errors) throws Exception {
      RedisSession activeSession = this.ensureSession();
      long deadline = -1L;
      if (activeSession.getConfig().queryTimeout > 0L) {
         deadline = System.currentTimeMillis() + activeSession.getConfig().queryTimeout;
      }
      boolean hasRows = false;
      ArrayList commands = new ArrayList();

      String command;
      // All commands are collected before any is sent, so a failed read aborts the call with
      // nothing executed.
      for (int i = 0; i < maxRows && reader.hasNext(); ++i) {
         hasRows = true;

         try {
            command = reader.getString(column);
         } catch (Exception e) {
            throw new DriverException("CoreException", StringUtil.getErrorMessage(e), e);
         }

         commands.add(command);
      }

      // Every collected command shares the deadline computed at the start of this call.
      for (int i = 0; i < commands.size(); ++i) {
         CommandExecutor executor = new CommandExecutor(new RedisCommand(deadline, (String) commands.get(i), activeSession.getConfig()), activeSession.getDefaultNode());
         RedisReply reply = executor.execute();
         // Here a redirect is found on the reply itself, not thrown by readResults; the command is
         // retried once on the target node.
         if (reply.error instanceof RedirectException) {
            // the command is sent again to the node the server redirected to
            RedisNode node = activeSession.getNodeForAddress(((RedirectException) reply.error).getRedirectAddress());
            executor = new CommandExecutor(new RedisCommand(deadline, (String) commands.get(i), activeSession.getConfig()), node);
            reply = executor.execute();
         }

         // A failed command adds a null result and its message, a successful one its values and a
         // null error, e.g. three commands with the second failing give results [r1, null, r3] and
         // errors [null, msg, null].
         try {
            results.add(executor.readResults(reply));
            errors.add(null);
         } catch (DriverException e) {
            results.add(null);
            errors.add(StringUtil.getErrorMessage(e));
         }
      }

      // False only when no row was read, e.g. when the reader was already exhausted or maxRows is
      // zero or less.
      return hasRows;
   }

   @Override
   public void testConnection() throws Exception {
      try {
         // The first reply value is expected to be the INFO server text; its CRLF-separated lines
         // are scanned for the redis_version entry.
         ArrayList results = this.executeCommands("info server;");
         String info = (String) results.get(0);
         String version = null;
         String[] lines;
         int i;
         if (!StringUtil.isNullOrEmpty(info)) {
            lines = info.split("\r\n");
            for (i = 0; i < lines.length; ++i) {
               if (lines[i].startsWith("redis_version")) {
                  version = lines[i];
                  break;
               }
            }
         }

         // A reply without a version line counts as a failure, like a network or cast error, and
         // all of them are rethrown with the "Test connection failed" prefix.
         if (StringUtil.isNullOrEmpty(version)) {
            throw new Exception("Check version failed.");
         } else {
            this.logMessage(3, "Connection tested successfully, " + version);
         }
      } catch (Exception e) {
         throw new Exception("Test connection failed, error: " + StringUtil.getErrorMessage(e));
      }
   }

   @Override
   public void connect() throws Exception {
      // Opening is lazy elsewhere; connect just forces it so connection errors surface here.
      this.ensureSession();
   }

   @Override
   public void disconnect() throws Exception {
      // Dropping the session means the next ensureSession rebuilds the config from current
      // properties instead of reopening the old one.
      if (this.session != null) {
         this.session.close();
         this.session = null;
      }

   }

   @Override
   public BatchProcessor getBatchProcessor() throws Exception {
      return null;
   }

   @Override
   public void releaseStatement(DriverStatement statement) throws Exception {
   }

   @Override
   public void addBatch(DriverStatement statement, ParameterSet parameters) throws Exception {
      this.batchExecutor.addBatch(statement, parameters);
   }

   @Override
   public void addBatchWithOptions(DriverStatement statement, ParameterSet parameters,
         ExecutionOptions options) throws Exception {
      this.batchExecutor.addBatchWithOptions(statement, parameters, options);
   }

   @Override
   public void executeBatch() throws Exception {
      this.batchExecutor.executeBatch();
   }

   @Override
   public int[] getUpdateCounts() throws Exception {
      return this.batchExecutor.getUpdateCounts();
   }

   @Override
   public int getUpdateCount(int index) {
      return this.batchExecutor.getUpdateCount(index);
   }

   @Override
   public Exception getError(int index) {
      return this.batchExecutor.getError(index);
   }

   @Override
   public int getBatchCount() {
      return this.batchExecutor.getBatchCount();
   }

   /**
    * Creates the session once per connection lifetime, then reopens it whenever it is found
    * closed; every reopen also replaces the batch executor so it is bound to the live session.
    */
   private RedisSession ensureSession() throws Exception {
      if (this.session == null) {
         this.session = new RedisSession(this.connection, this.buildConfig());
      }

      if (!this.session.isOpen()) {
         this.session.open();
         this.createBatchExecutor(this.session);
      }

      return this.session;
   }

   /**
    * Turns connection properties into a RedisConfig, applying defaults for absent values and
    * loading table definitions from DefineTables and schema files.
    */
   private RedisConfig buildConfig() throws DriverException {
      RedisConfig config = new RedisConfig();
      config.server = this.connection.getProperty("server");
      // Missing or unparsable port values fall back to the standard Redis port 6379.
      config.port = StringUtil.parseInt(this.connection.getProperty("port"), 6379);
      config.user = this.connection.getProperty("user");
      config.password = this.connection.getProperty("password");
      config.authScheme = this.connection.getProperty("authscheme");
      // The PASSWORD auth scheme (any case) demands a non-empty password; other schemes do not
      // check it.
      if (StringUtil.equalsIgnoreCase("PASSWORD", config.authScheme) && StringUtil.isNullOrEmpty(config.password)) {
         throw new DriverException("CoreException", "The connection property 'Password' is required if the connection property 'Authscheme' set as Password");
      } else {
         config.logFile = this.connection.getProperty("Logfile");
         config.verbosity = StringUtil.parseInt(this.connection.getProperty("Verbosity"), 0);
         config.maxLogFileSize = this.connection.getProperty("maxlogfilesize");
         config.logicalDatabase = StringUtil.parseInt(this.connection.getProperty("logicaldatabase"), 0);
         config.rowScanDepth = StringUtil.parseInt(this.connection.getProperty("RowScanDepth"), 50);
         config.tableScanDepth = StringUtil.parseInt(this.connection.getProperty("tablescandepth"), -1);
         config.defaultColumnSize = StringUtil.parseInt(this.connection.getProperty("defaultcolumnsize"), 2000);
         String tablePattern = this.connection.getProperty("tablepattern");
         config.patternSeparator = this.connection.getProperty("patternseparator");
         if (StringUtil.isNullOrEmpty(config.patternSeparator)) {
            config.patternSeparator = ":";
         }

         // Without TablePattern the single default pattern uses the separator, e.g. separator "|"
         // gives "*|*" and the default gives "*:*".
         if (StringUtil.isNullOrEmpty(tablePattern)) {
            config.hasTablePattern = false;
            config.tablePatterns = new String[]{"*" + config.patternSeparator + "*"};
         } else {
            config.hasTablePattern = true;
            config.tablePatterns = StringUtil.split(tablePattern, true, ",");
         }

         String defineTables = this.connection.getProperty("DefineTables");
         String[] parts;
         String[] entries;
         int i;
         // DefineTables is a comma list of name=pattern pairs, e.g. "Users=user:*" stores key
         // USERS with name Users and pattern "user:*"; entries that do not split into two parts
         // are skipped.
         if (!StringUtil.isNullOrEmpty(defineTables)) {
            entries = StringUtil.split(defineTables, true, ",");

            for (i = 0; i < entries.length; ++i) {
               parts = StringUtil.splitPair(entries[i], "=");
               if (parts.length == 2) {
                  config.definedTables.put(StringUtil.toUpper(parts[0]), new TableDefinition(parts[0], parts[1]));
               }
            }
         }

         // Schema files are read after DefineTables, so a title matching a DefineTables name is
         // put under the same uppercase key; any failure ends schema loading silently and keeps
         // entries already added.
         try {
            SchemaFileReader reader = new SchemaFileReader((DriverConnection) this.connection, null);
            List files = reader.listSchemaFiles();

            for (i = 0; i < files.size(); ++i) {
               SchemaEntry file = (SchemaEntry) files.get(i);
               String fileName = file.getAttribute("rsb:filename");
               String title = null;
               String keyPattern = null;
               if (!StringUtil.isNullOrEmpty(fileName)) {
                  List schemaEntries = reader.readEntries(reader.openFile(fileName));
                  if (schemaEntries != null) {
                     // Only the first entry carrying a key pattern counts, and its title becomes
                     // the table name.
                     for (int j = 0; j < schemaEntries.size(); ++j) {
                        SchemaEntry entry = (SchemaEntry) schemaEntries.get(j);
                        if (!StringUtil.isNullOrEmpty(entry.getAttribute("other:keypattern"))) {
                           title = entry.getAttribute("info:title");
                           keyPattern = entry.getAttribute("other:keypattern");
                           break;
                        }
                     }
                  }

                  if (!StringUtil.isNullOrEmpty(keyPattern)) {
                     config.definedTables.put(StringUtil.toUpper(title), new TableDefinition(title, keyPattern));
                  }
               }
            }
         } catch (Exception e) {
         }

         // Type names are mapped to codes in list order, e.g. "string,hash" gives two codes.
         String ignoreTypeErrors = this.connection.getProperty("ignoretypeerrors");
         if (!StringUtil.isNullOrEmpty(ignoreTypeErrors)) {
            parts = StringUtil.splitByChar(ignoreTypeErrors, ',');
            config.ignoredTypeErrors = new int[parts.length];

            for (int j = 0; j < parts.length; ++j) {
               String typeName = parts[j];
               // A "*" anywhere empties the array and stops processing, e.g. "string,*" yields an
               // empty array.
               if (typeName.equals("*")) {
                  config.ignoredTypeErrors = new int[0];
                  break;
               }

               int typeCode = TypeCodes.fromName(typeName);
               config.ignoredTypeErrors[j] = typeCode;
            }
         }

         config.ignoreTypes = this.connection.getProperty("ignoretypes");
         config.firewallType = this.connection.getProperty("FirewallType");
         config.firewallServer = this.connection.getProperty("FirewallServer");
         config.firewallPort = StringUtil.parseInt(this.connection.getProperty("FirewallPort"), 0);
         config.firewallUser = this.connection.getProperty("FirewallUser");
         config.firewallPassword = this.connection.getProperty("FirewallPassword");
         config.useSsl = StringUtil.parseBoolean(this.connection.getProperty("UseSSL"), false);
         config.sslServerCert = this.connection.getProperty("SSLServerCert");
         config.sslClientCert = this.connection.getProperty("SSLClientCert");
         config.sslClientCertSubject = this.connection.getProperty("SSLClientCertSubject");
         config.sslClientCertPassword = this.connection.getProperty("SSLClientCertPassword");
         config.sslClientCertType = StringUtil.parseCertificateType(this.connection.getProperty("SSLClientCertType"));
         config.sslEnabledProtocols = this.connection.getProperty("SSLEnabledProtocols");
         config.parallelMode = StringUtil.parseBoolean(this.connection.getProperty("ParallelMode"), false);
         config.maxPageSize = StringUtil.parseInt(this.connection.getProperty("MaxPageSize"), 5);
         config.enableCluster = StringUtil.parseBoolean(this.connection.getProperty("enablecluster"), false);
         config.useIScan = StringUtil.parseBoolean(this.connection.getProperty("UseIScan"), false);
         config.useGetShardCount = StringUtil.parseBoolean(this.connection.getProperty("UseGetShardCount"), false);
         config.useSsh = StringUtil.parseBoolean(this.connection.getProperty("UseSSH"), false);
         config.sshAuthMode = this.connection.getProperty("SSHAuthMode");
         config.sshUser = this.connection.getProperty("SSHUser");
         config.sshPassword = this.connection.getProperty("SSHPassword");
         config.sshServer = this.connection.getProperty("SSHServer");
         config.sshPort = StringUtil.parseInt(this.connection.getProperty("SSHPort"), 22);
         config.sshServerFingerprint = this.connection.getProperty("SSHServerFingerPrint");
         config.sshClientCert = this.connection.getProperty("SSHClientCert");
         config.sshClientCertType = StringUtil.parseCertificateType(this.connection.getProperty("SSHClientCertType"));
         config.sshClientCertSubject = this.connection.getProperty("SSHClientCertSubject");
         config.sshClientCertPassword = this.connection.getProperty("SSHClientCertPassword");
         // The property is in seconds; positive values are scaled to milliseconds (30 becomes
         // 30000), while the -1 default stays -1 and means no deadline for executeCommands and
         // fetchResults.
         config.queryTimeout = StringUtil.parseInt(this.connection.getProperty("querytimeout"), -1);
         config.queryTimeout *= config.queryTimeout > 0L ? 1000L : 1L;
         config.enableSelect = StringUtil.parseBoolean(this.connection.getProperty("enableselect"), true);
         config.replicaSet = StringUtil.parseList(this.connection.getProperty("ReplicaSet"), null);
         config.readerEndpoints = StringUtil.parseList(this.connection.getProperty("ReaderEndpoints"), null);
         return config;
      }
   }

   private void logMessage(int level, String message) throws DriverException {
      // Logging is skipped unless the context is a DriverConnection; the instanceof test also
      // covers null.
      if (this.connection != null && this.connection instanceof DriverConnection) {
         ((DriverConnection) this.connection).log(message, level);
      }

   }

   private void createBatchExecutor(RedisSession activeSession) throws Exception {
      this.batchExecutor = new RedisBatchExecutor(activeSession, this.connection);
   }

   @Override
   public boolean tryRecover(Exception error) {
      // Recovery is tried only for a DriverException on an existing session that is no longer
      // open; an open session or another error type returns false.
      if (error instanceof DriverException && this.session != null) {
         if (!this.session.isOpen()) {
            // The session is closed before reopening so its previous resources are released first.
            this.session.close();

            try {
               this.session.open();
               return true;
            } catch (Exception e) {
               return false;
            }
         }
      }

      return false;
   }

   @Override
   public void onError(Exception error) {
   }
}
