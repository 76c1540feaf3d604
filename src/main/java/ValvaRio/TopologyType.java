/*
 * How a session's nodes stand: one server, a master with its slaves, or the equal masters of a cluster.
 */
package ValvaRio;

enum TopologyType {
   None, MasterSlave, EqualityNodes
}
