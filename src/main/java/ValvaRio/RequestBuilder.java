/*
 * Records one request at a time for a session. Each setter stores a kind code from 1 to 5 and
 * overwrites only the fields that kind uses; the other fields keep earlier values. isUnset is true
 * only until the first setter runs.
 */
package ValvaRio;

/**
 * Records the kind and the arguments of a single request.
 */
class RequestBuilder
{
    private Session connection;

    /**
     * Read once from connection.syncRoot when the builder is created.
     */
    private Object owner;

    /**
     * 0 means nothing recorded; 1 is table indexes, 2 a table range, 3 error info, 4 a source name
     * and 5 table names.
     */
    private int state;

    private String schema;

    /**
     * Kind 4 stores the source name here as well.
     */
    private String table;

    /**
     * Kind 5 stores the source name here.
     */
    private String column;

    // Used by setTableIndexes

    private int[] indexes;

    // Used by setTableRange

    private int rangeStart;

    /**
     * Set only by setTableRange, together with rangeStart.
     */
    private int rangeEnd;

    // Used by setErrorInfo

    private int errorCode;

    /**
     * Set only by setErrorInfo, together with errorCode.
     */
    private String errorMessage;

    /**
     * Initialize the builder for the given connection.
     * 
     * @param connection the Connection to use.
     */
    RequestBuilder(Session connection)
    {
        this.connection = connection;
        // The connection must be non-null, because syncRoot is read here.
        this.owner = connection.syncRoot;
    }

    /**
     * Records a table index request.
     * 
     * @param schema schema name.
     * @param table table name.
     * @param column column name.
     * @param index an array of indexes.
     */
    void setTableIndexes(
        String schema,
        String table,
        String column,
        int[] index)
    {
        this.state = 1;
        this.schema = schema;
        this.table = table;
        this.column = column;
        // The array is stored by reference, so the caller's later changes are visible here.
        this.indexes = index;
    }

    /**
     * Records a table range request.
     * 
     * @param schema schema name.
     * @param table table name.
     * @param column column name.
     * @param start beginning of the range.
     * @param end end of the range.
     */
    void setTableRange(
        String schema,
        String table,
        String column,
        int start,
        int end)
    {
        this.state = 2;
        this.schema = schema;
        this.table = table;
        this.column = column;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /**
     * Records error information.
     * 
     * @param errorCode error number.
     * @param errorMessage associated error message.
     */
    void setErrorInfo(int errorCode, String errorMessage)
    {
        this.state = 3;
        this.errorCode = errorCode;
        // Fields from an earlier request stay set; after setTableRange then setErrorInfo, schema
        // and table still hold the range values.
        this.errorMessage = errorMessage;
    }

    /**
     * Records the name of the source.
     * 
     * @param name the source name.
     */
    void setSourceName(String name)
    {
        this.state = 4;
        // Reuses the table field for the name.
        this.table = name;
    }

    /**
     * Records the table names.
     * 
     * @param schema schema name.
     * @param table table name.
     * @param source source name.
     */
    void setTableNames(String schema, String table, String source)
    {
        this.state = 5;
        this.schema = schema;
        this.table = table;
        // The source is stored in column.
        this.column = source;
    }

    /**
     * Returns true if no request has been recorded.
     * 
     * @return unset flag.
     */
    boolean isUnset()
    {
        return state == 0;
    }
}
