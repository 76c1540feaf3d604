/*
 * Holds a catalog's name; fromNames wraps each name of an array in a CatalogInfo, keeping the
 * array's order.
 */
package ValvaRio;

public class CatalogInfo {
	private final String name;

	public CatalogInfo(String name) {
		this.name = name;
	}

	public static CatalogInfo[] fromNames(String[] names) {
		CatalogInfo[] catalogs = new CatalogInfo[names.length];
		for (int i = 0; i < names.length; i++) {
			catalogs[i] = new CatalogInfo(names[i]);
		}
		return catalogs;
	}

	public String getName() { return name; }
}
