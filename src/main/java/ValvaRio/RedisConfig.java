/*
 * The connection's settings as RedisConnection.buildConfig reads them; timeouts in milliseconds.
 */
package ValvaRio;

import java.util.Hashtable;

class RedisConfig extends ProviderOptions {
   public String server;
   public int port;
   public String user;
   public String password;
   public String authScheme;
   public String logFile;
   public int verbosity;
   public String maxLogFileSize;
   public int logicalDatabase;
   public int rowScanDepth;
   public int tableScanDepth;
   public int defaultColumnSize;
   public String patternSeparator;
   public boolean hasTablePattern;
   public String[] tablePatterns;
   /** The tables of DefineTables and of the schema files, by upper-cased name. */
   public Hashtable<String, TableDefinition> definedTables = new Hashtable<String, TableDefinition>();
   public String firewallType;
   public String firewallServer;
   public int firewallPort;
   public String firewallUser;
   public String firewallPassword;
   public boolean useSsl;
   public String sslServerCert;
   public String sslClientCert;
   public String sslClientCertSubject;
   public String sslClientCertPassword;
   public String sslClientCertType;
   public String sslEnabledProtocols;
   public boolean parallelMode;
   public int maxPageSize;
   public boolean enableCluster;
   public boolean useIScan;
   public boolean useGetShardCount;
   public boolean useSsh;
   public String sshAuthMode;
   public String sshUser;
   public String sshPassword;
   public String sshServer;
   public int sshPort;
   public String sshServerFingerprint;
   public String sshClientCert;
   public String sshClientCertType;
   public String sshClientCertSubject;
   public String sshClientCertPassword;
   public long queryTimeout;
   public boolean enableSelect;
   public String[] replicaSet;
   public String[] readerEndpoints;
}
