/*
 * The connection's settings as RedisConnection.buildConfig reads them; timeouts in ms.
 */
package ValvaRio;

import java.util.Hashtable;

class RedisConfig extends ProviderOptions {
	public String server, user, password, authScheme, logFile, maxLogFileSize, patternSeparator, firewallType, firewallServer,
			firewallUser, firewallPassword, sslServerCert, sslClientCert, sslClientCertSubject, sslClientCertPassword, sslClientCertType,
			sslEnabledProtocols, sshAuthMode, sshUser, sshPassword, sshServer, sshServerFingerprint, sshClientCert, sshClientCertType,
			sshClientCertSubject, sshClientCertPassword;
	public int port, verbosity, logicalDatabase, rowScanDepth, tableScanDepth, defaultColumnSize, maxPageSize, firewallPort, sshPort;
	public boolean hasTablePattern, parallelMode, enableCluster, useIScan, useGetShardCount, enableSelect, useSsl, useSsh;
	public String[] tablePatterns, replicaSet, readerEndpoints;
	public long queryTimeout;
	// by upper-cased name
	public Hashtable<String, TableDefinition> definedTables = new Hashtable<>();
}
