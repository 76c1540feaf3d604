package ValvaRio;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input of a task, over a stream.
 */
class TaskInputStream {
	private final InputStream stream;

	TaskInputStream(InputStream stream) {
		this.stream = stream;
	}

	InputStream getStream() {
		return stream;
	}

	int read(byte[] buffer, int offset, int length) throws IOException {
		return stream.read(buffer, offset, length);
	}
}
