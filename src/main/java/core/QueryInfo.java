/*
 * What a result's metadata knows of the query behind it, beyond its columns; this driver keeps
 * nothing more, so result sets pass none.
 */
package core;

public class QueryInfo {
}
