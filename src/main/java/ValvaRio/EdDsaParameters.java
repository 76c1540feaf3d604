/*
 * Parameters of an EdDSA key: the name of its algorithm, such as Ed25519.
 */
package ValvaRio;

class EdDsaParameters {
	private final String name;

	public EdDsaParameters(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
