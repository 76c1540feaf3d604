/*
 * Wraps raw EdDSA private and public key bytes, a curve name and parameters as a
 * java.security.PrivateKey. getEncoded packs both byte arrays into a KeyEncoding, together with an
 * algorithm identifier looked up from the parameter name. getFormat reports an empty format name.
 */
package ValvaRio;

import java.security.PrivateKey;

/** EdDSA private key */
class EdDsaPrivateKey implements PrivateKey {
	/** private key material */
	private byte[] privateBytes;

	/** public key material */
	private byte[] publicBytes;

	/** curve name */
	private String curve;

	/** parameters constraining this key */
	private EdDsaParameters params;

	/** ctor */
	public EdDsaPrivateKey(byte[] privateBytes, byte[] publicBytes, String curve, EdDsaParameters params) {
		this.params = params;
		this.privateBytes = privateBytes;
		this.publicBytes = publicBytes;
		this.curve = curve;
	}

	/** bit length */
	public int bitLength() {
		// Length in bits of the private key bytes, or 0 when there are none; a 32-byte key gives
		// 256.
		return privateBytes == null ? 0 : privateBytes.length * 8;
	}

	/** get encoding */
	@Override
	public byte[] getEncoded() {
		KeyEncoding keyInfo = new KeyEncoding();
		// params must be non-null here, because its name selects the algorithm identifier.
		keyInfo.algorithm = AlgorithmIds.lookup(params.getName());
		keyInfo.privateKey = privateBytes;
		keyInfo.publicKey = publicBytes;
		return keyInfo.encode();
	}

	/** private key bytes */
	public byte[] getPrivateBytes() {
		return privateBytes;
	}

	/** get params */
	public EdDsaParameters getParams() {
		return params;
	}

	/** algorithm */
	@Override
	public String getAlgorithm() {
		return "EdDSA";
	}

	/** format */
	@Override
	public String getFormat() {
		return "";
	}
}
