/*
 * A node of the Huffman decoding tree: its parent, its zero and one branches, and a leaf's character.
 */
package ValvaRio;

class HuffmanNode {
	HuffmanNode parent;
	HuffmanNode zero;
	HuffmanNode one;
	char value;

	HuffmanNode(HuffmanNode parent, HuffmanNode zero, HuffmanNode one) {
		this.parent = parent;
		this.zero = zero;
		this.one = one;
	}
}
