/*
 * The payload block under the message names.
 */
package ValvaRio;

class PayloadBlock extends PacketPayload {
	void write(MessageWriter w) {
		encode(w);
	}
}
