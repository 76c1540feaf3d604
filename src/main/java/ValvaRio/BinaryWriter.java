/*
 * Writes big-endian ints and raw bytes into a byte array.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

class BinaryWriter extends ByteArrayOutputStream {
	void writeInt(int value) {
		writeBytes(ByteBuffer.allocate(4).putInt(value).array());
	}
}
