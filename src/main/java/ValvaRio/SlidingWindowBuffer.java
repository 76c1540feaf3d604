/*
 * Keeps a byte window over an input stream for a match finder that looks back up to historySize
 * bytes and ahead up to maxMatchLength bytes. configure sizes the window, and reset starts
 * reading. advance moves the position and, when the readable part runs out, slides the window and
 * refills it. offset locates the live data in window, pos and count are relative to offset, and
 * readLimit marks how far pos may go before more input is needed.
 */
package ValvaRio;

import java.io.IOException;
import java.io.InputStream;

/** sliding window buffer over an input stream */
public class SlidingWindowBuffer {

	/** input */
	InputStream input;

	/** max bytes to read */
	int readLimit;

	/** eof */
	boolean eof;

	/** max window size */
	int limit;

	/** current offset */
	public int offset;

	/** buffer size */
	public int windowSize;

	/** current position */
	public int pos;

	/** history size */
	int historySize;

	/** reserve size */
	int reserved;

	/** count */
	public int count;

	/** byte stream */
	public byte[] window;

	/** move block size */
	public void moveBlock() {
		// Keeps historySize bytes behind the current position, plus one more when possible, and
		// slides the rest to the start of window. offset shrinks by the same amount, so offset +
		// pos still names the same byte. For example, offset 0, pos 5000 and historySize 4096 give
		// safe 904, then 903.
		int safe = offset + pos - historySize;
		// make sure there is at least one byte to the left
		if (safe > 0) {
			safe--;
		}
		int numberOfBytes = offset + count - safe;
		// Copy the first 'numberOfBytes' to the beginning of the buffer.
		for (int i = 0; i < numberOfBytes; i++) {
			window[i] = window[safe + i];
		}
		offset -= safe;
	}

	/** read more bytes */
	public void fillBuffer() throws IOException {
		if (eof) {
			return;
		}

		while (true) {
			// This is the free space after the buffered bytes; filling stops once the window is
			// full.
			int len = -offset + windowSize - count;
			if (len == 0) {
				return;
			}
			int n = input.read(window, (offset + count), len);
			if (n == -1) {
				// At end of input readLimit becomes the buffered count, capped so offset +
				// readLimit never passes limit.
				readLimit = count;
				if (offset + readLimit > limit) {
					readLimit = limit - offset;
				}
				eof = true;
				return;
			}
			count += n;
			// pos may run only up to reserved bytes before count, so a match of full length stays
			// readable.
			if (count >= pos + reserved) {
				readLimit = count - reserved;
			}
		}
	}

	/** release buffer */
	void releaseBuffer() {
		window = null;
	}

	/** configure buffer sizes */
	public void configure(int historySize, int maxMatchLength, int bufferSize) {
		this.historySize = historySize;
		this.reserved = maxMatchLength;
		// For example, history 4096, match length 273 and buffer 1024 give a 5393-byte window and
		// a limit of 5120.
		int blockSize = historySize + maxMatchLength + bufferSize;
		if (window == null || windowSize != blockSize) {
			releaseBuffer();
			windowSize = blockSize;
			window = new byte[windowSize];
		}
		limit = windowSize - maxMatchLength;
	}

	/** set input */
	public void setInputStream(InputStream input) {
		this.input = input;
	}

	/** release */
	public void releaseInput() {
		input = null;
	}

	/** reset */
	public void reset() throws IOException {
		offset = 0;
		pos = 0;
		count = 0;
		eof = false;
		fillBuffer();
	}

	/** advance */
	public void advance() throws IOException {
		pos++;
		// Passing readLimit triggers a refill, and the window slides first if offset + pos has
		// passed limit.
		if (pos > readLimit) {
			if (offset + pos > limit) {
				moveBlock();
			}
			fillBuffer();
		}
	}

	/** get byte */
	public byte byteAt(int off) {
		return (window[offset + pos + off]);
	}

	/** match */
	public int matchLength(int off, int distance, int maxLength) {
		// If the input stream is closing, fillBuffer() returns
		// immediately even if the buffer is not full.
		// If the reserve size (maxLength) protection is broken,
		// limit the length to the known buffered bytes, count.
		if (eof && pos + off + maxLength > count) {
			maxLength = count - (pos + off);
		}
		// A distance of 0 compares with the byte immediately before.
		distance++;
		int start = offset + pos + off;
		int i;
		for (i = 0; i < maxLength && window[start + i] == window[start + i - distance]; i++) {
			;
		}
		return i;
	}

	public int available() {
		return count - pos;
	}

	public void skipBytes(int n) {
		// adjust the count and rewrite index.
		offset += n;
		readLimit -= n;
		pos -= n;
		count -= n;
	}

}
