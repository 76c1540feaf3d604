/*
 * Writes a gzip member around raw (nowrap) deflate output. The constructor emits the fixed header
 * and the optional Latin-1 name ended by a zero byte. write compresses the data and keeps a CRC-32
 * of the uncompressed bytes, and finish ends the deflate stream and appends the CRC and input
 * length as the little-endian trailer.
 */
package ValvaRio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the gzip format (RFC 1952) at a compression level, naming the file when a name is given.
 */
class DeflateWriter extends DeflaterOutputStream {
	private final CRC32 crc = new CRC32();

	DeflateWriter(OutputStream out, int level, String fileName) throws IOException {
		super(out, new Deflater(level, true));
		out.write(new byte[] {31, (byte) 139, 8, (byte) (fileName == null ? 0 : 8), 0, 0, 0, 0, 0, (byte) 255});
		if (fileName != null) {
			out.write(fileName.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		super.write(buffer, offset, length);
		crc.update(buffer, offset, length);
	}

	@Override
	public void finish() throws IOException {
		// This guard keeps a second finish call from writing the trailer again.
		if (!def.finished()) {
			super.finish();
			out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue())
					.putInt((int) def.getBytesRead()).array());
		}
	}
}
