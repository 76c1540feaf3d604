/*
 * Carries a procedure's catalog, schema, name and remarks for metadata results. The description
 * and attributes given to the constructor are not stored, so no getter returns them.
 */
package ValvaRio;

public class ProcedureInfo {
	private final String catalog;
	private final String schema;
	private final String name;
	private final String remarks;

	public ProcedureInfo(String catalog, String schema, String name, String remarks, String description, String[] attributes) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.remarks = remarks;
	}

	public String getCatalog() { return catalog; }

	public String getSchema() { return schema; }

	public String getName() { return name; }

	public String getRemarks() { return remarks; }
}
