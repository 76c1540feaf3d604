/*
 * How a session's nodes stand: one server, a master and its slaves, or a cluster's masters.
 */
package ValvaRio;

enum TopologyType {
   None, MasterSlave, EqualityNodes
}
