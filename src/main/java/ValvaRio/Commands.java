/*
 * Names of the Redis commands that the list readers send.
 */
package ValvaRio;

final class Commands {
   enum Type { SMEMBERS }
}
