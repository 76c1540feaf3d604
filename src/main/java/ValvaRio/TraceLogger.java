/*
 * Writes the log lines of components to a stream, up to its verbosity level.
 */
package ValvaRio;

import java.io.PrintStream;

class TraceLogger
{
	private final PrintStream out;
	private final int verbosity;

	TraceLogger(PrintStream out, int verbosity)
	{
		this.out = out;
		this.verbosity = verbosity;
	}

	void log(int level, LogComponents component, String format, String... args)
	{
		if (level <= verbosity)
			out.println("[" + component.name + "] " + StringUtil.format(format, args));
	}
}
