/*
 * Runs a statement on a table: a cursor over its records, read a SCAN page at a time, or the
 * writing of the rows of an INSERT, UPDATE or DELETE by their Redis type.
 */
package ValvaRio;

import core.QueryResult;

import java.util.*;

/**
 * Reads give a ResultCursor that pulls pages through fetchPage. Writes apply options.rows as Redis
 * commands chosen by each row's type.
 */
class QueryRunner implements DataConnection {
	// by type code: the command that reads a key's values, the one that adds a Keys row's value and
	// the one that takes it out, their arguments named by the row's columns
	private static final String[][] READ = {{"GET", ""}, {"LRANGE", "", "0", "-1"}, null, {"HGETALL", ""}, {"ZRANGE", "", "0", "-1", "WITHSCORES"}};
	private static final String[][] ADD = {{"SET", "RedisKey", "Value"}, {"RPUSH", "RedisKey", "Value"}, {"SADD", "RedisKey", "Value"},
			{"HSET", "RedisKey", "ValueIndex", "Value"}, {"ZADD", "RedisKey", "ValueScore", "Value"}};
	/**
	 * The "1" of LREM is a literal count that change keeps as it is.
	 */
	private static final String[][] REMOVE = {{"DEL", "RedisKey"}, {"LREM", "RedisKey", "1", "Value"}, {"SREM", "RedisKey", "Value"},
			{"HDEL", "RedisKey", "ValueIndex"}, {"ZREM", "RedisKey", "Value"}};
	/**
	 * Upper-case names of the Keys columns; a pattern table's hash write skips them.
	 */
	private static final List<String> KEY_COLUMNS = Arrays.asList("REDISKEY", "REDISTYPE", "VALUE", "VALUEINDEX", "VALUESCORE");
	/**
	 * Process-wide counter that numbers each cursor.
	 */
	private static long fetchId;
	protected final RedisSession session;
	private final TableDescriptor descriptor;
	private final SqlNode command;
	private final ExecutionOptions options;
	private final boolean keysTable;
	private final String pattern;
	private RedisNode[] nodes;
	private int node;
	private String cursor = "0";

	public QueryRunner(RedisSession session, TableDescriptor descriptor, SqlNode command, ExecutionOptions options, ConnectionContext context) {
		this.session = session;
		this.descriptor = descriptor;
		this.command = command;
		this.options = options;
		// The Keys table gives one record per value. Other tables take hash keys matching their
		// key pattern, one record per hash.
		this.keysTable = command.getTarget().getName().equalsIgnoreCase("Keys");
		this.pattern = session.getKeyPattern(command.getTarget().getName());
	}

	public QueryResult run() throws Exception {
		// Without rows to write, the statement is a read.
		if (options == null || options.rows == null) {
			return new ResultCursor(++fetchId, this, command instanceof QueryStatement ? (QueryStatement) command : null, Arrays.asList(descriptor.columns), session.getConfig());
		}
		return new QueryResult(write());
	}

	public List<String[]> fetchPage() throws Exception {
		if (nodes == null) {
			nodes = session.getScanNodes();
		}
		while (node < nodes.length) {
			RedisNode current = nodes[node];
			ArrayList<Object> page = session.call(current, "SCAN", cursor, "MATCH", pattern);
			cursor = (String) page.get(0);
			// A node is left only when its SCAN cursor returns to "0", so the next node also
			// starts from "0". Pages without keys are skipped, and null means every node is done.
			node += cursor.equals("0") ? 1 : 0;
			// Element 0 is the next cursor and the rest are keys.
			if (page.size() > 1) {
				return readPage(current, (List) page.subList(1, page.size()));
			}
		}
		return null;
	}

