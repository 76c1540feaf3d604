/*
 * The provider's metadata answers: schema-file tables, Keys queries, bulk operations, foreign keys.
 */
package ValvaRio;

import core.DriverConnection;

final class MetadataHelper {
	/**
	 * Always an empty array; no foreign keys are reported.
	 */
	static ForeignKeyInfo[] getForeignKeys(DriverConnection connection, String catalog, String schema, String table) {
		return new ForeignKeyInfo[0];
	}

	// a temporary table, #name
	static boolean isBulkOperation(SqlNode.Table table) {
		// A name starting with '#' marks a temporary table; a null table is never one.
		return table != null && table.getName().startsWith("#");
	}

	// a query of the built-in Keys table
	static boolean isMetadataQuery(ParsedQuery query, DriverConnection connection) {
		// Matches when the target's name is Keys in any letter case.
		return query.getCommand().getTarget().getName().equalsIgnoreCase("Keys");
	}

	/**
	 * Walks every schema file and each of its entries, and returns the first entry whose
	 * info:title equals table, compared exactly or ignoring case as caseSensitive says. An entry's
	 * key pattern, when present, is carried as the single attribute "other:keypattern=<pattern>".
	 */
	static TableInfo findTable(ConnectionContext connection, String catalog, String schema, String table, boolean caseSensitive, boolean views) throws Exception {
		SchemaFileReader reader = new SchemaFileReader((DriverConnection) connection, null);
		for (SchemaEntry file : reader.listSchemaFiles()) {
			for (SchemaEntry entry : reader.readEntries(reader.openFile(file.getAttribute("rsb:filename")))) {
				String title = entry.getAttribute("info:title"), pattern = entry.getAttribute("other:keypattern");
				if (caseSensitive ? table.equals(title) : table.equalsIgnoreCase(title)) {
					return new TableInfo(catalog, schema, title, "TABLE", null, null, false, pattern == null ? null : new String[]{"other:keypattern=" + pattern});
				}
			}
		}
		// No entry in any file matched the name.
		return null;
	}
}
