/*
 * Pools one physical connection and hands out a single cached logical handle built as a
 * PooledConnectionHandle around it. close shuts that handle, then the physical connection, then
 * drops all listeners. fireConnectionEvent notifies the registered ConnectionEventListeners while
 * holding the lock on the listener list.
 */
package cdata.jdbc.redis;

import core.DriverErrors;
import core.PooledConnectionHandle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public class RedisPooledConnection implements PooledConnection {
    /**
     * These are the only codes fireConnectionEvent acts on. For any other value it still builds
     * each event but calls no listener.
     */
    private static final int CONNECTION_CLOSED = 1;
    private static final int CONNECTION_ERROR_OCCURRED = 2;

    private final Vector<ConnectionEventListener> listeners;
    private Connection physicalConnection;
    private Connection logicalConnection;

    RedisPooledConnection(Connection aConnection) throws SQLException {
        this.listeners = new Vector<ConnectionEventListener>();
        this.physicalConnection = aConnection;
        this.logicalConnection = null;
    }

    @Override
    public Connection getConnection() throws SQLException {
        // Once close has nulled the physical connection, listeners here receive
        // connectionErrorOccurred and the caller gets the error.
        if (physicalConnection == null) {
            SQLException error = new SQLException("Invalid physical connection.");
            fireConnectionEvent(CONNECTION_ERROR_OCCURRED, error);
            throw error;
        }
        
        // The handle is cached, so repeated calls return the same object until close clears it.
        if (logicalConnection == null) 
            logicalConnection = new PooledConnectionHandle(physicalConnection, this);

        return logicalConnection;
    }

    @Override
    public void addConnectionEventListener(ConnectionEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void close() throws SQLException {
        // The handle closes before the physical connection, and both fields are nulled, so a
        // second close only clears the listener list again.
        synchronized (this) {
            if (null != logicalConnection) {
                logicalConnection.close();
                logicalConnection = null;
            }
            if (null != physicalConnection) {
                physicalConnection.close();
                physicalConnection = null;
            }
        }
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void removeConnectionEventListener(ConnectionEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addStatementEventListener(StatementEventListener sel) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeStatementEventListener(StatementEventListener sel) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Each listener gets a new ConnectionEvent carrying ex converted by
     * DriverErrors.toSQLException. Calls that add or remove listeners block until every callback
     * has returned.
     */
    public void fireConnectionEvent(int eventType, Exception ex) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ConnectionEventListener listener = listeners.elementAt(i);
                if (listener != null) {
                    ConnectionEvent event = 
                        new ConnectionEvent(this, DriverErrors.toSQLException(ex));
                    switch (eventType) {
                        case RedisPooledConnection.CONNECTION_CLOSED:
                            listener.connectionClosed(event);
                            break;
                        case RedisPooledConnection.CONNECTION_ERROR_OCCURRED:
                            listener.connectionErrorOccurred(event);
                            break;
                    }
                }
            }
        }
    }
}