	// a record per value; in a table of a key pattern one per hash
	List<String[]> readPage(RedisNode node, List<String> keys) throws Exception {
		ArrayList<String[]> records = new ArrayList<>();
		ArrayList<String> hashes = new ArrayList<>();
		for (String key : keys) {
			String type = (String) session.call(node, "TYPE", key).get(0);
			int code = TypeCodes.fromName(type);
			// In a pattern table, hash keys are collected and read together by one HashReader.
			if (code == TypeCodes.HASH && !keysTable) {
				hashes.add(key);
				continue;
			}
			// An unknown type (code 0) issues no read and yields no records.
			RedisCommand read = code == 0 ? null : code == TypeCodes.SET ? new SetMembersFunction(new String[]{key}) : new RedisCommand(READ[code - 1].clone());
			if (read != null && read.args.length > 1) {
				read.args[1] = key;
			}
			List<Object> v = read == null ? Collections.emptyList() : new CommandExecutor(read, node).readResults(session.send(node, read));
			// pairs: a set's positions and members, a hash's fields and values, a zset's members and scores
			boolean pairs = code == TypeCodes.SET || code == TypeCodes.HASH;
			// Pairs advance by 2. For a zset reply [a,1,b,2] the loop gives index 0 for a with
			// score 1 and index 1 for b with score 2. A list reply [x,y] gives indexes "0" and
			// "1".
			for (int i = 0; i < v.size(); i += pairs || code == TypeCodes.ZSET ? 2 : 1) {
				ArrayList<Object> record = new ArrayList<>(Arrays.asList("RedisKey", key, "RedisType", type));
				// A string has a single value and no ValueIndex.
				if (code != TypeCodes.STRING) {
					record.addAll(Arrays.asList("ValueIndex", pairs ? v.get(i) : String.valueOf(code == TypeCodes.ZSET ? i / 2 : i)));
				}
				record.addAll(Arrays.asList("Value", v.get(pairs ? i + 1 : i)));
				if (code == TypeCodes.ZSET) {
					record.add(v.get(i + 1));
				}
				records.add(record.toArray(new String[0]));
			}
		}
		if (!hashes.isEmpty()) {
			RedisReply reply = session.send(node, new HashReader(hashes.toArray(new String[0])));
			for (int i = 0; i < hashes.size(); i++) {
				Object[] fields = reply.entries.get(i);
				// The four key and type entries come first and are padded with nulls, which
				// arraycopy then fills with the hash's field entries.
				String[] record = Arrays.copyOf(new String[]{"RedisKey", hashes.get(i), "RedisType", "hash"}, fields.length + 4);
				System.arraycopy(fields, 0, record, 4, fields.length);
				records.add(record);
			}
		}
		return records;
	}

	private int write() throws Exception {
		String operation = command.getOperationName().toUpperCase();
		RedisNode target = session.getDefaultNode();
		int count = 0;
		for (Map<String, Object> row : options.rows) {
			// Both maps ignore name case. old keeps the row's values; next has UPDATE's values
			// laid over them, or the row itself for INSERT and DELETE.
			Map<String, Object> old = names(row), next = names(row);
			next.putAll(options.values != null ? options.values : row);
			int code = TypeCodes.fromName(type(next));
			String key = text(old, "RedisKey");
			try {
				// Deleting a pattern-table row deletes the whole hash key.
				if (code == TypeCodes.HASH && !keysTable && operation.equals("DELETE")) {
					session.call(target, "DEL", key);
				} else if (code == TypeCodes.HASH && !keysTable) {
					for (Map.Entry<String, Object> field : (options.values != null ? options.values : row).entrySet()) {
						if (!KEY_COLUMNS.contains(field.getKey().toUpperCase())) {
							Object value = field.getValue();
							// A null column value removes the field, and any other value sets it
							// as text.
							session.call(target, value == null ? new String[]{"HDEL", key, field.getKey()} : new String[]{"HSET", key, field.getKey(), value.toString()});
						}
					}
				} else if (operation.equals("UPDATE") && code == TypeCodes.LIST && key.equals(text(next, "RedisKey")) && type(old).equals(type(next))) {
					// A list element keeps its position when the key and type are unchanged; any
					// other update removes the old value and adds the new one.
					session.call(target, "LSET", key, text(old, "ValueIndex"), text(next, "Value"));
				} else {
					// DELETE only removes, INSERT only adds, and UPDATE does both in that order.
					if (!operation.equals("INSERT")) {
						change(target, old, REMOVE);
					}
					if (!operation.equals("DELETE")) {
						change(target, next, ADD);
					}
				}
				count++;
			} catch (DriverException e) {
				// A row whose WRONGTYPE error is ignored is skipped and not counted; any other
				// failure stops the writing.
				if (!session.getConfig().ignoresTypeError(code, e)) {
					throw e;
				}
			}
		}
		return count;
	}

	private void change(RedisNode target, Map<String, Object> row, String[][] commands) throws Exception {
		int code = TypeCodes.fromName(type(row));
		if (code == 0) {
			throw new DriverException("CoreException", StringUtil.format("The Redis type '{0}' isn't supported.", new String[]{type(row)}));
		}
		// Each argument name is replaced by that column's text. For a hash, HSET RedisKey
		// ValueIndex Value becomes HSET k f v.
		String[] args = commands[code - 1].clone();
		for (int i = 1; i < args.length; i++) {
			args[i] = args[i].equals("1") ? "1" : text(row, args[i]);
		}
		session.call(target, args);
	}

	private static Map<String, Object> names(Map<String, Object> row) {
		Map<String, Object> names = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		names.putAll(row);
		return names;
	}

	private static String text(Map<String, Object> row, String name) {
		return row.get(name) == null ? null : row.get(name).toString();
	}

	private String type(Map<String, Object> row) {
		// A row with no RedisType counts as a string in the Keys table and as a hash elsewhere.
		return text(row, "RedisType") != null ? text(row, "RedisType") : keysTable ? "string" : "hash";
	}
}
