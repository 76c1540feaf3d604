/*
 * The header block under the message names.
 */
package ValvaRio;

class HeaderBlock extends PacketHeader {
	void write(MessageWriter w) {
		encode(w);
	}
}
