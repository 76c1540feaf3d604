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
	public void write(MessageWriter writer) throws EncodeException {
		// Both blocks go into a separate writer, which is finished with the type and then copied
		// into w as one unit.
		MessageWriter inner = new MessageWriter();
		header.write(inner);
		payload.write(inner);

		inner.finish(type);
		writer.writeBytes(inner.toBytes());
	}

	/** read */
	@Override
	protected int read(byte[] bytes, int index) {
		// Decoding runs in order. If a block is incomplete, the position reached so far is
		// returned, and the tail is read only after both blocks are complete.
		index = header.decode(bytes, index);

		if (!header.complete) {
			return index;
		}

		index = payload.decode(bytes, index);

		if (!payload.complete) {
			return index;
		}

		return readTail(bytes, index);
	}
}
