/*
 * Adapts a CipherEngine to CipherOperation. init must be called first, because it creates the
 * engine for the algorithm and sets the key. Encryption and decryption store their result for
 * getOutput, and finish resets the engine for reuse.
 */
package ValvaRio;

import java.util.Arrays;

/**
 * Wrapper for the cipher operations.
 */
public class CipherWrapper implements CipherOperation
{
    private CipherEngine engine;

    /**
     * Starts as an empty array, so getOutput before any encryption returns zero bytes rather than
     * null.
     */
    private byte[] output = new byte[0];

    /**
     * Initializes the cipher.
     */
    @Override
    public void init(String algorithm, byte[] key) throws CryptoException
    {
        // Each call replaces the engine, dropping any state from an earlier algorithm or key.
        this.engine = new CipherEngine(algorithm);
        this.engine.setKey(key);
        this.engine.reset();
    }

    /**
     * Process an array of bytes through the cipher.
     */
    @Override
    public void process(byte[] data, boolean encrypt) throws CryptoException
    {
        // Either branch replaces output: encryption with doFinal, decryption with processBytes.
        if (encrypt)
        {
            this.engine.update(data, 0, data.length);
            this.output = this.engine.doFinal();
        }
        else
        {
            byte[] plain = new byte[data.length];
            this.output = Arrays.copyOf(plain, this.engine.processBytes(data, 0, data.length, plain, 0));
        }

    }

    /**
     * Resets the cipher engine.
     */
    @Override
    public void finish() throws CryptoException
    {
        this.engine.reset();
    }

    /**
     * Returns the output of the encryption operations as an array of bytes.
     */
    @Override
    public byte[] getOutput()
    {
        return this.output;
    }
}
