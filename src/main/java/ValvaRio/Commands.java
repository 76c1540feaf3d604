/*
 * Names of the commands that the list readers send.
 */
package ValvaRio;

final class Commands {
   enum Type { SMEMBERS }
}
