/*
 * The packet exception under the message names.
 */
package ValvaRio;

class EncodeException extends PacketException {
}
