/*
 * A packet that cannot be encoded.
 */
package ValvaRio;

class PacketException extends Exception
{
}
