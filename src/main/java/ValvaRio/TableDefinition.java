/*
 * A table of DefineTables or of a schema file: its name and the key pattern of its keys.
 */
package ValvaRio;

class TableDefinition {
   public final String name;
   public final String keyPattern;

   public TableDefinition(String name, String keyPattern) {
      this.name = name;
      this.keyPattern = keyPattern;
   }
}
