/*
 * A token store kept in the file at path.
 */
package ValvaRio;

class FileTokenStore extends TokenStore
{
	final String path;

	FileTokenStore(String path)
	{
		this.path = path;
	}
}
