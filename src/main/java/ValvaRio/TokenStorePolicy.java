/*
 * Decides where OAuth tokens are kept: in memory only when OAuthSettingsLocation is a memory:// URI.
 */
package ValvaRio;

final class TokenStorePolicy
{
	static boolean isMemoryOnly(Settings settings)
	{
		String location = settings.get("OAuthSettingsLocation");
		return location != null && location.startsWith("memory://");
	}
}
