/*
 * Encodes and decodes a type 48 message made of a header block followed by a payload block.
 */
package ValvaRio;

/** message of type 48 made of a header block and a payload block */
class CompoundMessage extends Message {
	/** header block */
	HeaderBlock header = new HeaderBlock();

	/** payload block */
	PayloadBlock payload = new PayloadBlock();

	/** ctor */
	public CompoundMessage() {
		type = 48;
	}

	/** write */
	@Override
	public void write(MessageWriter w) throws EncodeException {
		// Both blocks go into a separate writer, which is finished with the type and then copied
		// into w as one unit.
		MessageWriter iw = new MessageWriter();
		header.write(iw);
		payload.write(iw);

		iw.finish(type);
		w.writeBytes(iw.toBytes());
	}

	/** read */
	@Override
	protected int read(byte[] d, int c) {
		// Decoding runs in order. If a block is incomplete, the position reached so far is
		// returned, and the tail is read only after both blocks are complete.
		c = header.decode(d, c);

		if (!header.complete) {
			return c;
		}

		c = payload.decode(d, c);

		if (!payload.complete) {
			return c;
		}

		return readTail(d, c);
	}
}
