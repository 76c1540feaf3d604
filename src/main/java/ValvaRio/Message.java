/*
 * The packet codec under the message names: type is the packet code, write encodes, decode takes
 * the bytes received so far, read is its step and readTail the remainder.
 */
package ValvaRio;

abstract class Message extends PacketCodec {
	/** message type */
	int type;

	public abstract void write(MessageWriter w) throws EncodeException;

	protected abstract int read(byte[] d, int c);

	@Override
	public void encode(PacketBuffer output) throws PacketException {
		MessageWriter w = new MessageWriter();
		write(w);
		output.write(w.toBytes());
	}

	/** decodes from c; returns the position reached */
	@Override
	public int decode(byte[] d, int c) {
		packetCode = type;
		int s = start(d, c);
		return s < 0 ? c : read(d, s);
	}

	protected int readTail(byte[] d, int c) {
		return decodeRemainder(d, c);
	}
}
