/*
 * The payload block of a packet, laid out as the header block.
 */
package ValvaRio;

class PacketPayload extends PacketHeader
{
}
