package ValvaRio;

import java.io.IOException;

/**
 * Copies input 0 to output 0, at most maxBufferSize bytes at a time.
 */
class TransferTask extends StreamTask {
	protected int maxBufferSize = 65536;

	TransferTask() {
		super(0L);
	}

	@Override
	public void execute() throws TaskException {
		byte[] buffer = new byte[maxBufferSize];
		try {
			int read;
			while ((read = this.getInput(0).read(buffer, 0, buffer.length)) > 0) {
				this.getOutput(0).write(buffer, 0, read);
			}
		} catch (IOException e) {
			throw new TaskException(e);
		}
	}
}
