/*
 * The reader of replies for commands: lines, bulk strings and whole RESP values.
 */
package ValvaRio;

import java.io.InputStream;
import java.util.List;

class RespReader extends ReplyReader {
	RespReader(InputStream input) {
		super(input);
	}

	String readString(int length) throws ProviderException {
		return readBulk(length);
	}

	void readValue(List<Object> values) throws CoreException {
		readValue(values, false);
	}

	// an error inside an array is one of its values
	private void readValue(List<Object> values, boolean nested) throws CoreException {
		String line = readLine();
		if (!nested) {
			ReplyValidator.check(line);
		}
		int length = Utils.parseInt(line.substring(1), -1);
		if (line.startsWith(":")) {
			values.add(Long.valueOf(line.substring(1)));
		} else if (line.startsWith("$") || line.startsWith("*") && length < 0) {
			values.add(length < 0 ? null : readString(length));
		} else if (line.startsWith("*")) {
			for (int i = 0; i < length; i++) {
				readValue(values, true);
			}
		} else {
			values.add(line.substring(1));
		}
	}
}
