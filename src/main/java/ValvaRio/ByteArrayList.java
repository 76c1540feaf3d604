/*
 * Typed accessor over ObjectList that casts the item stored at an index to a byte array.
 */
package ValvaRio;

class ByteArrayList extends ObjectList {
    public byte[] getBytesAt(int index) {
        return (byte[])super.items.get(index);
    }
}
