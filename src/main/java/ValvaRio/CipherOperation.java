/*
 * A cipher operation: init with an algorithm and key, process data, finish, and read the output.
 */
package ValvaRio;

public interface CipherOperation
{
	void init(String algorithm, byte[] key) throws CryptoException;

	void process(byte[] data, boolean encrypt) throws CryptoException;

	void finish() throws CryptoException;

	byte[] getOutput();
}
