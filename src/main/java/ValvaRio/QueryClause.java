/* A clause that filters or orders a query's rows: a WHERE condition is an expression. */
package ValvaRio;

interface QueryClause {
}
