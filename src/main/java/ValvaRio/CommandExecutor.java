/*
 * Sends a command to a node and reads its reply; at the command's deadline it fails with a
 * TimeoutException, the connection closed.
 */
package ValvaRio;

import java.io.IOException;
import java.util.*;

class CommandExecutor {
	private static final Timer WATCH = new Timer(true);
	private final RedisCommand command;
	private final RedisNode node;

	public CommandExecutor(RedisCommand command, RedisNode node) {
		this.command = command;
		this.node = node;
	}

	RedisReply execute() throws DriverException {
		RedisReply reply = new RedisReply();
		TimerTask watch = null;
		if (command.deadline > 0L) {
			WATCH.schedule(watch = new TimerTask() {
				public void run() { node.close(); }
			}, Math.max(0L, command.deadline - System.currentTimeMillis()));
		}
		try {
			command.write(node.getOutputStream());
			RespReader reader = new RespReader(node.getInputStream());
			command.reset();
			while (command.advance(reader)) {
				reply.entries.add(command.readArgs(reader));
			}
		} catch (IOException | ProviderException e) {
			node.close();
			if (watch == null || System.currentTimeMillis() < command.deadline) {
				throw new DriverException("CoreException", StringUtil.getErrorMessage(e), e);
			}
			reply.error = new TimeoutException("The query timeout has passed.");
		} catch (CoreException e) {
			reply.error = e;
		} finally {
			if (watch != null) {
				watch.cancel();
			}
		}
		return reply;
	}

	// a string as one value, an array's items, an integer as a Long, nil as null
	ArrayList<Object> readResults(RedisReply reply) throws CoreException {
		if (reply.error != null) {
			throw reply.error;
		}
		ArrayList<Object> values = new ArrayList<>();
		reply.entries.forEach(entry -> values.addAll(Arrays.asList(entry)));
		return values;
	}
}
