/*
 * Errors of the token stores: a code and a message with its {n} arguments, made as QueryErrors makes them.
 */
package ValvaRio;

final class TokenErrors extends QueryErrors
{
}
