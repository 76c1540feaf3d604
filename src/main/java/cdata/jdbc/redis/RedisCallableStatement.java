/*
 * A procedure call, EXEC name or {call name}, run by BaseStatement; the procedures have no output
 * parameters.
 */
package cdata.jdbc.redis;

import core.BasePreparedStatement;
import core.CallableInfo;
import core.DriverConnection;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

public class RedisCallableStatement extends BasePreparedStatement implements CallableStatement {
    public RedisCallableStatement(String sql, DriverConnection conn, int resultSetConcurrency, int resultSetType, int resultSetHoldability) throws SQLException {
        super(sql, conn, resultSetConcurrency, resultSetType, resultSetHoldability, Statement.NO_GENERATED_KEYS);
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return conn.getFactory().createCallableParameterMetaData(new CallableInfo(Arrays.asList(parameters)));
    }

    public Array getArray(String a){return null;}
    public Array getArray(int a){return null;}
    public BigDecimal getBigDecimal(String a){return null;}
    public BigDecimal getBigDecimal(int a){return null;}
    public BigDecimal getBigDecimal(int a,int b){return null;}
    public Blob getBlob(String a){return null;}
    public Blob getBlob(int a){return null;}
    public boolean getBoolean(String a){return false;}
    public boolean getBoolean(int a){return false;}
    public byte getByte(String a){return 0;}
    public byte getByte(int a){return 0;}
    public byte[] getBytes(String a){return null;}
    public byte[] getBytes(int a){return null;}
    public Reader getCharacterStream(String a){return null;}
    public Reader getCharacterStream(int a){return null;}
    public Clob getClob(String a){return null;}
    public Clob getClob(int a){return null;}
    public Date getDate(String a){return null;}
    public Date getDate(String a,Calendar b){return null;}
    public Date getDate(int a){return null;}
    public Date getDate(int a,Calendar b){return null;}
    public double getDouble(String a){return 0;}
    public double getDouble(int a){return 0;}
    public float getFloat(String a){return 0;}
    public float getFloat(int a){return 0;}
    public int getInt(String a){return 0;}
    public int getInt(int a){return 0;}
    public long getLong(String a){return 0;}
    public long getLong(int a){return 0;}
    public Reader getNCharacterStream(String a){return null;}
    public Reader getNCharacterStream(int a){return null;}
    public NClob getNClob(String a){return null;}
    public NClob getNClob(int a){return null;}
    public String getNString(String a){return null;}
    public String getNString(int a){return null;}
    public Object getObject(String a){return null;}
    public <T> T getObject(String a,Class<T> b){return null;}
    public Object getObject(String a,Map<String, Class<?>> b){return null;}
    public Object getObject(int a){return null;}
    public <T> T getObject(int a,Class<T> b){return null;}
    public Object getObject(int a,Map<String, Class<?>> b){return null;}
    public Ref getRef(String a){return null;}
    public Ref getRef(int a){return null;}
    public RowId getRowId(String a){return null;}
    public RowId getRowId(int a){return null;}
    public SQLXML getSQLXML(String a){return null;}
    public SQLXML getSQLXML(int a){return null;}
    public short getShort(String a){return 0;}
    public short getShort(int a){return 0;}
    public String getString(String a){return null;}
    public String getString(int a){return null;}
    public Time getTime(String a){return null;}
    public Time getTime(String a,Calendar b){return null;}
    public Time getTime(int a){return null;}
    public Time getTime(int a,Calendar b){return null;}
    public Timestamp getTimestamp(String a){return null;}
    public Timestamp getTimestamp(String a,Calendar b){return null;}
    public Timestamp getTimestamp(int a){return null;}
    public Timestamp getTimestamp(int a,Calendar b){return null;}
    public URL getURL(String a){return null;}
    public URL getURL(int a){return null;}
    public void registerOutParameter(String a,int b){}
    public void registerOutParameter(String a,int b,String c){}
    public void registerOutParameter(String a,int b,int c){}
    public void registerOutParameter(int a,int b){}
    public void registerOutParameter(int a,int b,String c){}
    public void registerOutParameter(int a,int b,int c){}
    public void setAsciiStream(String a,InputStream b){}
    public void setAsciiStream(String a,InputStream b,int c){}
    public void setAsciiStream(String a,InputStream b,long c){}
    public void setBigDecimal(String a,BigDecimal b){}
    public void setBinaryStream(String a,InputStream b){}
    public void setBinaryStream(String a,InputStream b,int c){}
    public void setBinaryStream(String a,InputStream b,long c){}
    public void setBlob(String a,Blob b){}
    public void setBlob(String a,InputStream b){}
    public void setBlob(String a,InputStream b,long c){}
    public void setBoolean(String a,boolean b){}
    public void setByte(String a,byte b){}
    public void setBytes(String a,byte[] b){}
    public void setCharacterStream(String a,Reader b){}
    public void setCharacterStream(String a,Reader b,int c){}
    public void setCharacterStream(String a,Reader b,long c){}
    public void setClob(String a,Clob b){}
    public void setClob(String a,Reader b){}
    public void setClob(String a,Reader b,long c){}
    public void setDate(String a,Date b){}
    public void setDate(String a,Date b,Calendar c){}
    public void setDouble(String a,double b){}
    public void setFloat(String a,float b){}
    public void setInt(String a,int b){}
    public void setLong(String a,long b){}
    public void setNCharacterStream(String a,Reader b){}
    public void setNCharacterStream(String a,Reader b,long c){}
    public void setNClob(String a,NClob b){}
    public void setNClob(String a,Reader b){}
    public void setNClob(String a,Reader b,long c){}
    public void setNString(String a,String b){}
    public void setNull(String a,int b){}
    public void setNull(String a,int b,String c){}
    public void setObject(String a,Object b){}
    public void setObject(String a,Object b,int c){}
    public void setObject(String a,Object b,int c,int d){}
    public void setRowId(String a,RowId b){}
    public void setSQLXML(String a,SQLXML b){}
    public void setShort(String a,short b){}
    public void setString(String a,String b){}
    public void setTime(String a,Time b){}
    public void setTime(String a,Time b,Calendar c){}
    public void setTimestamp(String a,Timestamp b){}
    public void setTimestamp(String a,Timestamp b,Calendar c){}
    public void setURL(String a,URL b){}
    public boolean wasNull(){return false;}
}
