/*
 * The value of a table or column option in the connection settings.
 */
package ValvaRio;

class OptionValue {
}
