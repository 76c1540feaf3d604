/*
 * A session that requests are recorded for; syncRoot is the object its users lock on.
 */
package ValvaRio;

class Session
{
	final Object syncRoot = new Object();
}
