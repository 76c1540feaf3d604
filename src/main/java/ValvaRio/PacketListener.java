package ValvaRio;

/**
 * Listens to packet communications.
 */
public interface PacketListener
{
}
