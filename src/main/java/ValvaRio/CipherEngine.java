/*
 * A javax.crypto Cipher for an algorithm such as "AES/CBC/PKCS5Padding". reset starts encryption
 * with the key (modes other than ECB take a zero IV); update collects the input for doFinal, and
 * processBytes decrypts with the same key and IV.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class CipherEngine
{
	private final String algorithm;
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();
	private Cipher cipher;
	private SecretKeySpec key;

	CipherEngine(String algorithm)
	{
		this.algorithm = algorithm;
	}

	void setKey(byte[] key)
	{
		this.key = new SecretKeySpec(key, algorithm.split("/")[0]);
	}

	void reset() throws CryptoException
	{
		input.reset();
		boolean noIv = !algorithm.contains("/") || algorithm.toUpperCase().contains("/ECB");
		try
		{
			cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, key, noIv ? null : new IvParameterSpec(new byte[cipher.getBlockSize()]));
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoException(e);
		}
	}

	void update(byte[] data, int offset, int length)
	{
		input.write(data, offset, length);
	}

	byte[] doFinal() throws CryptoException
	{
		try
		{
			return cipher.doFinal(input.toByteArray());
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoException(e);
		}
		finally
		{
			input.reset();
		}
	}

	/** Decrypts in whole into out, then starts encryption again; returns the length written. */
	int processBytes(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws CryptoException
	{
		try
		{
			cipher.init(Cipher.DECRYPT_MODE, key, cipher.getParameters());
			int written = cipher.doFinal(in, inOffset, length, out, outOffset);
			reset();
			return written;
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoException(e);
		}
	}
}
