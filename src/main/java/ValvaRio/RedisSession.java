/*
 * A connection's nodes (the server; Master-1, Slave-1, ...; or a cluster's masters) and the tables
 * and columns its keys give.
 */
package ValvaRio;

import core.ColumnInfo;
import core.DriverConnection;

import java.sql.Types;
import java.util.*;

class RedisSession {
	private final ConnectionContext context;
	private final RedisConfig config;
	private final LinkedHashMap<String, RedisNode> nodes = new LinkedHashMap<>();
	private TopologyType topology = TopologyType.None;

	public RedisSession(ConnectionContext context, RedisConfig config) {
		this.context = context;
		this.config = config;
	}

	RedisConfig getConfig() { return config; }

	TopologyType getTopology() { return topology; }

	synchronized boolean isOpen() {
		return !nodes.isEmpty() && nodes.values().stream().allMatch(RedisNode::isOpen);
	}

	synchronized void open() throws Exception {
		close();
		String server = Utils.defaultIfNull(config.server, "") + ":" + config.port;
		if (config.enableCluster) {
			topology = TopologyType.EqualityNodes;
			RedisNode seed = connect("Seed", server);
			try {
				// lines "id host:port@cport[,hostname] flags ...": the masters that have not failed
				for (String line : ((String) call(seed, "CLUSTER", "NODES").get(0)).split("\n")) {
					String[] fields = line.split(" ");
					if (fields.length > 2 && fields[2].contains("master") && !fields[2].contains("fail")) {
						getNodeForAddress(fields[1].split("@")[0]);
					}
				}
			} finally {
				seed.close();
			}
		} else if (config.replicaSet != null) {
			topology = TopologyType.MasterSlave;
			ArrayList<String> addresses = new ArrayList<>(Arrays.asList(config.replicaSet));
			if (config.readerEndpoints != null) {
				addresses.addAll(Arrays.asList(config.readerEndpoints));
			}
			for (int i = 0; i < addresses.size(); i++) {
				String name = i == 0 ? "Master-1" : "Slave-" + i;
				nodes.put(name, connect(name, addresses.get(i)));
			}
		} else {
			topology = TopologyType.None;
			getNodeForAddress(server);
		}
	}

	synchronized void close() {
		nodes.values().forEach(RedisNode::close);
		nodes.clear();
	}

	synchronized RedisNode getDefaultNode() { return nodes.values().iterator().next(); }

	synchronized String[] getNodeNames() { return nodes.keySet().toArray(new String[0]); }

	synchronized RedisNode getNode(String name) { return nodes.get(name); }

	synchronized RedisNode getNodeForAddress(String address) throws Exception {
		RedisNode node = nodes.get(address);
		if (node == null) {
			nodes.put(address, node = connect(address, address));
		}
		return node;
	}

	// the first of the ReaderEndpoints, else the default node
	synchronized RedisNode getReadNode() {
		RedisNode reader = topology == TopologyType.MasterSlave ? nodes.get("Slave-" + config.replicaSet.length) : null;
		return reader != null ? reader : getDefaultNode();
	}

	// every master of a cluster, else the read node
	synchronized RedisNode[] getScanNodes() {
		return topology == TopologyType.EqualityNodes ? nodes.values().toArray(new RedisNode[0]) : new RedisNode[]{getReadNode()};
	}

	// a part of host:port that is missing is the Server or Port setting
	RedisNode connect(String name, String address) throws Exception {
		int at = address.lastIndexOf(':');
		String host = at < 0 ? address : address.substring(0, at);
		RedisNode node = new RedisNode(name, host.isEmpty() ? config.server : host, StringUtil.parseInt(address.substring(at + 1), config.port), config);
		node.open();
		try {
			if (!StringUtil.isNullOrEmpty(config.password)) {
				setUp(node, new AuthCommand(StringUtil.isNullOrEmpty(config.user) ? new String[]{"AUTH", config.password} : new String[]{"AUTH", config.user, config.password}));
			}
			if (config.enableSelect) {
				setUp(node, new SimpleCommand(new String[]{"SELECT", String.valueOf(config.logicalDatabase)}));
			}
		} catch (Exception e) {
			node.close();
			throw e;
		}
		return node;
	}

