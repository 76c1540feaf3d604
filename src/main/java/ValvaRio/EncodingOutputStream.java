/*
 * Wraps an output stream so that every byte written passes through a StreamEncoder, which writes
 * its encoded bytes to an EncoderOutput built over the wrapped stream. All write overloads go
 * through write(byte[], int, int), which checks the closed flag and the bounds, runs the
 * beforeFirstWrite hook once, and then hands the bytes to the encoder. close() runs the hook if
 * nothing was written, finishes the encoder, runs afterClose, and then flushes and releases the
 * output. Subclasses use the two hooks to emit leading and trailing data around the encoded
 * content.
 */
package ValvaRio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Outputstream that automatically encodes all output it receives
 * before sending it to an output stream it wraps.
 */
class EncodingOutputStream extends OutputStream
{
    /**
     * Left null by the no-argument constructor; only the stream constructor creates it, wrapped
     * around output.
     */
    protected StreamEncoder encoder = null;

    /**
     * Sink that the encoder writes to; flush() and close() also flush it directly, and close()
     * releases it.
     */
    protected EncoderOutput output = null;

    /** Flag to know whether this stream has already received data or not. */
    protected boolean started = false;

    /** Flag to know whether this stream was closed or not. */
    boolean closed = true;

    /**
     * Creates a stream that has no encoder and no output attached yet.
     */
    public EncodingOutputStream()
    {
        output = null;
        encoder = null;
        // Marks the stream open even though no encoder or output exists yet.
        closed = false;
    }

    /**
     * Allocate a new encoding output stream.
     *
     * @param outputStream The output stream to write transfer encoded content to.
     */
    public EncodingOutputStream(OutputStream outputStream)
    {
        // Built before the encoder because the encoder takes it as its destination.
        output = new StreamEncoderOutput(outputStream, null);
        encoder = new StreamEncoder(output);
        started = false;
        closed = false;
    }

    /**
     * Set the buffering mode for the section being written by this stream.
     * 
     * @param buffering true if buffering is to be enabled, false otherwise.
     */
    void setBuffering(boolean buffering)
    {
        // Buffering is forwarded only when an output exists, so on a stream made with no arguments
        // this does nothing.
        if (output != null) {
            output.setBuffering(buffering);
        }
    }

    /**
     * Encode a single byte.
     *
     * @param b The byte to be encoded.
     */
    void encodeByte(int b)
    {
        // Goes straight to the encoder, skipping the closed check and the beforeFirstWrite hook.
        encoder.encodeByte(b);
    }

    /**
     * Override this if something needs to be written before the first write.
     */
    protected void beforeFirstWrite() throws IOException
    {
    }

    /**
     * Override this if something needs to be written just before closing this stream.
     */
    protected void afterClose() throws IOException
    {
    }

    /**
     * Output a single decoded data byte.
     *
     * @param b The next decoded data byte.
     */
    @Override
    public void write(int b) throws IOException
    {
        // The byte is wrapped in an array so it passes the same checks and hook as array writes;
        // the cast keeps the low 8 bits, so 0x1FF is written as 0xFF.
        byte[] single = new byte[1];
        single[0] = (byte)b;

        write(single, 0, 1);
    }

    /**
     * Write a given decoded data byte array.
     *
     * @param buffer The next decoded data byte array to write.
     */
    @Override
    public void write(byte[] buffer) throws IOException
    {
        // A null buffer fails here with NullPointerException when length is read.
        write(buffer, 0, buffer.length);
    }

    /**
     * Write a given decoded data byte array.
     *
     * @param buffer The next decoded data byte array to write.
     * @param offset The offset of the next byte to write.
     * @param length The length of the byte array to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        // The closed check comes first, so a write after close fails even when its bounds are also
        // invalid.
        if (closed) {
            throw new IOException("Output stream was already closed.");
        }

        // For example, with a 10-byte buffer, offset 8 and length 3 give 11 > 10 and are rejected.
        if (offset < 0 || offset + length > buffer.length) {
            throw new ArrayIndexOutOfBoundsException("Array index out of bounds.");
        }

        // started is set only after the hook returns, so if the hook throws, the next write calls
        // it again.
        if (!started) {
            this.beforeFirstWrite();
            started = true;
        }

        this.encoder.encode(buffer, offset, length);
    }

    /**
     * Finishes the encoding, then flushes and releases the output.
     *
     * @throws IOException if writing the final byte sequence to the stream fails.
     */
    @Override
    public void close() throws IOException
    {
        if (closed)
        {
            // A repeated close does nothing.
            return; // already closed
        }

        if (!started) {
            // Lets the hook's leading data appear even for a stream that was never written to.
            this.beforeFirstWrite();
        }

        // Any remaining encoded bytes go out before afterClose adds its trailer. closed is set
        // only after flush and release, so if a step throws, the stream stays open and a later
        // close repeats every step.
        this.encoder.finish();

        this.afterClose();

        this.output.flush();
        this.output.release();

        closed = true;
    }

    /**
     * Flush the current contents of this stream to the underlying output stream and
     * flush this one as well.
     */
    @Override
    public void flush() throws IOException
    {
        if (closed) {
            throw new IOException("Output stream was already closed.");
        }

        // The encoder first pushes its pending data into output, and then output is flushed to the
        // wrapped stream.
        this.encoder.flush();
        this.output.flush();
    }

    /**
     * Writes a control value through the encoder.
     *
     * @param value The control value to write.
     */
    protected void encodeControl(int value) throws IOException
    {
        // Goes straight to the encoder, with no closed check and no first-write hook.
        encoder.writeControl(value);
    }
}
