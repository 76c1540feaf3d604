/*
 * readHeader wraps the stream in a GZIPInputStream, which reads the gzip header at once, and read
 * then returns decompressed bytes. Each IOException is rethrown as an UncheckedIOException. close
 * closes the gzip stream if one was made, otherwise the raw stream.
 */
package ValvaRio;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

/**
 * Reads the gzip format: readHeader, then read; stream failures are unchecked.
 */
class InflateReader {
	private final InputStream stream;
	private InputStream input;

	InflateReader(InputStream stream) {
		this.stream = stream;
	}

	void readHeader() {
		try {
			input = new GZIPInputStream(stream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	int read(byte[] buffer, int offset, int length) {
		try {
			return input.read(buffer, offset, length);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	void close() {
		try {
			(input == null ? stream : input).close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
