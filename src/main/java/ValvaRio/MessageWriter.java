/*
 * The packet buffer under the message names: writeBytes (inherited), finish and toBytes.
 */
package ValvaRio;

class MessageWriter extends PacketBuffer {
	/** frames the bytes as a message of the type */
	void finish(int type) {
		setPacketCode(type);
	}

	byte[] toBytes() {
		return toByteArray();
	}
}
