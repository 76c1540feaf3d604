/*
 * Metadata answers of the provider: the schema-file entry of a table, the queries that need no
 * key pattern, bulk operations (a target that is a temporary table, #name) and foreign keys (none).
 */
package ValvaRio;

import core.DriverConnection;

final class MetadataHelper {
   static ForeignKeyInfo[] getForeignKeys(DriverConnection connection, String catalog, String schema, String table) {
      return new ForeignKeyInfo[0];
   }

   static boolean isBulkOperation(SqlNode.Table table) {
      return table != null && table.getName().startsWith("#");
   }

   /** A query on the built-in Keys table, whose rows are the keys themselves. */
   static boolean isMetadataQuery(ParsedQuery query, DriverConnection connection) {
      return query.getCommand().getTarget().getName().equalsIgnoreCase("Keys");
   }

   /** The table of the schema files with that title, carrying its other:keypattern; null when there is none, unless it is required. */
   static TableInfo findTable(ConnectionContext connection, String catalog, String schema, String table, boolean caseSensitive, boolean required) throws Exception {
      SchemaFileReader reader = new SchemaFileReader((DriverConnection) connection, null);
      for (SchemaEntry file : reader.listSchemaFiles()) {
         for (SchemaEntry entry : reader.readEntries(reader.openFile(file.getAttribute("rsb:filename")))) {
            String title = entry.getAttribute("info:title"), pattern = entry.getAttribute("other:keypattern");
            if (title != null && (caseSensitive ? title.equals(table) : title.equalsIgnoreCase(table))) {
               return new TableInfo(catalog, schema, title, "TABLE", null, null, false, pattern == null ? null : new String[]{"other:keypattern=" + pattern});
            }
         }
      }
      if (required) {
         throw new DriverException("CoreException", StringUtil.format("The table '{0}' isn't found.", new String[]{table}));
      }
      return null;
   }
}
