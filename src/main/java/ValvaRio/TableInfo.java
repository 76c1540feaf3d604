/*
 * One table as metadata reports it. Attributes are "name=value" texts, such as the
 * "other:keypattern" of a schema file's entry.
 */
package ValvaRio;

public class TableInfo {
	private final String catalog;
	private final String schema;
	private final String name;
	private final String type;
	private final String remarks;
	private final String[] attributes;

	public TableInfo(String catalog, String schema, String name, String type, String remarks, String description, boolean readOnly, String[] attributes) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.type = type;
		this.remarks = remarks;
		this.attributes = attributes;
	}

	public String getCatalog() { return catalog; }

	public String getSchema() { return schema; }

	public String getName() { return name; }

	public String getType() { return type; }

	public String getRemarks() { return remarks; }

	public String getAttribute(String attribute) {
		if (attributes != null) {
			for (String entry : attributes) {
				String[] pair = StringUtil.splitPair(entry, "=");
				if (pair.length == 2 && pair[0].equalsIgnoreCase(attribute)) {
					return pair[1];
				}
			}
		}
		return null;
	}
}
