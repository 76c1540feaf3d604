/*
 * A list of objects, which typed subclasses read back.
 */
package ValvaRio;

import java.util.ArrayList;

class ObjectList {
	protected final ArrayList<Object> items = new ArrayList<>();
}
