/*
 * A statement's text parsed into its command node, with the values bound to its ? parameters and
 * the statement's query timeout in seconds.
 */
package ValvaRio;

public class ParsedQuery {
    private final String sql;
    private final SqlNode command;
    private Object[] parameters = new Object[0];
    private int queryTimeout;

    public ParsedQuery(String sql) throws Exception {
        this.sql = sql;
        this.command = parse(sql);
    }

    private static SqlNode parse(String sql) throws Exception {
        // TODO(issue 6): the SQL parser
        throw new UnsupportedOperationException(sql);
    }

    public String getSql() { return sql; }

    public SqlNode getCommand() { return command; }

    /** The number of ? parameters in the text. */
    public int getParameterCount() {
        // TODO(issue 6)
        return 0;
    }

    public Object[] getParameters() { return parameters; }

    public void setParameters(Object[] parameters) { this.parameters = parameters; }

    public int getQueryTimeout() { return queryTimeout; }

    public void setQueryTimeout(int queryTimeout) { this.queryTimeout = queryTimeout; }
}
