/*
 * Joins a header codec and a payload codec into one packet. Encoding writes the header and then
 * the payload into a temporary buffer, stamps it with this codec's packet code, and copies the
 * bytes to the output. Decoding is incremental: the payload is decoded only once the header is
 * complete, and the remainder only after both are complete. The returned index tells the caller
 * how far the bytes were consumed.
 */
package ValvaRio;

/**
 * Bundles the encoding of a {@link PacketHeader} packet followed by a {@link PacketPayload} packet into a single packet again.
 */
class CompositeEncoder extends PacketCodec
{

    /**
     * Packet for handling the packet header and packet body length.
     */
    PacketHeader headerCodec = new PacketHeader();

    /**
     * The actual packet payload codec.
     */
    PacketPayload payloadCodec = new PacketPayload();

    /**
     * Initializes a new instance of {@link CompositeEncoder} class.
     */
    public CompositeEncoder()
    {
        super();
        // Code stamped on the combined buffer in encode.
        packetCode = 0x30;
    }

    @Override
    public void encode(PacketBuffer output)
        throws PacketException
    {
        // A separate buffer lets setPacketCode apply to the header and payload together before
        // they reach output.
        PacketBuffer payloadOutput = new PacketBuffer();
        headerCodec.encode(payloadOutput);
        payloadCodec.encode(payloadOutput);
        payloadOutput.setPacketCode(packetCode);
        output.write(payloadOutput.toByteArray());
    }

    @Override
    protected int decode(byte[] bytes, int index)
    {
        // If the header is still incomplete, its position is returned and the payload is not
        // touched.
        int entryIndex = headerCodec.decodeFrom(bytes, index);

        if (!headerCodec.complete)
        {
            return entryIndex;
        }

        entryIndex = payloadCodec.decodeFrom(bytes, entryIndex);

        // An incomplete payload also stops before decodeRemainder, returning how far decoding got.
        if (!payloadCodec.complete)
        {
            return entryIndex;
        }

        entryIndex = decodeRemainder(bytes, entryIndex);
        return entryIndex;
    }
}
