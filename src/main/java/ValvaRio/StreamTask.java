package ValvaRio;

import java.util.ArrayList;
import java.util.List;

/**
 * A task over numbered input and output streams, which its caller adds before execute.
 */
abstract class StreamTask {
	final List<TaskInputStream> inputs = new ArrayList<>();
	final List<TaskOutputStream> outputs = new ArrayList<>();

	/** kind: the task's type code */
	StreamTask(long kind) {
	}

	TaskInputStream getInput(int index) {
		return inputs.get(index);
	}

	TaskOutputStream getOutput(int index) {
		return outputs.get(index);
	}

	public abstract void execute() throws TaskException;
}
