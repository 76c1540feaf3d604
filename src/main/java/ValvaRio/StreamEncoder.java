/*
 * Base64 transfer encoder: encode and flush write the whole 3-byte groups, finish the rest with
 * padding. A control value goes out as one raw byte.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

class StreamEncoder
{
	private final EncoderOutput output;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	StreamEncoder(EncoderOutput output)
	{
		this.output = output;
	}

	void encodeByte(int b)
	{
		pending.write(b);
	}

	void encode(byte[] buffer, int offset, int length) throws IOException
	{
		pending.write(buffer, offset, length);
		flush();
	}

	void flush() throws IOException
	{
		push(pending.size() / 3 * 3);
	}

	void finish() throws IOException
	{
		push(pending.size());
	}

	void writeControl(int value) throws IOException
	{
		output.write(new byte[] {(byte) value});
	}

	/** Encodes the first count pending bytes and keeps the rest. */
	private void push(int count) throws IOException
	{
		byte[] bytes = pending.toByteArray();
		output.write(Base64.getEncoder().encode(Arrays.copyOf(bytes, count)));
		pending.reset();
		pending.write(bytes, count, bytes.length - count);
	}
}