	private void setUp(RedisNode node, SimpleCommand command) throws Exception {
		new CommandExecutor(command, node).readResults(send(node, command));
		StringBuilder text = new StringBuilder();
		command.format(text, command.getValue());
		if (context instanceof DriverConnection) {
			((DriverConnection) context).log(text.toString(), 3);
		}
	}

	// once more on the node that a -MOVED or -ASK names
	RedisReply send(RedisNode node, RedisCommand command) throws Exception {
		command.deadline = config.queryTimeout > 0L ? System.currentTimeMillis() + config.queryTimeout : -1L;
		CommandExecutor executor = new CommandExecutor(command, node);
		RedisReply reply = executor.execute();
		try {
			executor.readResults(reply);
		} catch (RedirectException e) {
			executor = new CommandExecutor(command, getNodeForAddress(e.getRedirectAddress()));
			executor.readResults(reply = executor.execute());
		}
		return reply;
	}

	ArrayList<Object> call(RedisNode node, String... args) throws Exception {
		RedisCommand command = new RedisCommand(args);
		return new CommandExecutor(command, node).readResults(send(node, command));
	}

	// up to max keys, -1 for all
	private LinkedHashSet<String> scan(String pattern, int max) throws Exception {
		LinkedHashSet<String> keys = new LinkedHashSet<>();
		for (RedisNode node : getScanNodes()) {
			String cursor = "0";
			do {
				ArrayList<Object> page = call(node, "SCAN", cursor, "MATCH", pattern);
				cursor = (String) page.get(0);
				for (Object key : page.subList(1, page.size())) {
					if (max >= 0 && keys.size() >= max) {
						return keys;
					}
					keys.add((String) key);
				}
			} while (!cursor.equals("0"));
		}
		return keys;
	}

	String getKeyPattern(String table) {
		TableDefinition definition = config.definedTables.get(table.toUpperCase());
		return definition != null ? definition.keyPattern : table.equalsIgnoreCase("Keys") ? "*" : table + config.patternSeparator + "*";
	}

	String[] getTableNames() throws Exception {
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (String pattern : config.tablePatterns) {
			for (String key : scan(pattern, config.tableScanDepth)) {
				if (key.indexOf(config.patternSeparator) > 0) {
					names.add(key.substring(0, key.indexOf(config.patternSeparator)));
				}
			}
		}
		return names.toArray(new String[0]);
	}

	// RedisKey, the hash fields of the table's first keys, and Keys's columns for Keys and for other types
	ColumnInfo[] getColumns(String table) throws Exception {
		LinkedHashSet<String> names = new LinkedHashSet<>(Collections.singleton("RedisKey"));
		boolean values = table.equalsIgnoreCase("Keys");
		for (String key : values ? new LinkedHashSet<String>() : scan(getKeyPattern(table), config.rowScanDepth)) {
			// a cluster's MOVED replies send these to the key's node
			String type = (String) call(getReadNode(), "TYPE", key).get(0);
			if (type.equals("hash") && !config.ignores(type)) {
				for (Object field : call(getReadNode(), "HKEYS", key)) {
					names.add((String) field);
				}
			}
			values |= !type.equals("hash") && !type.equals("none") && !config.ignores(type);
		}
		if (values) {
			names.addAll(Arrays.asList("Value", "ValueIndex", "RedisType", "ValueScore"));
		}
		ArrayList<ColumnInfo> columns = new ArrayList<>();
		for (String name : names) {
			ColumnInfo column = name.equals("ValueScore") ? new ColumnInfo(name, Types.DOUBLE, 15).setProperty("SourceColumnName", "Value").setProperty("IsScore", "true")
					: new ColumnInfo(name, Types.VARCHAR, config.defaultColumnSize);
			column.setTable(table);
			columns.add(column);
		}
		return columns.toArray(new ColumnInfo[0]);
	}
}
