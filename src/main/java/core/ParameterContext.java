/*
 * What owns a statement's parameters: the connection.
 */
package core;

public interface ParameterContext {
}
