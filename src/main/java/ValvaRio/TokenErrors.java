/*
 * Errors of the token stores: a code and a message with its {n} arguments.
 */
package ValvaRio;

import java.text.MessageFormat;

final class TokenErrors
{
	static CoreException create(String code, String message, Object[] args)
	{
		return new CoreException(code, MessageFormat.format(message, args));
	}
}
