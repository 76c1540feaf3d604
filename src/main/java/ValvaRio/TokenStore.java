/*
 * A store of OAuth tokens; a memory store is a plain instance.
 */
package ValvaRio;

class TokenStore
{
}
