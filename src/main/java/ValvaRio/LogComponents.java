/*
 * Names of the logging components: ROOT and its children.
 */
package ValvaRio;

final class LogComponents
{
	static final LogComponents ROOT = new LogComponents("ROOT");

	final String name;

	private LogComponents(String name)
	{
		this.name = name;
	}

	LogComponents child(String childName)
	{
		return new LogComponents(name + "." + childName);
	}
}
