/* Data handed along a statement visit; the visitors here carry none. */
package ValvaRio;

class VisitorData {
}
