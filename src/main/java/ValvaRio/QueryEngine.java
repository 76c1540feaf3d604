/*
 * The SQL engine (the QueryEvaluation service): reads a table through the provider, keeps the rows
 * WHERE holds for, and computes a SELECT's columns or hands them on to UPDATE or DELETE.
 */
package ValvaRio;

import core.ColumnInfo;
import core.QueryResult;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * executeQuery serves SELECT and UNION. executeNonQuery reads the affected rows, then hands them
 * as ExecutionOptions to the provider, which writes them.
 */
class QueryEngine implements QueryEvaluator {
	private final EvaluationDetails details = new EvaluationDetails();
	private ConnectionContext connection;

	@Override
	public void setConnection(ConnectionContext connection) {
		this.connection = connection;
	}

	@Override
	public EvaluationResult executeQuery(ParsedQuery query) throws Exception {
		List<ColumnInfo> columns = new ArrayList<>();
		// The command must be a SELECT or UNION; any other node fails the cast.
		List<Object[]> rows = select(query, (QueryStatement) query.getCommand(), columns);
		return new EvaluationResult(columns.toArray(new ColumnInfo[0]), rows);
	}

	@Override
	public EvaluationResult executeNonQuery(ParsedQuery query) throws Exception {
		SqlNode node = query.getCommand();
		ExecutionOptions options = new ExecutionOptions();
		options.rows = new ArrayList<>();
		options.values = new LinkedHashMap<>();
		// SET and VALUES expressions are evaluated once, against the single empty row of a
		// target-less SELECT, so they see the parameters but no table row.
		EvaluationData none = read(new ParsedQuery(query, new SqlNode("SELECT", null)), new ArrayList<>()).get(0);
		for (int i = 0; i < node.columns.size(); i++) {
			options.values.put(node.columns.get(i), node.values.get(i).evaluate(none, details));
		}
		if (node.getOperationName().equals("INSERT")) {
			// The INSERT's one row is the values map itself. The map stays in rows after
			// options.values is cleared below.
			options.rows.add(options.values);
		} else {
			// UPDATE and DELETE get one map per row WHERE holds for, from column name to current
			// value.
			for (EvaluationData row : read(query, new ArrayList<>())) {
				Map<String, Object> values = new LinkedHashMap<>();
				for (int i = 0; i < row.scope.columns.length; i++) {
					values.put(row.scope.columns[i].getName(), row.scope.values[i]);
				}
				options.rows.add(values);
			}
		}
		// Only UPDATE keeps values to apply. A null tells the provider to take each row as it is.
		options.values = node.getOperationName().equals("UPDATE") ? options.values : null;
		RedisConnection provider = connection.getProvider();
		return new EvaluationResult(provider.executeStatement(provider.prepareStatement(query), options, 0).getUpdateCount());
	}

	/** The rows of a SELECT or UNION; its first SELECT's columns go to columns. */
	private List<Object[]> select(ParsedQuery query, QueryStatement statement, List<ColumnInfo> columns) throws Exception {
		if (statement instanceof UnionQuery union) {
			// The left side supplies the result columns, and the right side's columns are
			// discarded.
			List<Object[]> rows = select(query, union.getLeft(), columns);
			rows.addAll(select(query, union.getRight(), new ArrayList<>()));
			HashSet<List<Object>> distinct = new HashSet<>();
			// Without ALL, a row equal element by element to an earlier one is dropped, including
			// duplicates within one side.
			rows.removeIf(row -> !union.all && !distinct.add(Arrays.asList(row)));
			return rows;
		}
		List<ColumnInfo> input = new ArrayList<>();
		List<Object[]> rows = new ArrayList<>();
		ExpressionList list = ((SelectQuery) statement).getColumns();
		for (EvaluationData data : read(new ParsedQuery(query, statement), input)) {
			List<Object> values = new ArrayList<>();
			for (Expression column : list) {
				Object value = column.evaluate(data, details);
				if (column instanceof WildcardExpression) {
					values.addAll(Arrays.asList((Object[]) value));
				} else {
					// DateTime values are returned as java.sql.Date built from their time.
					values.add(value instanceof DateTime ? new java.sql.Date(((DateTime) value).getTime()) : value);
				}
			}
			rows.add(values.toArray());
		}
		InputMetadata metadata = new InputMetadata(input.toArray(new ColumnInfo[0]));
		for (Expression expression : list) {
			SqlExpression column = (SqlExpression) expression;
			Object function = FunctionDefinition.instance.get(column.getName());
			// A column reference takes its input column's type and size. A function call takes its
			// FunctionBase's type when the registry holds one, otherwise VARCHAR; anything else is
			// VARCHAR of size 2000. A wildcard adds all input columns.
			ColumnInfo source = column instanceof ColumnReference ? metadata.columns[metadata.indexOf(column.getName())]
				: new ColumnInfo(null, column instanceof FunctionCall && function instanceof FunctionBase ? ((FunctionBase) function).getType() : Types.VARCHAR, 2000);
			columns.addAll(column instanceof WildcardExpression ? input : Arrays.asList(new ColumnInfo(column.getAlias(), source.getType(), source.getSize())));
		}
		return rows;
	}

	/** The rows of the table (or one empty row) that WHERE holds for. */
	private List<EvaluationData> read(ParsedQuery query, List<ColumnInfo> columns) throws Exception {
		SqlNode node = query.getCommand();
		List<EvaluationData> rows = new ArrayList<>();
		// A statement with no target yields exactly one row with no columns.
		QueryResult result = new QueryResult(new ColumnInfo[0], Arrays.asList(new Object[][]{{}}));
		if (node.getTarget() != null) {
			RedisConnection provider = connection.getProvider();
			result = provider.executeStatement(provider.prepareStatement(query), new ExecutionOptions(), 0);
		}
		columns.addAll(Arrays.asList(result.getColumns()));
		Context context = new Context(new InputMetadata(result.getColumns()), node);
		while (result.next()) {
			Object[] values = new Object[result.getColumns().length];
			for (int i = 0; i < values.length; i++) {
				values[i] = result.getValue(i, i);
			}
			EvaluationData data = new EvaluationData(new Scope(result.getColumns(), values), query.getParameters(), context);
			// A row is kept when there is no WHERE or when the condition converts to true.
			if (node.where == null || data.getConverter().toBoolean(node.where.evaluate(data, details), false)) {
				rows.add(data);
			}
		}
		result.close();
		return rows;
	}

	/** The context functions run in; there is no ORDER BY. */
	private static final class Context extends ExecutionContext {
		private final InputMetadata metadata;
		private final SqlNode node;

		Context(InputMetadata metadata, SqlNode node) {
			this.metadata = metadata;
			this.node = node;
		}

		@Override
		public InputMetadata getMetadata() { return metadata; }

		@Override
		public Projection getProjection() { return node instanceof SelectQuery ? ((SelectQuery) node).getColumns() : null; }

		@Override
		public QueryClause getFilter() { return node.where; }

		@Override
		public QueryClause getOrder() { return null; }
	}
}
