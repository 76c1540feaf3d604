/*
 * The pipelined HGETALL of several keys: an entry of fields and values per key, in order.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;

class HashReader extends AbstractParamReader {
	HashReader(String[] keys) {
		super(keys);
		entryCount = keys.length;
	}

	@Override
	byte[] request() {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		for (String key : args) {
			request.writeBytes(encode("HGETALL", key));
		}
		return request.toByteArray();
	}
}
