/*
 * The QueryRunner of ParallelMode: a page's keys are read in parts of MaxPageSize keys at once,
 * each over a connection of its own.
 */
package ValvaRio;

import java.util.*;
import java.util.concurrent.*;

class ParallelQueryRunner extends QueryRunner {
	public ParallelQueryRunner(RedisSession session, TableDescriptor descriptor, SqlNode command, ExecutionOptions options, ConnectionContext context) {
		super(session, descriptor, command, options, context);
	}

	@Override
	List<String[]> readPage(RedisNode node, List<String> keys) throws Exception {
		// The chunk size is at least 1, so the loop still advances when maxPageSize is 0 or
		// negative. For example, 250 keys with size 100 make parts of 100, 100 and 50 keys.
		int size = Math.max(1, session.getConfig().maxPageSize);
		ArrayList<Future<List<String[]>>> parts = new ArrayList<>();
		for (int i = 0; i < keys.size(); i += size) {
			List<String> part = keys.subList(i, Math.min(keys.size(), i + size));
			// Each part runs on the common pool over its own connection to the same node name and
			// address. The connection is closed in finally, even when the read fails.
			parts.add(ForkJoinPool.commonPool().submit(() -> {
				RedisNode worker = session.connect(node.getName(), node.getHost() + ":" + node.getPort());
				try {
					return super.readPage(worker, part);
				} finally {
					worker.close();
				}
			}));
		}
		ArrayList<String[]> records = new ArrayList<>();
		try {
			// Futures are joined in submission order, so the records keep the order of the keys.
			// The first failed part's cause is rethrown.
			for (Future<List<String[]>> part : parts) {
				records.addAll(part.get());
			}
		} catch (ExecutionException e) {
			throw (Exception) e.getCause();
		}
		return records;
	}
}
