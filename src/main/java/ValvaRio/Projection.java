/* What a query makes of each input row: its select list. */
package ValvaRio;

interface Projection {
}
