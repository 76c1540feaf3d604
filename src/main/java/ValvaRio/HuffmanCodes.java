/*
 * The Huffman code of HPACK (RFC 7541, appendix B) for the 256 byte values. The code is canonical,
 * so its code lengths alone give it: one base-32 digit per character, in character order.
 */
package ValvaRio;

final class HuffmanCodes {
	private static final String LENGTHS = "dnsssssssoussussssssssusssssssss6aacd68baa8b8666555666666678f6ca"
			+ "d67777777777777777777777878djde6f56565666577666567655677777fbeds"
			+ "kmkkmmmnmnnnnnonoomnonnnnlmnmnnomlkmmnnlnmmolmnnllmlnmnnkmmmnmmn"
			+ "qqkjmnmpqqqrrqopjlqrrqrollqqsrrrkoklmllnmmppooqnqrqqrrrrrsrrrrrq";

	private static final byte[][] CODES = new byte[256][];

	static {
		// By length, then character: each code is the last plus one, shifted by the growth in length.
		long code = 0;
		int length = 0;
		for (int l = 1; l <= 30; l++) {
			for (int c = 0; c < 256; c++) {
				if (Character.digit(LENGTHS.charAt(c), 32) == l) {
					code <<= l - length;
					length = l;
					CODES[c] = new byte[l];
					for (int b = 0; b < l; b++)
						CODES[c][b] = (byte) (code >> (l - 1 - b) & 1);
					code++;
				}
			}
		}
	}

	static int count() {
		return CODES.length;
	}

	/** the code of entry i, one bit a byte */
	static byte[] getCode(int i) {
		return CODES[i];
	}

	static char getChar(int i) {
		return (char) i;
	}
}
