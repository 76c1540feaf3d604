/*
 * Connection settings by name, without regard to case.
 */
package ValvaRio;

import java.util.TreeMap;

class Settings extends TreeMap<String, String>
{
	Settings()
	{
		super(String.CASE_INSENSITIVE_ORDER);
	}
}
