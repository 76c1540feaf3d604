/*
 * A statement's text parsed into its command node, with the values bound to its ? parameters and
 * the statement's query timeout in seconds. Function calls pass the rewrite rules, and a SELECT
 * the DuplicateColumnRenamer.
 */
package ValvaRio;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsedQuery {
	/**
	 * Tokens are quoted strings with '' as an escaped quote, words of letters, digits, _, # and .
	 * with an optional leading minus, the operators <>, <= and >=, and any other single non-space
	 * character. For example, a<=-1.5 gives a, <= and -1.5.
	 */
	private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|-?[\\w#.]+|<>|<=|>=|\\S");
	/**
	 * Every function call that operand builds goes through these rules in order.
	 */
	private static final RewriteRule[] RULES = {new LengthFunctionRule()};
	private final SqlNode command;
	private Object[] parameters = new Object[0];
	private int queryTimeout;
	private final List<String> tokens = new ArrayList<>();
	private int position;
	private int parameterCount;

	public ParsedQuery(String sql) throws Exception {
		Matcher matcher = TOKEN.matcher(sql);
		while (matcher.find()) {
			tokens.add(matcher.group());
		}
		this.command = parse();
	}

	/** The statement with another command, such as a side of a union. */
	ParsedQuery(ParsedQuery query, SqlNode command) {
		this.command = command;
		this.parameters = query.parameters;
		this.queryTimeout = query.queryTimeout;
	}

	private SqlNode parse() throws Exception {
		SqlNode node;
		// A { must be followed by call. The escape accepts only an empty argument list.
		if (accept("{") && expect("call")) {
			node = new SqlNode("EXEC", name());
			if (accept("(")) {
				expect(")");
			}
			expect("}");
		} else if (accept("EXEC")) {
			node = new SqlNode("EXEC", name());
		} else if (accept("INSERT") && expect("INTO")) {
			node = new SqlNode("INSERT", name());
			expect("(");
			do {
				node.columns.add(name());
			} while (accept(","));
			expect(")");
			expect("VALUES");
			expect("(");
			operands(node.values);
		} else if (accept("UPDATE")) {
			node = new SqlNode("UPDATE", name());
			expect("SET");
			do {
				node.columns.add(name());
				expect("=");
				node.values.add(operand());
			} while (accept(","));
			node.where = where();
		} else if (accept("DELETE") && expect("FROM")) {
			node = new SqlNode("DELETE", name());
			node.where = where();
		} else {
			// A chain of UNIONs nests to the left: A UNION B UNION ALL C gives
			// Union(Union(A,B),C).
			QueryStatement query = select();
			while (accept("UNION")) {
				query = new UnionQuery(query, accept("ALL"), select());
			}
			node = query;
			new DuplicateColumnRenamer(null, new ArrayList<>()).visit(node, new VisitorData());
		}
		accept(";");
		// A trailing ; is optional. Any token left over is a syntax error, and for INSERT so is a
		// VALUES list whose length differs from the column list.
		if (position < tokens.size() || node.values.size() != node.columns.size()) {
			throw error();
		}
		return node;
	}

	private QueryStatement select() throws Exception {
		expect("SELECT");
		ExpressionList columns = new ExpressionList();
		do {
			SqlExpression column = accept("*") ? new WildcardExpression() : operand();
			// Without AS the operand keeps the alias it already has.
			column.alias = accept("AS") ? name() : column.alias;
			columns.add(column);
		} while (accept(","));
		// FROM is optional. A null target later reads as a single empty row, so SELECT 1 works.
		SelectQuery query = new SelectQuery(columns, accept("FROM") ? name() : null);
		query.where = where();
		return query;
	}

	private Expression where() throws Exception {
		Expression condition = accept("WHERE") ? comparison() : null;
		// Only AND joins conditions, nested to the left, and there is no OR or parenthesis.
		while (condition != null && accept("AND")) {
			condition = new AndExpression(condition, comparison());
		}
		return condition;
	}

	private Expression comparison() throws Exception {
		SqlExpression left = operand();
		for (String operator : ExpressionNode.Comparison.OPERATORS) {
			if (accept(operator)) {
				return new ExpressionNode.Comparison(operator, left, operand());
			}
		}
		throw error();
	}

	private SqlExpression operand() throws Exception {
		String token = next();
		if (token.equals("?")) {
			// Each ? takes the next index in text order, from 0.
			return new SqlExpression.Value(token, null, parameterCount++);
		} else if (token.length() > 1 && token.startsWith("'")) {
			// The length check keeps a lone quote token from being read as a string. 'it''s'
			// becomes it's.
			return new SqlExpression.Value(token, token.substring(1, token.length() - 1).replace("''", "'"), -1);
		} else if (token.equalsIgnoreCase("NULL")) {
			return new SqlExpression.Value(token, null, -1);
		} else if (token.matches("-?\\d*\\.?\\d+")) {
			// A number with a dot becomes a Double, otherwise a Long: -3 is a Long and .5 is a
			// Double.
			return new SqlExpression.Value(token, token.contains(".") ? (Object) Double.valueOf(token) : Long.valueOf(token), -1);
		}
		// Steps back so that name() re-reads this token.
		position--;
		String name = name();
		if (!accept("(")) {
			return new ColumnReference(null, name, null, Types.VARCHAR);
		}
		SqlExpression call = new FunctionCall(name, accept(")") ? new ExpressionList() : operands(new ExpressionList()));
		for (RewriteRule rule : RULES) {
			call = rule.matches(call) ? (SqlExpression) rule.rewrite(call) : call;
		}
		return call;
	}

	private ExpressionList operands(ExpressionList list) throws Exception {
		do {
			list.add(operand());
		} while (accept(","));
		expect(")");
		return list;
	}

	private String name() throws Exception {
		// A name starts with a letter, _ or #. On failure the position is restored so the error
		// quotes the offending token.
		if (!next().matches("[A-Za-z_#].*")) {
			position--;
			throw error();
		}
		return tokens.get(position - 1);
	}

	private String next() throws Exception {
		if (position >= tokens.size()) {
			throw error();
		}
		return tokens.get(position++);
	}

	private boolean accept(String word) {
		// Case-insensitive, and the position advances only on a match, so accept can probe without
		// consuming.
		boolean found = position < tokens.size() && tokens.get(position).equalsIgnoreCase(word);
		position += found ? 1 : 0;
		return found;
	}

	private boolean expect(String word) throws Exception {
		if (!accept(word)) {
			throw error();
		}
		return true;
	}

	private Exception error() {
		// The message quotes the token at the current position, or "the end" after the last one.
		return QueryErrors.create("Parser", "Syntax error at '{0}'.", new Object[]{position < tokens.size() ? tokens.get(position) : "the end"});
	}

	public SqlNode getCommand() { return command; }

	/** The number of ? parameters in the text. */
	public int getParameterCount() { return parameterCount; }

	public Object[] getParameters() { return parameters; }

	public void setParameters(Object[] parameters) { this.parameters = parameters; }

	public int getQueryTimeout() { return queryTimeout; }

	public void setQueryTimeout(int queryTimeout) { this.queryTimeout = queryTimeout; }
}
