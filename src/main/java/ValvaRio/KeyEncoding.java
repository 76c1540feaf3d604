/*
 * PKCS#8 DER encoding of an EdDSA private key (RFC 5958, RFC 8410): version, algorithm identifier,
 * the key as an octet string inside an octet string, and the public key when it is known.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;

class KeyEncoding {
	/** DER object identifier of the algorithm */
	byte[] algorithm;

	byte[] privateKey;

	byte[] publicKey;

	byte[] encode() {
		// Version 2 (coded 1) only when the public key is included.
		return der(0x30, new byte[] {2, 1, (byte) (publicKey == null ? 0 : 1)}, der(0x30, algorithm),
				der(4, der(4, privateKey)), publicKey == null ? new byte[0] : der(0x81, new byte[1], publicKey));
	}

	/** a DER element of the tag over the parts, shorter than 256 bytes */
	private static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts)
			out.writeBytes(part);
		byte[] body = out.toByteArray();
		out.reset();
		out.write(tag);
		if (body.length > 127)
			out.write(0x81);
		out.write(body.length);
		out.writeBytes(body);
		return out.toByteArray();
	}
}
