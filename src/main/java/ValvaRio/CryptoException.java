/*
 * A failure of the cryptographic library under a cipher operation.
 */
package ValvaRio;

public class CryptoException extends Exception
{
	public CryptoException(Throwable cause)
	{
		super(cause);
	}
}
