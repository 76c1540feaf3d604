package ValvaRio;

public class SchemaInfo {
	private final String catalog;
	private final String name;
	private final String remarks;

	public SchemaInfo(String catalog, String name, String remarks) {
		this.catalog = catalog;
		this.name = name;
		this.remarks = remarks;
	}

	public String getCatalog() { return catalog; }

	public String getName() { return name; }

	public String getRemarks() { return remarks; }
}
