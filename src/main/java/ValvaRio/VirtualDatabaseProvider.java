/*
 * Base of a virtual database, named by its connection name, provider name and connection string;
 * each database gives its own answers on logins, privileges and schemas.
 */
package ValvaRio;

abstract class VirtualDatabaseProvider
{
	VirtualDatabaseProvider(String connectionName, String providerName, String connectionString)
	{
	}

	public abstract void setLoginTimeout(String uid, int timeoutInSeconds) throws Exception;

	public abstract void setPrivilege(String uid, Privilege privilege) throws Exception;

	public abstract boolean hasPrivilege(String uid, Privilege privilege) throws Exception;

	public abstract String[] getSchemaNames();
}
