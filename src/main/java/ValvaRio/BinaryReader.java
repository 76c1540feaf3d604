/*
 * Reads big-endian ints and raw bytes from a byte array, in order.
 */
package ValvaRio;

import java.nio.ByteBuffer;

class BinaryReader {
	private final ByteBuffer buffer;

	BinaryReader(byte[] bytes) {
		buffer = ByteBuffer.wrap(bytes);
	}

	int readInt() {
		return buffer.getInt();
	}

	byte[] readBytes(int length) {
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		return bytes;
	}
}
