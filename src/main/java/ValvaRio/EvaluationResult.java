package ValvaRio;

import core.ColumnInfo;
import core.QueryResult;

import java.util.List;

/**
 * The engine's result of a statement: rows, or an update count.
 */
public class EvaluationResult extends QueryResult {
	public EvaluationResult(ColumnInfo[] columns, List<Object[]> rows) {
		super(columns, rows);
	}

	public EvaluationResult(int updateCount) {
		super(updateCount);
	}
}
