/*
 * Base of the packet codecs. A packet with a code is framed as its code byte, the body's length (4
 * bytes) and the body. decodeFrom takes the bytes received so far from an index, and returns the
 * index reached; complete tells when the packet is read.
 */
package ValvaRio;

import java.nio.ByteBuffer;

abstract class PacketCodec
{
	/** Code byte of a framed packet; 0 for a block without a frame. */
	protected int packetCode;

	boolean complete;

	/** Index where the framed body ends; -1 until the frame is read. */
	private int end = -1;

	public abstract void encode(PacketBuffer output) throws PacketException;

	protected abstract int decode(byte[] bytes, int index);

	public int decodeFrom(byte[] bytes, int index)
	{
		int start = start(bytes, index);
		return start < 0 ? index : decode(bytes, start);
	}

	/** The index after the frame, read once; -1 when complete or while the frame is short. */
	protected int start(byte[] bytes, int index)
	{
		if (complete || packetCode != 0 && end < 0 && bytes.length < index + 5)
			return -1;
		if (packetCode == 0 || end >= 0)
			return index;
		end = index + 5 + ByteBuffer.wrap(bytes, index + 1, 4).getInt();
		return index + 5;
	}

	/** Skips to the body's end and completes the packet. */
	protected int decodeRemainder(byte[] bytes, int index)
	{
		if (bytes.length < end)
			return index;
		complete = true;
		return Math.max(index, end);
	}
}
