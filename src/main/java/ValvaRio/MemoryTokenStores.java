/*
 * The in-memory token stores of the process, one per memory:// URI.
 */
package ValvaRio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MemoryTokenStores
{
	private static final Map<String, TokenStore> STORES = new ConcurrentHashMap<>();

	static TokenStore get(String uri)
	{
		return STORES.computeIfAbsent(uri, u -> new TokenStore());
	}
}
