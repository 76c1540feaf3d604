/* A clause filtering or ordering rows: a WHERE condition. */
package ValvaRio;

interface QueryClause {
}
