/*
 * A command whose array reply is read an element at a time, each with its position.
 */
package ValvaRio;

import java.util.*;

/**
 * Base of the commands whose array reply becomes one flat list, in which each element's position
 * entry from formatCount comes before the strings from readElement. Subclasses supply the request
 * key and read each element; readElement must set done, or the read loop never stops.
 */
abstract class ListReader extends RedisCommand {
	protected int mode, index, count;
	protected Commands.Type command;
	protected boolean done;
	protected ListReader(String[] cols) {
		super(cols);
	}

	@Override
	byte[] request() { return encode(command.name(), Utils.defaultIfNull(encodeKey(args), firstArg(args))); }

	// the elements, each after its position
	@Override
	Object[] readArgs(RespReader reader) throws CoreException {
		String header = reader.readLine();
		ReplyValidator.check(header);
		// The count follows the header's first character. An unparsable count becomes 0, so it
		// reads like an empty reply.
		count = Utils.parseInt(header.substring(1), 0);
		index = 0;
		// index and done are reset for every reply; a count of 0 or less reads no element at all.
		done = count <= 0;
		ArrayList<Object> values = new ArrayList<>();
		while (!done) {
			String[] element = readElement(reader);
			values.add(formatCount(args));
			values.addAll(Arrays.asList(element));
		}
		// The flag is set even when no element was read.
		entryRead = true;
		return values.toArray();
	}

	abstract String[] readElement(ReplyReader r) throws ProviderException;

	abstract Hashtable buildIndexMap(String[] colnames);

	abstract String formatCount(String[] colnames) throws ProviderException;

	abstract String firstArg(String[] colnames);

	abstract String encodeKey(String[] cols);
}
