/*
 * A command of the session's own (AUTH, SELECT): replyCount replies, the first value kept.
 */
package ValvaRio;

class SimpleCommand extends RedisCommand {
	protected int replyCount = 1;
	private String value;

	public SimpleCommand(String[] commandArgs) {
		super(commandArgs);
	}

	@Override
	protected void reset() {
		super.reset();
		entryCount = replyCount;
	}

	@Override
	Object[] readArgs(RespReader reader) throws CoreException {
		Object[] values = super.readArgs(reader);
		if (value == null && values.length > 0 && values[0] != null) {
			value = values[0].toString();
		}
		return values;
	}

	// the command, and its reply value arg, for the log
	public Object format(StringBuilder builder, Object arg) {
		return builder.append(String.join(" ", args)).append(" -> ").append(arg);
	}

	public String getValue() { return value; }
}
