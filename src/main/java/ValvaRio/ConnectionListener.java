package ValvaRio;

/**
 * Listens to events intercepted during packet communications.
 */
public interface ConnectionListener extends PacketListener
{
    /**
     * Called with table metadata.
     */
    void onTableMetadata(
        String schemaName,
        String tableName,
        int defaultPrimaryNodeId,
        String name,
        long logicalLength,
        String storageId,
        String shardName,
        String physicalName,
        String databaseName,
        boolean empty,
        boolean readOnly,
        int replicated);

    /**
     * Called with row flags.
     */
    void onRowFlags(int index, int sourceOffset, boolean[] flags);

    /**
     * Called with index information.
     */
    void onIndexInfo(
        String databaseName,
        String columnName,
        String logicalCursorName,
        boolean rewindable,
        int indexCount);

    /**
     * Called with request information.
     */
    void onRequestInfo(String schemaName, String id, String columnId, String method, String lockMode);

    /**
     * Called when a message is received.
     * 
     * @param message as a string.
     */
    void onMessage(String message);
}
