/*
 * DER object identifiers of the EdDSA algorithms (RFC 8410) by name; null for other names.
 */
package ValvaRio;

final class AlgorithmIds {
	static byte[] lookup(String name) {
		switch (name) {
		case "Ed25519":
			return new byte[] {6, 3, 43, 101, 112};
		case "Ed448":
			return new byte[] {6, 3, 43, 101, 113};
		default:
			return null;
		}
	}
}
