/*
 * Encoder output over a stream; while buffering, bytes wait in the buffer (new when null) for flush.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class StreamEncoderOutput implements EncoderOutput
{
	private final OutputStream stream;
	private final ByteArrayOutputStream buffer;
	private boolean buffering;

	StreamEncoderOutput(OutputStream stream, ByteArrayOutputStream buffer)
	{
		this.stream = stream;
		this.buffer = buffer == null ? new ByteArrayOutputStream() : buffer;
	}

	public void write(byte[] bytes) throws IOException
	{
		if (buffering) {
			buffer.writeBytes(bytes);
		} else {
			stream.write(bytes);
		}
	}

	public void setBuffering(boolean buffering)
	{
		this.buffering = buffering;
	}

	public void flush() throws IOException
	{
		buffer.writeTo(stream);
		buffer.reset();
		stream.flush();
	}

	public void release() throws IOException
	{
		stream.close();
	}
}
