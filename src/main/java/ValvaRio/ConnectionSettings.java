/*
 * Plain holder of connection, logging, pooling, proxy and table-selection settings. Every setting
 * is a public mutable field, and the class has no validation or behavior of its own.
 */
package ValvaRio;

import java.util.Hashtable;

class ConnectionSettings {

    public String server;
    public int port;
    public String user;
    public String pass;
    public String dbName;
    public String schemaName;
    public String catalogName;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    /**
     * tableOptions starts as null while columnOptions starts empty, so code reading tableOptions
     * has to handle null.
     */
    public Hashtable<String, OptionValue> tableOptions = null;
    public Hashtable<String, OptionValue> columnOptions = new Hashtable<String, OptionValue>();
    public String selectedTable;
    public int[] keyColumns;
    public String[] columnNames;
    public String logFile;
    public boolean verbose;
    public boolean debug;
    public int retryCount;
    public String logLevel;
    public String locale;
    public String timezone;
    public String encoding;
    public String sqlMode;
    public boolean strict;
    public String prefix;
    public String suffix;
    public int limit;
    public String offsetMode;
    public String charset;
    public String cacheDir;
    public int isolationLevel;
    public String poolName;
    public String driverPath;
    public String proxyHost;
    public String proxyUser;
    public int maxConn;
    public String proxyPassword;
    public String tempDir;
    public int fetchSize;
    public String tempFile;
    public String applicationName;
    /**
     * Every new instance gets these starting values: an empty separator, skipEmpty off, batchSize
     * 5 and enabled true. Numeric fields without an initializer start at 0, booleans at false and
     * strings at null.
     */
    public String separator = "";
    public boolean skipEmpty = false;
    public int batchSize = 5;
    public boolean autoCommit;
    public boolean readOnly;
    public boolean useSsl;
    public int poolId;
    public long lastUpdate;
    public boolean enabled = true;
}
