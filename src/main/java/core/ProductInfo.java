/*
 * Reads the product's build information from the product.properties resource in the jar.
 */
package core;

import java.io.InputStream;
import java.util.Properties;

public final class ProductInfo {
	private ProductInfo() {
	}

	public static String getProperty(String name) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = ProductInfo.class.getResourceAsStream("/product.properties")) {
			properties.load(in);
		}
		return properties.getProperty(name);
	}
}
