/*
 * Where a StreamEncoder writes its encoded bytes.
 */
package ValvaRio;

import java.io.IOException;

interface EncoderOutput
{
	void write(byte[] bytes) throws IOException;

	void setBuffering(boolean buffering);

	void flush() throws IOException;

	void release() throws IOException;
}
