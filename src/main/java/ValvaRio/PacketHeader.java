/*
 * The header block of a packet: a byte array as its length (4 bytes) and bytes, read once all arrived.
 */
package ValvaRio;

import java.nio.ByteBuffer;
import java.util.Arrays;

class PacketHeader extends PacketCodec
{
	byte[] data = new byte[0];

	@Override
	public void encode(PacketBuffer output)
	{
		output.write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
	}

	@Override
	protected int decode(byte[] bytes, int index)
	{
		int length = complete || bytes.length < index + 4 ? -1 : ByteBuffer.wrap(bytes, index, 4).getInt();
		if (length < 0 || bytes.length < index + 4 + length)
			return index;
		data = Arrays.copyOfRange(bytes, index + 4, index + 4 + length);
		complete = true;
		return index + 4 + length;
	}
}
