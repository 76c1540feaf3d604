/*
 * Collects the bytes of a packet; once a packet code is set, toByteArray frames them with the code
 * byte and their length.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

class PacketBuffer extends ByteArrayOutputStream
{
	private int packetCode;

	void setPacketCode(int packetCode)
	{
		this.packetCode = packetCode;
	}

	@Override
	public void write(byte[] bytes)
	{
		write(bytes, 0, bytes.length);
	}

	@Override
	public synchronized byte[] toByteArray()
	{
		byte[] body = super.toByteArray();
		if (packetCode == 0)
			return body;
		return ByteBuffer.allocate(5 + body.length).put((byte) packetCode).putInt(body.length).put(body).array();
	}
}
