package ValvaRio;

class TokenStoreFactory
{
    public TokenStore createTokenStore(
            Settings settings,
            String memoryStoreKey,
            String tokenStoreSetting)
            throws Exception
    {
        String tokenStoreUri;
        // ForceStoreOAuthTokens set to true overrides the memory-only policy.
        boolean useMemoryStore = TokenStorePolicy.isMemoryOnly(settings)
                && !Utils.toBoolean(settings.get("ForceStoreOAuthTokens"), false);

        // A null setting is treated as an empty URI.
        tokenStoreUri = Utils.defaultIfNull(
                tokenStoreSetting, "");
        if (!useMemoryStore && tokenStoreUri.equals(""))
        {
            return null;
        }

        if (tokenStoreUri.startsWith("memory://"))
        {
            return MemoryTokenStores.get(tokenStoreUri);
        }

        if (useMemoryStore)
        {
            return MemoryTokenStores.get(
                    "memory://"
                            + memoryStoreKey
                            + "/"
                            + settings.get("OAuthSettingsLocation").hashCode());
        }

        if (TokenStoreProviders.supports(tokenStoreUri))
        {
            return TokenStoreProviders.create(settings, tokenStoreUri);
        }

        if (tokenStoreUri.startsWith("externalToken://"))
        {
            throw TokenErrors.create("TokenStoreFactory", "externalToken:// indicates external "
                    + "token store, but none was configured", new Object[0]);
        }

        // Reached only by a non-empty URI that no earlier branch handled.
        return new FileTokenStore(Utils.expandPath(tokenStoreUri));
    }
}
