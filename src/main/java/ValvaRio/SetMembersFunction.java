/*
 * Reads a Redis SMEMBERS reply through ListReader as rows of one column. For each element line,
 * the text after its first character is parsed as a length. A negative length gives a null member;
 * otherwise that many bytes are read as a bulk string.
 */
package ValvaRio;

import java.util.Hashtable;

class SetMembersFunction extends ListReader {

    public SetMembersFunction(String[] cols) {
        super(cols);
        mode = 1;
        command = Commands.Type.SMEMBERS;
    }

    /**
     * Reads the next reference and returns the element it points to.
     */
    @Override
    String[] readElement(ReplyReader reader) throws ProviderException {
        // done is set while reading the last of count elements, so the reader stops after this
        // one.
        index++;
        if (index >= count) {
            done = true;
        }
        String header = reader.readLine();
        // A line "$5" parses to 5, and "$-1" gives -1 and a null member; unparsable text gives 0.
        int length = Utils.parseInt(header.substring(1, header.length()), 0);
        if (length < 0) {
            return new String[] { null };
        }
        String value = reader.readBulk(length);
        return new String[] { value };
    }

    @Override
    Hashtable buildIndexMap(String[] colnames) {
        Hashtable map = new Hashtable();
        for (int i = 0; i < colnames.length; i++) {
            // keys are 1-based positions
            map.put("" + (i + 1), i);
        }
        return map;
    }

    @Override
    String formatCount(String[] colnames) throws ProviderException {
        return "" + index;
    }

    @Override
    String firstArg(String[] colnames) {
        return colnames[0];
    }

    @Override
    String encodeKey(String[] cols) {
        return null;
    }

}
