package ValvaRio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * An output of a task, over a stream; a write failure is unchecked.
 */
class TaskOutputStream {
	private final OutputStream stream;

	TaskOutputStream(OutputStream stream) {
		this.stream = stream;
	}

	OutputStream getStream() {
		return stream;
	}

	void write(byte[] buffer, int offset, int length) {
		try {
			stream.write(buffer, offset, length);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
