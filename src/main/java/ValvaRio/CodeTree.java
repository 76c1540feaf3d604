/*
 * Builds a binary Huffman decoding tree from the HuffmanCodes table when constructed, then decodes
 * one complete code at a time. Each code is a byte array of bits. A 1 goes to the one branch, and
 * any other value goes to the zero branch.
 */
package ValvaRio;

class CodeTree {

	/** huffman tree root */
	private HuffmanNode root;

	/** ctor */
	CodeTree() {
		root = new HuffmanNode(null, null, null);
		buildTable();
	}

	/** builds the tree from the code table */
	private void buildTable() {
		for (int i = 0; i < HuffmanCodes.count(); i++) {
			insertCode(HuffmanCodes.getCode(i), HuffmanCodes.getChar(i));
		}
	}

	/** insert one bit code into tree */
	private void insertCode(byte[] code, char data) {
		HuffmanNode at = root;
		for (int i = 0; i < code.length; i++) {
			// bit is not 1?
			if (code[i] != 1) {
				if (at.zero == null)
					at.zero = new HuffmanNode(at, null, null);
				at = at.zero;
			} else {
				if (at.one == null)
					at.one = new HuffmanNode(at, null, null);
				at = at.one;
			}
		}
		// The node reached after the last bit holds the character; nodes along the path are
		// created only when missing, so shared prefixes share nodes.
		at.value = data;
	}

	/** decode huffman; returns true if the bits reach a leaf */
	public boolean decode(byte[] bits, StringBuffer writer) {
		HuffmanNode node = root;

		// go to the leaf node
		for (int i = 0; i < bits.length; i++) {
			node = (bits[i] == 1) ? node.one : node.zero;
		}
		// A node with no children is a leaf. A bit sequence that stops at an inner node writes
		// nothing and returns false.
		if (node.zero == null && node.one == null) {
			writer.append(node.value);
			return true;
		}

		return false;
	}

}
