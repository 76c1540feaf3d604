/*
 * Parses the driver's command line: the flags -nodeid, -version, -about and -stdin, and connection
 * properties given as -Name value pairs, which run hands to a test command.
 */
package core;

import java.util.Arrays;
import java.util.List;

public final class CommandLine {
	public static final String NODE_ID = "nodeid";
	public static final String VERSION = "version";
	public static final String ABOUT = "about";
	public static final String STDIN = "stdin";
	private static final List<String> FLAGS = Arrays.asList(NODE_ID, VERSION, ABOUT, STDIN);

	private CommandLine() {
	}

	public static ParsedArguments parse(String[] args) {
		ParsedArguments parsed = new ParsedArguments();
		for (int i = 0; args != null && i < args.length; i++) {
			String name = args[i].startsWith("-") ? args[i].substring(1) : args[i];
			boolean flag = FLAGS.contains(name.toLowerCase());
			parsed.put(name, flag || i + 1 == args.length ? "" : args[++i]);
		}
		return parsed;
	}

	public static void run(TestCommand command, ParsedArguments args, String title) throws Exception {
		System.out.println(title);
		System.out.println(command.run(args.toConnectionString()));
	}
}
