/*
 * Backs the INFORMATION_SCHEMA virtual database with fixed answers. Login timeouts and privilege
 * grants are accepted and ignored. Only read-type privileges are reported as held, and no schema
 * names are listed.
 */
package ValvaRio;

/**
 * Provides implementation of the 'INFORMATION_SCHEMA' virtual database.
 */
final class InformationSchemaProvider extends VirtualDatabaseProvider
{
    /**
     * Constructor.
     */
    public InformationSchemaProvider()
    {
    	// The default connection name is the database name itself; the other constructor lets the
    	// caller choose the connection name but keeps the same database setting.
    	super("INFORMATION_SCHEMA", "ProviderBase", "database=INFORMATION_SCHEMA");
    }

    /**
     * Constructor.
     */
    public InformationSchemaProvider(String connectionName)
    {
    	super(connectionName, "ProviderBase", "database=INFORMATION_SCHEMA");
    }

    @Override
    public void setLoginTimeout(String uid, int timeoutInSeconds) throws Exception
    {
    }

    @Override
    public void setPrivilege(String uid, Privilege privilege) throws Exception
    {
    }

    @Override
    public boolean hasPrivilege(String uid, Privilege privilege) throws Exception
    {
    	// Any privilege other than these four is reported as not held, for every user.
    	return privilege == Privilege.Select_priv ||
    		privilege == Privilege.Show_db_priv ||
    		privilege == Privilege.Show_view_priv ||
    		privilege == Privilege.Execute_priv;
    }
    
    @Override
    public String[] getSchemaNames()
    {
        return new String[] {};
    }
}
