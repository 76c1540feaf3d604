/* A node of a parsed statement, as a rewrite rule gives it back. */
package ValvaRio;

abstract class QueryNode {
}
