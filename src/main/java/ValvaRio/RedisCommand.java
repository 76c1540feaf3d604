/*
 * A Redis command: its arguments, written as RESP, and the steps that read its reply's entries.
 */
package ValvaRio;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.*;

class RedisCommand {
	enum CommandType { LOGIN }

	// an argument: "quoted", 'quoted' or a run of non-blanks
	private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)");
	protected final String[] args;
	// the time in milliseconds after which the command fails; -1 for none
	protected long deadline = -1L;
	protected CommandType commandType;
	protected boolean entryRead;
	protected int entryIndex;
	protected int entryCount = 1;

	RedisCommand(String[] commandArgs) {
		this.args = commandArgs;
	}

	// a command from its text, such as SET a "b c"
	public RedisCommand(long deadline, String text, RedisConfig config) {
		this(split(text));
		this.deadline = deadline;
	}

	private static String[] split(String text) {
		ArrayList<String> parts = new ArrayList<>();
		Matcher m = ARGUMENT.matcher(text);
		while (m.find()) {
			parts.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
		}
		return parts.toArray(new String[0]);
	}

	static byte[] encode(String... arguments) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(("*" + arguments.length + "\r\n").getBytes(StandardCharsets.UTF_8));
		for (String arg : arguments) {
			byte[] data = (arg == null ? "" : arg).getBytes(StandardCharsets.UTF_8);
			out.writeBytes(("$" + data.length + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.writeBytes(data);
			out.writeBytes(new byte[]{'\r', '\n'});
		}
		return out.toByteArray();
	}

	void write(OutputStream out) throws IOException {
		out.write(request());
		out.flush();
	}

	byte[] request() { return encode(args); }

	int readCount(RespReader reader) throws CoreException { return entryCount; }

	boolean advance(RespReader reader) throws CoreException {
		if (entryRead && entryIndex + 1 < entryCount) {
			entryRead = false;
			entryIndex++;
		}
		return !entryRead;
	}

	boolean hasArgs(RespReader reader) throws CoreException { return advance(reader); }

	Object[] readArgs(RespReader reader) throws CoreException {
		ArrayList<Object> values = new ArrayList<>();
		reader.readValue(values);
		entryRead = true;
		return values.toArray();
	}

	protected void reset() {
		entryRead = false;
		entryIndex = 0;
	}
}
