/*
 * Reads the lines and bulk strings of RESP replies from a node's stream.
 */
package ValvaRio;

import java.io.*;
import java.nio.charset.StandardCharsets;

class ReplyReader {
	private final InputStream input;

	ReplyReader(InputStream input) {
		this.input = input;
	}

	String readLine() throws ProviderException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (int c = input.read(); c != '\n'; c = input.read()) {
				if (c < 0) {
					throw new EOFException("The connection was closed.");
				}
				line.write(c);
			}
		} catch (IOException e) {
			throw new ProviderException(StringUtil.getErrorMessage(e), e);
		}
		String text = line.toString(StandardCharsets.UTF_8);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	// a bulk string of the given length, and the CR LF after it
	String readBulk(int length) throws ProviderException {
		try {
			byte[] data = input.readNBytes(length + 2);
			if (data.length < length + 2) {
				throw new EOFException("The connection was closed.");
			}
			return new String(data, 0, length, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ProviderException(StringUtil.getErrorMessage(e), e);
		}
	}
}
