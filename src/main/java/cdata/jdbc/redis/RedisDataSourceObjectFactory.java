/*
 * Rebuilds a data source from a JNDI Reference. getObjectInstance reads the "class" address to
 * choose the plain or pooled data source, and reads the "_url" address as the connection string
 * for either constructor. A missing or unrecognised value raises an exception from
 * DriverErrors.create and never yields a null result.
 */
package cdata.jdbc.redis;

import core.DriverErrors;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class RedisDataSourceObjectFactory implements ObjectFactory {
    /**
     * The Reference's "class" content is compared to these by exact string equality, so it must
     * hold the fully qualified class name.
     */
    public static final String DATA_SOURCE = RedisDataSource.class.getName();
    public static final String POOLED_DATA_SOURCE = RedisConnectionPoolDataSource.class.getName();

    @Override
    public Object getObjectInstance(Object aRef, Name name, Context nameCtx, Hashtable env) throws Exception {
        Object obj = null;

        Reference ref = (Reference) aRef;

        RefAddr classAddr = ref.get("class");
        if (null == classAddr || null == classAddr.getContent()) {
            throw DriverErrors.create("Invalid class name of the DataSource Reference.");
        }

        RefAddr urlAddr = ref.get("_url");
        // A missing, null or zero-length url is rejected before the class name is matched, so even
        // a valid class fails without a connection string.
        if (null == urlAddr || null == urlAddr.getContent() || ((String) urlAddr.getContent()).length() == 0) {
            throw DriverErrors.create("Invalid url connection string of DataSource Reference.");
        }

        String className = (String) classAddr.getContent();
        if (DATA_SOURCE.equals(className)) {
            obj = new RedisDataSource((String) urlAddr.getContent());
        } else if (POOLED_DATA_SOURCE.equals(className)) {
            obj = new RedisConnectionPoolDataSource((String) urlAddr.getContent());
        } else {
            throw DriverErrors.create("Invalid RedisDataSource Reference.");
        }

        return obj;
    }
}
