/*
 * Holds a tagged byte block and serializes it as an int tag, then an int length, then the bytes.
 * The reader constructor consumes the same layout in the same order.
 */
package ValvaRio;

class ByteChunk {
	/** tag */
	public int tag  = 0;
	/** data */
	public byte[] data = Constants.DEFAULT_BYTES;

	/** ctor */
	ByteChunk(BinaryReader reader) {
		tag = reader.readInt();
		data = reader.readBytes(reader.readInt());
	}

	/** ctor */
	public ByteChunk() {
		this.tag = 0;
	}

	/** ctor */
	public ByteChunk(int tag, byte[] data) {
		this.tag = tag;
		this.data = data;
	}

	/** write */
	public byte[] toBytes() {
		BinaryWriter writer = new BinaryWriter();
		writer.writeInt(tag);
		// A null data array is written as length 0 with no bytes following.
		int length = data == null ? 0 : data.length;
		writer.writeInt(length);
		if (length > 0) {
			writer.writeBytes(data);
		}
		return writer.toByteArray();
	}
}
