/*
 * External token stores, which the library's caller registers by URI prefix.
 */
package ValvaRio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

final class TokenStoreProviders
{
	static final Map<String, BiFunction<Settings, String, TokenStore>> PROVIDERS = new ConcurrentHashMap<>();

	static boolean supports(String uri)
	{
		return PROVIDERS.keySet().stream().anyMatch(uri::startsWith);
	}

	static TokenStore create(Settings settings, String uri)
	{
		return PROVIDERS.entrySet().stream().filter(e -> uri.startsWith(e.getKey())).findFirst().get()
			.getValue().apply(settings, uri);
	}
}
