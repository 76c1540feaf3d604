/*
 * Facts about this machine: its host name and the node id computed from it.
 */
package core;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MachineInfo {
	private MachineInfo() {
	}

	public static String getHostName() throws Exception { return InetAddress.getLocalHost().getHostName(); }

	/** A name-based UUID of the host name: the same name always gives the same id. */
	public static String getNodeId(String hostName) {
		return UUID.nameUUIDFromBytes(hostName.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
